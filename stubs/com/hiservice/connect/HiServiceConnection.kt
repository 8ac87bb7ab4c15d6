// Stand-in for the device's speech and translation service, which this build cannot have. It
// listens by returning the text queued with hear(), translates by marking the text with the
// target language, and speaks by calling the registered callbacks around a pause. See README.md.
package com.hiservice.connect

import com.hiservice.aidl.UtteranceProgressCallback
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.concurrent.thread

object HiServiceConnection {
    internal val callbacks = CopyOnWriteArraySet<UtteranceProgressCallback>()

    /** The languages this device has a voice for. */
    internal val voices = setOf("en", "zh", "es", "fr", "de", "it", "pt", "ru", "ja", "ko", "ar", "ku")

    @Volatile
    private var heard: String? = null

    @Volatile
    private var listening: String? = null

    @Volatile
    private var utterance: Thread? = null

    /** What the microphone picks up next. */
    fun hear(text: String) {
        heard = text
    }

    /** The microphone is not rebuilt: listening in any language hears what hear() queued. */
    fun startListening(language: String) {
        listening = language
    }

    /** @return the recognised speech, or null when nothing was heard */
    fun stopListening(): String? = heard.takeIf { listening != null }.also {
        heard = null
        listening = null
    }

    /** @throws IllegalArgumentException with the error text when the text cannot be translated */
    fun translate(text: String, from: String, to: String): String {
        val languages = Locale.getISOLanguages()
        require(from in languages && to in languages) { "Unsupported language: $from → $to" }
        require(text.isNotBlank()) { "Nothing to translate" }
        return "[$to] $text"
    }

    fun speak(text: String, language: String) {
        stop()
        val id = UUID.randomUUID().toString()
        if (language !in voices) return callbacks.forEach { it.onError(id) }
        val speech = thread(start = false) {
            callbacks.forEach { it.onStart(id) }
            try {
                Thread.sleep(50L * text.length)
            } catch (e: InterruptedException) {
                return@thread
            }
            utterance = null
            callbacks.forEach { it.onDone(id) }
        }
        utterance = speech
        speech.start()
    }

    fun isSpeaking(): Boolean = utterance != null

    fun stop() {
        utterance?.interrupt()
        utterance = null
    }

    fun destroy() {
        stop()
        callbacks.clear()
    }
}

fun HiServiceConnection.isLanguageAvailable(language: String): Boolean = language in voices

fun HiServiceConnection.registerUtteranceProgress(callback: UtteranceProgressCallback) {
    callbacks.add(callback)
}

fun HiServiceConnection.unregisterUtteranceProgress(callback: UtteranceProgressCallback) {
    callbacks.remove(callback)
}
