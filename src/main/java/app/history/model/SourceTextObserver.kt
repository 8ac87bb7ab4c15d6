/*
 * Copies each emitted source text, which may be null, into the main result source view.
 */
package app.history.model

import androidx.lifecycle.Observer
import com.cylerex.master.ui.main.CommunicationActivity

class SourceTextObserver(private val activity: CommunicationActivity) : Observer<String?> {
    override fun onChanged(text: String?) {
        activity.binding.tvMainResultSource.setText(text)
    }
}
