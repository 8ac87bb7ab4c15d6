/*
 * Holds the state of a two-sided translation session: source and target locales, their display
 * names, input and output text, and playback state. At construction the default locales are loaded
 * on an IO coroutine, and their names are then looked up in the language list. translate swaps the
 * language pair by speaker role, records whether the target is usable, and hands the work to the
 * shared MarkDataStore instance, which also speaks and stops speech. The speech callback,
 * pausePlayback and syncHistory all feed playbackState, and clearing the model tears down the
 * service connection.
 */
package app.history.model

import android.app.Application
import android.os.Bundle
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.data.entity.LanguageItem
import app.language.LanguageMaps
import app.locale.getSourceLocale
import app.locale.getTargetLocale
import app.locale.loadLanguageList
import app.log.AthenaLogger
import app.translate.MarkDataStore
import com.hiservice.aidl.UtteranceProgressCallback
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.isLanguageAvailable
import com.cylerex.master.translate.CompleteTextResult
import com.cylerex.master.ui.main.CommunicationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 翻译会话的ViewModel，托管语言选择、翻译与播放状态。
 */
class TranslateViewModel(val ctx: Application) : AndroidViewModel(ctx) {

    /** The night flag that picks the dialogs' and screen's colours. */
    @JvmField
    var darkMode: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The locale holders are created on first access through getSourceLocale and getTargetLocale,
     * and the same instance is returned each time after that.
     */
    val sourceLocaleLazy = lazy { MutableLiveData<Locale?>() }
    val targetLocaleLazy = lazy { MutableLiveData<Locale?>() }
    /**
     * The language list is loaded once, on first use, and is reused for every later name lookup.
     */
    val languageListLazy = lazy { ctx.loadLanguageList(null) }
    var targetMode = false

    /** 目标语言是否可用，在翻译时更新。 */
    var targetAvailable = false

    /**
     * Set by syncHistory from the speech service's current state.
     */
    var speaking = false

    var canRetry = false

    /** 源语言名称显示。 */
    @JvmField
    val sourceLanguageName = MutableLiveData<String>()

    /** 目标语言名称显示。 */
    @JvmField
    val targetLanguageName = MutableLiveData<String>()

    @JvmField
    val sourceText = MutableLiveData<String>()

    val targetLanguageCode = MutableLiveData<String>()

    val speakingLive = MutableLiveData<Boolean>()

    val playingLive = MutableLiveData<Boolean>()

    /** 播放状态，由 TTS 回调更新。 */
    val playbackState = MutableLiveData<PlaybackState>()

    /**
     * This runs before the properties declared below it are set. The loading it starts only uses
     * the locale holders and name LiveData declared above.
     */
    init {
        loadDefaultLocales()
    }

    /** TTS 播放进度回调。 */
    val ttsCallback = object : UtteranceProgressCallback.Stub() {

        /** 播放开始 */
        override fun onStart(utterId: String?) {
            // postValue lets the service report progress from a thread other than the main one.
            playbackState.postValue(PlaybackState.START)
        }

        /** 播放完成 */
        override fun onDone(utterId: String?) {
            playbackState.postValue(PlaybackState.END)
        }

        /** 播放错误 */
        override fun onError(utterId: String?) {}
    }

    val translationResult = MutableLiveData<ValueHolder<Result<CompleteTextResult>>>()

    /** 当前选择的语言侧，默认是源语言。 */
    var languageSide: LanguageRole = LanguageRole.SOURCE

    var selectedSides = SparseArray<Boolean>()

    /** 当前说话方角色，不是 SOURCE 时翻译会交换源/目标语言。 */
    var sourceRole = CommunicationActivity.Side.SOURCE

    var targetRole = CommunicationActivity.Side.SOURCE

    var inputText = ""

    /** 翻译结果文本 */
    @JvmField
    var outputText = MutableLiveData<String?>()

    var lastResult = ""

    /** Whether the shown result was spoken or typed in the first language; picks its card colour. */
    @JvmField
    val isSourceSide = MutableLiveData<Boolean>()

    /** Whether the result card is shown. */
    @JvmField
    val showResult = MutableLiveData<Boolean>()

    /**
     * 获取源语言Locale的LiveData
     *
     * @return LiveData<Locale?> 源语言Locale的LiveData
     */
    fun getSourceLocale(): MutableLiveData<Locale?> = sourceLocaleLazy.value

    /**
     * 获取目标语言Locale的LiveData
     *
     * @return LiveData<Locale?> 目标语言Locale的LiveData
     */
    fun getTargetLocale(): MutableLiveData<Locale?> = targetLocaleLazy.value

    /**
     * 获取语言列表
     *
     * @return List<LanguageItem> 语言列表
     */
    fun getLanguageList(): List<LanguageItem> = languageListLazy.value

    /**
     * 语言角色类型，定义用户选择要修改的语言侧。
     */
    enum class LanguageRole(val code: Int) { SOURCE(1), TARGET(2) }

    /**
     * 播放状态枚举
     *
     * @property START 播放开始
     * @property PAUSE 播放暂停
     * @property END 播放结束
     */
    enum class PlaybackState(code: Int) {
        START(0),
        PAUSE(1),
        END(2)
    }

