package app.history.model

import androidx.lifecycle.Observer
import com.cylerex.master.ui.main.CommunicationActivity

class SourceTextObserver<T>(private val activity: CommunicationActivity) : Observer<T> {
    override fun onChanged(it: T) {
        // Null is passed through to setText; only a non-String value makes the cast fail.
        val str = it as String?
        activity.binding.tvMainResultSource.setText(str)
    }
}
