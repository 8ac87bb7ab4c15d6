/*
 * Runs when the listening countdown is subscribed: it switches the activity to listener mode and
 * shows the active side's label with a full count of 20, the value CountdownConsumer then counts
 * down per tick.
 */
package app.history.model

import android.view.View
import com.cylerex.master.ui.main.CommunicationActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ListeningStartConsumer(private val activity: CommunicationActivity) : Consumer<Disposable?> {
    override fun accept(disposable: Disposable?) {
        activity.mode = CommunicationActivity.Mode.LISTENER
        // Uses the same side test as CountdownConsumer, so the label shown here is the one the
        // ticks update.
        if (activity.communicationState.sourceRole == CommunicationActivity.Side.SOURCE) {
            activity.binding.tvTargetLanguage.visibility = View.GONE
            activity.binding.tvSourceLanguage.visibility = View.VISIBLE
            activity.binding.tvSourceLanguage.text = activity.sourceName + "...(20)"
        } else {
            activity.binding.tvSourceLanguage.visibility = View.GONE
            activity.binding.tvTargetLanguage.visibility = View.VISIBLE
            activity.binding.tvTargetLanguage.text = activity.targetName + "...(20)"
        }
    }
}
