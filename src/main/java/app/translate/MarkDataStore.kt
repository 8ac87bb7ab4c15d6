package app.translate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylerex.master.translate.CompleteTextResult
import com.hiservice.connect.HiServiceConnection
import kotlin.concurrent.thread

/**
 * The app's front to the device's speech and translation service.
 */
class MarkDataStore private constructor() {

    object Holder {
        val instance = MarkDataStore()
    }

    fun isSpeaking(): Boolean = HiServiceConnection.isSpeaking()

    fun speak(text: String, lang: String) = HiServiceConnection.speak(text, lang)

    fun stopSpeaking() = HiServiceConnection.stop()

    /**
     * Translates off the main thread. A failure comes back as a result with errorText set.
     */
    fun translate(text: String, from: String, to: String): LiveData<Result<CompleteTextResult>> {
        val liveData = MutableLiveData<Result<CompleteTextResult>>()
        thread {
            val result = try {
                CompleteTextResult(true, HiServiceConnection.translate(text, from, to), null, to, from)
            } catch (e: IllegalArgumentException) {
                CompleteTextResult(false, null, e.message, to, from)
            }
            liveData.postValue(Result.success(result))
        }
        return liveData
    }
}
