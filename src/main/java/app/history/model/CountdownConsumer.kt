/*
 * Updates the communication screen on each countdown tick: it marks the activity as listening,
 * shows only the label for the active side with the seconds left out of 20, and on tick 20 hides
 * both labels, clears the hint and ends listening.
 */
package app.history.model

import android.view.View
import com.cylerex.master.ui.main.CommunicationActivity
import io.reactivex.functions.Consumer

class CountdownConsumer(private val activity: CommunicationActivity) : Consumer<Long> {
    override fun accept(tick: Long) {
        activity.setListening(true)
        if (activity.communicationState.sourceRole == CommunicationActivity.Side.SOURCE) {
            activity.binding.tvSourceLanguage.visibility = View.VISIBLE
            activity.binding.tvTargetLanguage.visibility = View.GONE
            // Tick 5 shows the name followed by "...(15)"; tick 20 shows "...(0)" just before the
            // block below hides the label.
            activity.binding.tvSourceLanguage.text = activity.sourceName + "...(" + (20L - tick) + ")"
        } else {
            activity.binding.tvTargetLanguage.visibility = View.VISIBLE
            activity.binding.tvSourceLanguage.visibility = View.GONE
            activity.binding.tvTargetLanguage.text = activity.targetName + "...(" + (20L - tick) + ")"
        }
        if (tick == 20L) {
            activity.binding.tvSourceLanguage.visibility = View.GONE
            activity.binding.tvTargetLanguage.visibility = View.GONE
            activity.showHint(false, "")
            activity.setListening(false)
        }
    }
}
