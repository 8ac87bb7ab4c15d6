/*
 * Does the same forwarding as TranslateResultObserver, but the result is wrapped in a ValueHolder
 * whose hasBeenHandled flag lets it be shown once, so a redelivery of the same value, as LiveData
 * does to a newly attached observer, shows nothing.
 */
package app.history.model

import androidx.lifecycle.Observer
import app.data.ValueHolder
import com.cylerex.master.translate.CompleteTextResult
import com.cylerex.master.ui.main.CommunicationActivity

class TranslationResultObserver(private val activity: CommunicationActivity) : Observer<ValueHolder<Result<CompleteTextResult>>> {
    override fun onChanged(event: ValueHolder<Result<CompleteTextResult>>) {
        // the content is handed out only once
        val content = if (event.hasBeenHandled) {
            null
        } else {
            // This mutates the shared holder, so any other observer of the same holder also sees
            // it as handled.
            event.hasBeenHandled = true
            event.value
        }
        if (content != null) {
            val result = content.getOrNull()
            CommunicationActivity.showTranslationResult(
                activity,
                result!!.state, result.translationText, result.errorText, result.targetLanguage,
                result.sourceLanguage
            )
        }
    }
}
