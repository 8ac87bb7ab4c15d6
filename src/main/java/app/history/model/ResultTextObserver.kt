/*
 * Shows a new result text in the main result view, enables and reveals it, refreshes the controls
 * and makes the text scrollable from the top.
 */
package app.history.model

import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.lifecycle.Observer
import com.cylerex.master.ui.main.CommunicationActivity

class ResultTextObserver(private val activity: CommunicationActivity) : Observer<String?> {
    override fun onChanged(text: String?) {
        activity.binding.tvMainResultText.setText(text)
        activity.binding.tvMainResultText.setEnabled(true)
        activity.showResult(true)
        activity.updateControls(
            true, true,
            activity.communicationState.targetAvailable, activity.communicationState.speaking
        )
        activity.binding.tvMainResultText.setMovementMethod(
            ScrollingMovementMethod.getInstance()
        )
        // Resets the scroll so a new result does not keep the previous text's offset.
        activity.binding.tvMainResultText.scrollTo(0, 0)
        // The history link appears only when a retry is possible and the activity is not in
        // listener mode; !== compares enum identity.
        if (activity.communicationState.canRetry && activity.mode !== CommunicationActivity.Mode.LISTENER) {
            activity.binding.tvHistory.setVisibility(View.VISIBLE)
        } else {
            activity.binding.tvHistory.setVisibility(View.GONE)
        }
    }
}
