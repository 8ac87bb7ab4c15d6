/*
 * Carries out one step of publishing a translation to the communication screen. In step 0 the
 * history record is written on an IO coroutine in the history view model's scope, without waiting
 * for it, and the output text is posted at once. Step 1 hops to the main thread to refresh the
 * history list.
 */
package app.history.model

import androidx.lifecycle.viewModelScope
import com.cylerex.master.ui.main.CommunicationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 发布翻译结果任务
 *
 * @param step 步骤标识
 */
internal class TranslateAndPostTask(private val activity: CommunicationActivity, private val step: Int, private val input: String?,
                                    private val sourceLang: String?,
                                    private val targetLang: String?) {

    /**
     * 执行任务
     */
    suspend fun execute() {
        // The step code picks the work: 0 saves history and posts the output, 1 refreshes the
        // screen, and any other value does nothing.
        when (step) {
            0 -> {
                val historyViewModel = activity.viewModelLazy.value
                // A null input is saved to history as an empty string, while outputText still
                // receives the null itself.
                val result = input ?: ""
                val viewModel = activity.translateViewModel()
                // Read now, before the IO launch, so the saved flag is the one set by the latest
                // translate call.
                val targetAvailable = activity.translateViewModel().targetAvailable
                historyViewModel.viewModelScope.launch(Dispatchers.IO) {
                    historyViewModel.saveHistory(viewModel, sourceLang, targetLang, result, targetAvailable)
                }
                activity.translateViewModel().outputText.postValue(input)
            }
            // refreshHistory touches the view, so it is switched to the main dispatcher whatever
            // context the caller runs in.
            1 -> withContext(Dispatchers.Main) {
                activity.refreshHistory()
            }
        }

    }


}
