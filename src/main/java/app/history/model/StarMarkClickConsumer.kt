/*
 * Opens StarMarkActivity for a clicked history entry, passing its trimmed id as the HISTORY_ID
 * extra with request code 100 so the result returns to the activity.
 */
package app.history.model

import android.content.Intent
import com.cylerex.master.ui.main.CommunicationActivity
import com.cylerex.master.ui.mark.StarMarkActivity
import app.data.entity.HistoryEntity
import io.reactivex.functions.Consumer

class StarMarkClickConsumer(private val activity: CommunicationActivity) : Consumer<HistoryEntity?> {
    override fun accept(history: HistoryEntity?) {
        val intent = Intent(activity, StarMarkActivity::class.java)
        // The !! throws on a null entry.
        intent.putExtra("HISTORY_ID", history!!.historyId.toString().trim())
        activity.startActivityForResult(intent, 100)
    }
}
