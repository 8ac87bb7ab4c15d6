/*
 * Toggles speech for one saved history entry: while the shared speech service is talking it asks
 * the view model to pause, otherwise it reads the entry's translated text aloud.
 */
package app.history.model

import app.data.entity.HistoryEntity
import app.translate.MarkDataStore
import java.util.Locale

/**
 * 历史记录播放任务
 *
 * @param entity 历史实体
 */
internal class HistoryTranslateTask(private val viewModel: TranslateViewModel, private val entity: HistoryEntity) {

    /**
     * 执行任务
     */
    suspend fun execute() {
        val isSpeaking = MarkDataStore.Holder.instance.isSpeaking()
        if (isSpeaking) {
            viewModel.pausePlayback()
        } else {
            val text = entity.targetResult
            // Only the language subtag is passed on, so a tag such as zh-CN is spoken as zh.
            val locale = Locale.forLanguageTag(entity.targetLanguageTag)
            MarkDataStore.Holder.instance.speak(text, locale.language)
        }
    }
}
