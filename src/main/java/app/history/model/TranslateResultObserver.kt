package app.history.model

import androidx.lifecycle.Observer
import com.cylerex.master.translate.CompleteTextResult
import com.cylerex.master.ui.main.CommunicationActivity

class TranslateResultObserver<T>(private val activity: CommunicationActivity) : Observer<T> {
    override fun onChanged(it: T) {
        // Has no handled flag, unlike TranslationResultObserver, so every emission, including a
        // redelivered one, shows the result again.
        val event = it as Result<CompleteTextResult?>
        val result = event.getOrNull()
        CommunicationActivity.showTranslationResult(
            activity,
            result!!.state,
            result.translationText,
            result.errorText, result.targetLanguage, result.sourceLanguage
        )
    }
}
