/*
 * Forwards each translation result to CommunicationActivity.showTranslationResult, unpacking its
 * state, translation, error text and both languages.
 */
package app.history.model

import androidx.lifecycle.Observer
import com.cylerex.master.translate.CompleteTextResult
import com.cylerex.master.ui.main.CommunicationActivity

class TranslateResultObserver(private val activity: CommunicationActivity) : Observer<Result<CompleteTextResult>> {
    override fun onChanged(event: Result<CompleteTextResult>) {
        // getOrNull yields null for a failed Result, and the !! below then throws.
        val result = event.getOrNull()
        CommunicationActivity.showTranslationResult(
            activity,
            result!!.state,
            result.translationText,
            result.errorText, result.targetLanguage, result.sourceLanguage
        )
    }
}
