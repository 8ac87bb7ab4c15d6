package com.cylerex.master.ui.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.entity.HistoryEntity
import app.data.dao.HistoryDao
import app.translate.MarkDataStore
import com.hiservice.aidl.UtteranceProgressCallback
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.registerUtteranceProgress
import com.cylerex.translate.framework.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class ResultViewModel(repository: HistoryDao, ctx: Application) : BaseViewModel() {

    var session: HistoryEntity? = null

    val state = MutableLiveData<State>()
    val app = ctx
    var isAutoRotate = false

    fun pause() {
        // The flush runs on the IO dispatcher, so the state is published with postValue rather
        // than set.
        viewModelScope.launch(Dispatchers.IO) {
            MarkDataStore.Holder.instance.stopSpeaking()
            state.postValue(State.PAUSE)
        }
    }

    /**
     * Speaks the session's target text, or stops it when it is being spoken.
     */
    fun playSpeech() {
        val entity = session ?: return
        if (MarkDataStore.Holder.instance.isSpeaking()) {
            pause()
        } else {
            MarkDataStore.Holder.instance.speak(entity.targetResult, Locale.forLanguageTag(entity.targetLanguageTag).language)
        }
    }

    /**
     * Follows the service's speech of the result from now on.
     */
    fun loadResult() {
        HiServiceConnection.registerUtteranceProgress(progressCallback)
    }

    /**
     * Binder calls may arrive off the main thread, hence postValue for every state.
     */
    val progressCallback = object : UtteranceProgressCallback.Stub() {
        override fun onStart(utteranceId: String?) {
            state.postValue(State.START)
        }

        override fun onDone(utteranceId: String?) {
            state.postValue(State.END)
        }

        // Errors post no state, so observers keep whatever state was last posted.
        override fun onError(utteranceId: String?) {
        }
    }
    enum class State(code: Int) {
        START(0),
        PAUSE(1),
        END(2)
    }

    companion object
}
