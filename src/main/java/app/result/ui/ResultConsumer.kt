/*
 * Applies a loaded history entry to a HistoryDialog: it becomes the view model's session, the
 * voice button shows only when voicePlay is set, and the title and body take the target language
 * name and result. A null entry changes nothing.
 */
package app.result.ui

import android.view.View
import app.data.entity.HistoryEntity
import io.reactivex.functions.Consumer

class ResultConsumer(private val fragment: HistoryDialog, historyId: String) :
    Consumer<HistoryEntity> {
    override fun accept(historyEntity: HistoryEntity?) {
        if (historyEntity == null) {
            return
        }
        fragment.getViewModel().session = historyEntity

        if (historyEntity.voicePlay) {
            fragment.binding.voiceImage?.visibility = View.VISIBLE
        } else {
            fragment.binding.voiceImage?.visibility = View.GONE
        }
        fragment.binding.resultTitleText.text =
            historyEntity.targetLanguageName
        fragment.binding.resultContentText.text = historyEntity.targetResult
    }

}
