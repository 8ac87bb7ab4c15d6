/*
 * Drives the main screen's hold-to-talk flow. A press starts listening with a visible countdown;
 * the release or the countdown's end stops it, and the heard text is translated, shown, saved as a
 * history row and spoken when the target allows. RxJava's computation scheduler is swapped for a
 * TestScheduler before each test, so the countdown moves only through advance, and
 * HiServiceConnection.hear supplies the text that listening returns. Other tests cover replay,
 * copy, retry, the star and its list, the full-screen result, the history screen, language labels,
 * and the empty, voiceless and failing cases, with stored rows read through rows().
 */
package com.cylerex.master

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.MotionEvent
import android.view.View
import app.result.ui.HistoryDialog
import com.cylerex.master.AppTestSupport.rows
import com.cylerex.master.AppTestSupport.idle
import com.cylerex.master.AppTestSupport.launch
import com.cylerex.master.AppTestSupport.waitUntil
import com.cylerex.master.ui.history.HistoryActivity
import com.cylerex.master.ui.main.CommunicationActivity
import com.cylerex.master.ui.mark.StarMarkActivity
import com.hiservice.connect.HiServiceConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /** The listening countdown's clock. */
    private val clock = TestScheduler()

    /**
     * Installed before each test so that timers the activity schedules on the computation
     * scheduler during launch and listening run on the test clock.
     */
    @Before
    fun useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    /**
     * Restores RxJava's default schedulers so later tests in the same process run on real time.
     */
    @After
    fun resetClock() = RxJavaPlugins.reset()

    /**
     * Time moves only here; idle then runs the main-looper work the ticks posted, such as label
     * updates.
     */
    private fun advance(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    /**
     * The touch lands at (1, 1), and advance(0) runs whatever is due now without moving the clock.
     */
    private fun touch(view: View, action: Int) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        advance(0)
    }

    /** Holds the microphone, lets the heard text come back, and waits for the translation. */
    private fun speak(activity: CommunicationActivity, mic: View, heard: String, result: String) {
        // The heard text is set before the press so it is ready when listening begins.
        HiServiceConnection.hear(heard)
        touch(mic, MotionEvent.ACTION_DOWN)
        touch(mic, MotionEvent.ACTION_UP)
        // Waits for both the shown translation and a stored row, then for the view model's first
        // history entry to match, so callers can use rows()[0] and the list state at once.
        waitUntil { activity.binding.tvMainResultText.text.toString() == result && rows().isNotEmpty() }
        waitUntil { activity.viewModelLazy.value.historyList.value?.firstOrNull()?.targetResult == result }
    }

    @Test
    fun speakingTranslatesShowsSavesAndSpeaks() {
        val activity = launch(source = "en", target = "fr").get()
        val binding = activity.binding
        HiServiceConnection.hear("good morning")

        // The "you say" button listens in the source language: only the source label shows, as the
        // language name with the countdown in brackets, starting at 20.
        touch(binding.tvMainLanguageYouSay, MotionEvent.ACTION_DOWN)
        assertEquals(View.VISIBLE, binding.tvSourceLanguage.visibility)
        assertEquals(View.GONE, binding.tvTargetLanguage.visibility)
        assertEquals("English...(20)", binding.tvSourceLanguage.text.toString())
        // Three seconds on the test clock bring the countdown from 20 to 17.
        advance(3)
        assertEquals("English...(17)", binding.tvSourceLanguage.text.toString())
        touch(binding.tvMainLanguageYouSay, MotionEvent.ACTION_UP)

        // The release hides the label and shows the heard text at once, while the translation
        // arrives later.
        assertEquals(View.GONE, binding.tvSourceLanguage.visibility)
        assertEquals("good morning", binding.tvMainResultSource.text.toString())
        waitUntil { binding.tvMainResultText.text.toString() == "[fr] good morning" }
        assertEquals(View.VISIBLE, binding.tvMainBg.visibility)
        waitUntil { rows().size == 1 }
        val row = rows()[0]
        assertEquals("good morning", row.sourceResult)
        assertEquals("[fr] good morning", row.targetResult)
        // displayType 0 marks a row from the "you say" side, and voicePlay is true for a target
        // that is spoken.
        assertEquals(0, row.displayType)
        assertEquals("fr", row.targetLanguageTag)
        assertTrue(row.voicePlay)
        // Spoken: the voice button animates until the speech ends.
        waitUntil { (binding.tvMainResultVoice.drawable as? AnimationDrawable)?.isRunning == true }
        waitUntil { !HiServiceConnection.isSpeaking() && binding.tvMainResultVoice.drawable !is AnimationDrawable }
    }

    @Test
    fun otherSideTranslatesBackAndTheCountdownEndsListening() {
        val activity = launch(source = "en", target = "fr").get()
        val binding = activity.binding
        HiServiceConnection.hear("bonjour")

        // The "he says" button listens in the target language, French, and translates back into
        // English.
        touch(binding.tvMainLanguageHeSay, MotionEvent.ACTION_DOWN)
        assertEquals("French...(20)", binding.tvTargetLanguage.text.toString())
        assertEquals(View.GONE, binding.tvSourceLanguage.visibility)
        // Twenty seconds run the countdown from 20 to 0, which ends listening and starts the
        // translation without any release.
        advance(20)

        assertEquals(View.GONE, binding.tvTargetLanguage.visibility)
        waitUntil { binding.tvMainResultText.text.toString() == "[en] bonjour" && rows().size == 1 }
        // displayType 1 marks a row from the other side.
        assertEquals(1, rows()[0].displayType)
        // The release after the end does not listen or translate again.
        touch(binding.tvMainLanguageHeSay, MotionEvent.ACTION_UP)
        assertEquals(1, rows().size)
    }

    @Test
    fun voiceButtonReplaysAndStopsTheResult() {
        val activity = launch().get()
        speak(activity, activity.binding.tvMainLanguageYouSay, "good evening", "[fr] good evening")
        waitUntil { !HiServiceConnection.isSpeaking() }

        // Once the first playback has ended, a click replays the result with the icon animating,
        // and a second click stops both.
        activity.binding.tvMainResultVoice.performClick()
        waitUntil { HiServiceConnection.isSpeaking() && (activity.binding.tvMainResultVoice.drawable as? AnimationDrawable)?.isRunning == true }
        activity.binding.tvMainResultVoice.performClick()
        waitUntil { !HiServiceConnection.isSpeaking() && activity.binding.tvMainResultVoice.drawable !is AnimationDrawable }
    }

    @Test
    fun closingTheScreenEndsTheSpeech() {
        val controller = launch()
        // The sentence is repeated twenty times so that speech is still running when the activity
        // is destroyed.
        val heard = "good evening ".repeat(20).trim()
        speak(controller.get(), controller.get().binding.tvMainLanguageYouSay, heard, "[fr] $heard")
        waitUntil { HiServiceConnection.isSpeaking() }
        // Pausing, stopping and destroying the activity must end the speech.
        controller.pause().stop().destroy()
        waitUntil { !HiServiceConnection.isSpeaking() }
    }

    @Test
    fun copyAndRetry() {
        val activity = launch().get()
        speak(activity, activity.binding.tvMainLanguageYouSay, "thank you", "[fr] thank you")

        activity.binding.tvMainResultCopy.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[fr] thank you", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())

        // Retry translates the same heard text again and stores it as a second row.
        activity.binding.tvMainResultRetry.performClick()
        waitUntil { rows().size == 2 }
        assertEquals(listOf("thank you", "thank you"), rows().map { it.sourceResult })
    }

    @Test
    fun starFollowsTheShownResultAndOpensTheStarList() {
        val activity = launch().get()
        val binding = activity.binding
        // With no result yet, the star list opens empty.
        binding.tvTarget.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val empty = shadowOf(activity).nextStartedActivityForResult
        assertEquals(StarMarkActivity::class.java.name, empty.intent.component!!.className)
        // With no result, the star list is opened with an empty HISTORY_ID.
        assertEquals("", empty.intent.getStringExtra("HISTORY_ID"))

        speak(activity, binding.tvMainLanguageYouSay, "see you", "[fr] see you")
        // Starring marks the stored row and switches the star icon to the collected drawable.
        binding.tvMainResultStart.performClick()
        waitUntil { rows()[0].startMarker }
        waitUntil { shadowOf(binding.tvMainResultStart.drawable).createdFromResId == R.drawable.mol_ic_collected }

        binding.tvTarget.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(activity).nextStartedActivityForResult
        // With a result shown, the star list is started for result with request code 100 and the
        // shown row's id.
        assertEquals(100, opened.requestCode)
        assertEquals(rows()[0].historyId.toString(), opened.intent.getStringExtra("HISTORY_ID"))
        // A returned IS_STAR_MARK of false resets the icon to the uncollected drawable, so the
        // star follows what the star list reports.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, Intent().putExtra("IS_STAR_MARK", false))
        assertEquals(R.drawable.mol_ic_collect, shadowOf(binding.tvMainResultStart.drawable).createdFromResId)
    }

    @Test
    fun resultOpensFullScreenAndHistoryOpensTheList() {
        val activity = launch().get()
        val binding = activity.binding
        // The history button stays hidden until a result exists.
        assertEquals(View.GONE, binding.tvHistory.visibility)
        speak(activity, binding.tvMainLanguageYouSay, "hello", "[fr] hello")
        val id = rows()[0].historyId.toString()

        // Tapping the result text opens the full-screen dialog for the shown row's id.
        binding.tvMainResultText.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(HistoryDialog.TAG) as HistoryDialog
        assertEquals(id, dialog.requireArguments().getString(HistoryDialog.HISTORY_ID_KEY))
        waitUntil { dialog.binding.resultContentText.text.toString() == "[fr] hello" }
        // playbackState is cleared before closing so that a non-null value afterwards can only
        // come from the reload that the dismissal triggers.
        activity.communicationState.playbackState.value = null
        dialog.binding.fabButton.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(HistoryDialog.TAG))
        // The dismissal reloads the speech state.
        waitUntil { activity.communicationState.playbackState.value != null }

        assertEquals(View.VISIBLE, binding.tvHistory.visibility)
        // The history list is started for result with the shown row's id.
        binding.tvHistory.performClick()
        val history = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HistoryActivity::class.java.name, history.intent.component!!.className)
        assertEquals(id, history.intent.getStringExtra("HISTORY_ID"))
    }

    @Test
    fun languageLabelsFollowTheChosenLocales() {
        val activity = launch(source = "en", target = "fr").get()
        assertEquals("English", activity.binding.tvSourceLanguage.text.toString())
        assertEquals("Français", activity.binding.tvTargetLanguage.text.toString())

        // LiveData set on the main thread notifies started observers at once, so the labels update
        // with no wait. The labels show native names, "Deutsch" and "日本語", while sourceName and
        // targetName hold English names and sourceCode holds the language code.
        activity.communicationState.getSourceLocale().value = java.util.Locale.forLanguageTag("de")
        activity.communicationState.getTargetLocale().value = java.util.Locale.forLanguageTag("ja")
        assertEquals("Deutsch", activity.binding.tvSourceLanguage.text.toString())
        assertEquals("German", activity.sourceName)
        assertEquals("de", activity.sourceCode)
        assertEquals("日本語", activity.binding.tvTargetLanguage.text.toString())
        assertEquals("Japanese", activity.targetName)
    }

    @Test
    fun nothingHeardGivesAHintAndNoHistory() {
        val activity = launch().get()
        // No text is set with hear, so listening returns nothing.
        touch(activity.binding.tvMainLanguageYouSay, MotionEvent.ACTION_DOWN)
        touch(activity.binding.tvMainLanguageYouSay, MotionEvent.ACTION_UP)

        // The hint toast appears, the button is enabled again, and after a short pause no row has
        // been stored.
        assertEquals("Nothing was heard", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.tvMainLanguageYouSay.isEnabled)
        Thread.sleep(200)
        assertTrue(rows().isEmpty())
    }

    @Test
    fun targetWithoutVoiceOrExcludedIsShownNotSpoken() {
        // "hi" and "ku" are targets whose result is shown but not spoken: the row has voicePlay
        // false, nothing plays and the voice button is disabled. Each round launches its own
        // activity.
        for (target in listOf("hi", "ku")) {
            val activity = launch(source = "en", target = target).get()
            speak(activity, activity.binding.tvMainLanguageYouSay, "water", "[$target] water")
            assertFalse(rows()[0].voicePlay)
            assertFalse(HiServiceConnection.isSpeaking())
            assertFalse(activity.binding.tvMainResultVoice.isEnabled)
        }
    }

    @Test
    fun translationErrorShowsItsTextAndSavesNothing() {
        // The translation rejects "zz" as a target: the error's text is shown as a toast naming
        // both languages, the button is enabled again and no row is saved.
        val activity = launch(source = "en", target = "zz").get()
        HiServiceConnection.hear("hello")
        touch(activity.binding.tvMainLanguageYouSay, MotionEvent.ACTION_DOWN)
        touch(activity.binding.tvMainLanguageYouSay, MotionEvent.ACTION_UP)

        waitUntil { ShadowToast.getTextOfLatestToast() == "Unsupported language: en → zz" }
        assertTrue(activity.binding.tvMainLanguageYouSay.isEnabled)
        assertTrue(rows().isEmpty())
    }
}
