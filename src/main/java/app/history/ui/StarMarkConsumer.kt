/*
 * A Consumer that, when it receives its Unit signal, shows a starred or unstarred toast based on
 * the entry's startMarker. When the entry is unstarred and the list tag is STARMARK_LIST, it also
 * stops playback.
 */
package app.history.ui

import android.widget.Toast
import app.data.entity.HistoryEntity
import com.cylerex.master.R
import com.cylerex.master.ui.history.HistoryViewModel
import io.reactivex.functions.Consumer

class StarMarkConsumer(
    private val viewModel: HistoryViewModel,
    private val history: HistoryEntity,
    private val listTag: String
) : Consumer<Unit> {

    override fun accept(t: Unit) {
        if (history.startMarker) {
            Toast.makeText(
                viewModel.application,
                R.string.text_starred_startMark,
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            Toast.makeText(
                viewModel.application,
                R.string.text_unstarred_startMark,
                Toast.LENGTH_SHORT
            )
                .show()
            // Only this exact tag triggers stopPlayback. Putting the constant first also copes
            // with any listTag value.
            if ("STARMARK_LIST" == listTag) {
                viewModel.stopPlayback()
            }
        }
    }
}