    /**
     * 加载默认语言设置
     *
     * 读取默认源语言与默认目标语言，写入 LiveData，并更新语言名称显示。
     */
    fun loadDefaultLocales() {
        // The locale reads happen off the main thread, so their results are posted rather than
        // set.
        viewModelScope.launch(Dispatchers.IO) {
            val source = ctx.getSourceLocale()
            val target = ctx.getTargetLocale()

            getSourceLocale().postValue(source)
            getTargetLocale().postValue(target)

            // The codes are passed in directly because the posted locales may not have reached the
            // LiveData yet, and their value would still read null.
            updateLanguageNames(source.language, target.language)
        }
    }

    /**
     * 更新语言名称显示
     *
     * 根据语言代码查找对应的语言名称并更新LiveData
     *
     * @param sourceLang 源语言代码
     * @param targetLang 目标语言代码
     */
    fun updateLanguageNames(
        sourceLang: String? = null,
        targetLang: String? = null
    ) {
        // 立即使用传入的参数或LiveData中的值
        val src = sourceLang ?: getSourceLocale().value?.language
        val tgt = targetLang ?: getTargetLocale().value?.language

        viewModelScope.launch(Dispatchers.IO) {
            val list = getLanguageList()
            // If codes repeat, lastOrNull takes the last match. An unknown or null code yields an
            // empty name.
            val sName = list.lastOrNull { it.code == src }?.name ?: ""
            val tName = list.lastOrNull { it.code == tgt }?.name ?: ""
            sourceLanguageName.postValue(sName)
            targetLanguageName.postValue(tName)
        }
    }

    /**
     * 暂停播放
     *
     * 停止所有正在播放的音频。
     */
    fun pausePlayback() {
        // PAUSE is posted only after stopSpeaking has returned on the IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            MarkDataStore.Holder.instance.stopSpeaking()
            playbackState.postValue(PlaybackState.PAUSE)
        }
    }

    /**
     * Re-reads the speech state after another screen has used the shared service, so that the
     * result's voice button stops showing a playback that has ended.
     */
    fun syncHistory() {
        // Read on the caller's thread; START is posted while the service still speaks and END
        // otherwise.
        speaking = MarkDataStore.Holder.instance.isSpeaking()
        playbackState.postValue(if (speaking) PlaybackState.START else PlaybackState.END)
    }

    /**
     * 翻译指定文本
     *
     * @param txt 待翻译文本
     * @return LiveData<Result<CompleteTextResult>> 翻译结果的LiveData
     */
    fun translate(txt: String): LiveData<Result<CompleteTextResult>> {

        // A locale that is not yet loaded becomes an empty code.
        val source = getSourceLocale().value?.language ?: ""
        val target = getTargetLocale().value?.language ?: ""

        // 按说话方交换源语言和目标语言
        val finalSource =
            if (sourceRole == CommunicationActivity.Side.SOURCE) source else target
        // For example, with source en, target fr and a speaker role other than SOURCE, the text is
        // translated from fr to en.
        val finalTarget =
            if (sourceRole == CommunicationActivity.Side.SOURCE) target else source
        // 检查目标语言是否可用
        targetAvailable = isTargetLanguageSupported(finalTarget)

        return MarkDataStore.Holder.instance.translate(txt, finalSource, finalTarget)
    }

    /**
     * 记录会话事件
     *
     * @param source 源语言代码
     * @param target 目标语言代码
     */
    fun logEvent(source: String?, target: String?) {
        // Nothing is built or sent when the logger reports analytics disabled for this id.
        if (!AthenaLogger.INSTANCE.isAthenaEnabled(analyticsId)) return
        val bundle = android.os.Bundle().apply {
            putString("act", "face")
            putString("lan1", source)
            putString("lan2", target)
        }
        try {
            // The logger class is looked up at run time. A null class skips logging, and a missing
            // log method or a failing call is caught and dropped.
            val clazz = AthenaLogger.athenaClass
            if (clazz != null) {
                val logMethod = clazz.getDeclaredMethod(
                    "log",
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Bundle::class.java
                )
                // The null receiver makes this a static call of log.
                logMethod.invoke(null, analyticsId, analyticsModule, logLevel, bundle)
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * 在ViewModel销毁时执行清理操作
     *
     * 释放资源，包括销毁引擎连接。
     */
    override fun onCleared() {
        super.onCleared()
        // The teardown runs in a new IO scope rather than viewModelScope, which is cancelled when
        // the model is cleared.
        CoroutineScope(Dispatchers.IO).launch { HiServiceConnection.destroy() }
    }

    /**
     * 检查目标语言是否支持
     *
     * @param targetLanguage 目标语言代码
     * @return Boolean 目标语言是否支持
     */
    fun isTargetLanguageSupported(targetLanguage: String): Boolean {
        val excludedLangs = LanguageMaps.excludedLanguages
        // Excluded languages are rejected before the speech service is asked about them.
        if (excludedLangs.contains(targetLanguage)) return false
        return HiServiceConnection.isLanguageAvailable(targetLanguage)
    }

    /**
     * The fixed module, level and id that logEvent passes to the logger.
     */
    private val analyticsModule = "mol"
    private val logLevel = 1
    private val analyticsId = 256660000009L
}
