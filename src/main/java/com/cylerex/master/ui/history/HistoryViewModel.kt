/*
 * Holds the state behind the history screen: the loaded rows, the playback state, and the row
 * indices the activity redraws, plus row colour resources. Starring writes the change through the
 * dao on IO and hands the outcome to a consumer on the main thread. Speech events from the service
 * arrive through progressCallback and are posted to playbackStateLive, which the activity
 * observes. saveHistory inserts a new row built from a TranslateViewModel's current state.
 */
package com.cylerex.master.ui.history

import android.app.Application
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.dao.HistoryDao
import app.data.entity.HistoryEntity
import app.translate.MarkDataStore
import app.history.ui.StarMarkConsumer
import app.history.model.TranslateViewModel
import com.cylerex.master.ui.main.CommunicationActivity
import com.hiservice.aidl.UtteranceProgressCallback
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.unregisterUtteranceProgress
import com.cylerex.master.R
import com.cylerex.translate.framework.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistoryViewModel(
    val application: Application,
    val dao: HistoryDao
) : BaseViewModel() {

    val historyList by lazy { MutableLiveData<List<HistoryEntity>>() }

    val playbackStateLive = MutableLiveData<TranslateViewModel.PlaybackState>()
    var starred = false
    /**
     * Both indices start at -1 before any row has played, and they are set outside this class.
     */
    var currentIndex = -1
    var previousIndex = -1
    var playbackState = TranslateViewModel.PlaybackState.START
    /**
     * toggleStar compares this value with the trimmed string form of each row's id.
     */
    var historyId = ""

    /**
     * There are four colours, and each one lines up by position with the same colour in
     * targetBackgrounds.
     */
    val sourceBackgrounds = arrayListOf(
        R.drawable.mol_shape_bg_translate_source_blue,
        R.drawable.mol_shape_bg_translate_source_green,
        R.drawable.mol_shape_bg_translate_source_orange,
        R.drawable.mol_shape_bg_translate_source_yellow
    )

    val targetBackgrounds = arrayListOf(
        R.drawable.mol_shape_bg_translate_target_blue,
        R.drawable.mol_shape_bg_translate_target_green,
        R.drawable.mol_shape_bg_translate_target_orange,
        R.drawable.mol_shape_bg_translate_target_yellow
    )

    /**
     * Flips the mark, and changes starred only when the row is the one the screen was opened with.
     * For example, historyId "42" and row id 42 make starred follow the new mark. endMills is then
     * set to now, so the stored row records when it was toggled. The update runs on IO and the
     * consumer gets the result on the main thread.
     */
    fun toggleStar(history: HistoryEntity, type: String, imageView: ImageView) {
        history.startMarker = !history.startMarker

        if (historyId == history.historyId.toString().trim()) {
            starred = history.startMarker
        }

        history.endMills = System.currentTimeMillis()
        Flowable.fromCallable { dao.update(history) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StarMarkConsumer(this, history, type))
    }

    /**
     * Stops speech only if it is speaking, then posts END so the activity redraws the playing
     * rows. The returned Job lets a caller wait for this or cancel it.
     */
    fun stopPlayback(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            MarkDataStore.Holder.instance.run {
                if (isSpeaking()) {
                    stopSpeaking()
                    playbackStateLive.postValue(TranslateViewModel.PlaybackState.END)
                }
            }
        }
    }

    /**
     * The stub receives binder calls off the main thread, so it uses postValue rather than setting
     * the value directly.
     */
    val progressCallback = object : UtteranceProgressCallback.Stub() {
        override fun onStart(utteranceId: String?) {
            playbackStateLive.postValue(TranslateViewModel.PlaybackState.START)
        }

        override fun onError(utteranceId: String?) {}

        override fun onDone(utteranceId: String?) {
            playbackStateLive.postValue(TranslateViewModel.PlaybackState.END)
        }
    }

    /**
     * A fresh scope is used instead of viewModelScope, so this call is not cancelled when the view
     * model is cleared during onDestroy.
     */
    fun unregisterUtteranceProgress(): Job = CoroutineScope(Dispatchers.IO).launch {
        HiServiceConnection.unregisterUtteranceProgress(progressCallback)
    }

    /**
     * Saves one finished translation. The side that spoke or typed it picks the row colour, and
     * the voice button is offered only when the target language could be spoken.
     */
    fun saveHistory(viewModel: TranslateViewModel, sourceLang: String?, targetLang: String?, result: String, targetAvailable: Boolean) {
        // mills and endMills share one timestamp. A null language becomes an empty tag, and its
        // name comes from the last list entry with a matching code, or is empty if none matches.
        // displayType is 0 when the source side spoke and 1 otherwise. The insert runs on the
        // calling thread.
        val now = System.currentTimeMillis()
        val names = viewModel.getLanguageList()
        dao.insert(
            HistoryEntity(
                sourceResult = viewModel.sourceText.value ?: "",
                targetResult = result,
                displayType = if (viewModel.sourceRole == CommunicationActivity.Side.SOURCE) 0 else 1,
                mills = now,
                endMills = now,
                sourceLanguageTag = sourceLang ?: "",
                sourceLanguageName = names.lastOrNull { it.code == sourceLang }?.name ?: "",
                targetLanguageTag = targetLang ?: "",
                targetLanguageName = names.lastOrNull { it.code == targetLang }?.name ?: "",
                voicePlay = targetAvailable
            )
        )
    }

    companion object {
    }

}
