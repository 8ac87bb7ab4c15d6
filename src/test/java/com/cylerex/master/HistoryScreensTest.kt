/*
 * Exercises the history list, the star list, the full-screen result dialog with its orientation
 * listener, the three audio-focus listeners and the service-enabled check under Robolectric. Rows
 * are inserted straight through the DAO with save, read back with stored, and found in the
 * RecyclerView through their data bindings with row. Loading, speech and database writes finish
 * asynchronously, so checks on them poll with waitUntil instead of asserting at once. Speech state
 * is observed through HiServiceConnection.isSpeaking and its registered callbacks.
 */
package com.cylerex.master

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHistoryBinding
import app.data.entity.HistoryEntity
import app.history.ui.HistoryFocusListener
import app.mark.ui.MarkFocusListener
import app.result.ui.HistoryDialog
import app.result.ui.ResultFocusListener
import app.result.ui.ResultOrientationListener
import com.cylerex.master.AppTestSupport.background
import com.cylerex.master.AppTestSupport.context
import com.cylerex.master.AppTestSupport.dao
import com.cylerex.master.AppTestSupport.idle
import com.cylerex.master.AppTestSupport.launch
import com.cylerex.master.AppTestSupport.startProcess
import com.cylerex.master.AppTestSupport.waitUntil
import com.cylerex.master.ui.history.HistoryActivity
import com.cylerex.master.ui.main.CommunicationActivity
import com.cylerex.master.ui.mark.StarMarkActivity
import com.hiservice.connect.HiServiceConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {

    /**
     * Builds an entry whose translation is the text prefixed with "[fr] ", so each test can
     * predict the shown target text; for example, "one" becomes "[fr] one". displayType selects
     * the side: in the list test, 0 gets the green source background and 1 the blue target one.
     */
    private fun save(text: String, displayType: Int = 0, starred: Boolean = false, voice: Boolean = true): HistoryEntity {
        val entity = HistoryEntity(
            sourceResult = text, targetResult = "[fr] $text", displayType = displayType, mills = 1, endMills = 1,
            sourceLanguageTag = "en", targetLanguageTag = "fr", targetLanguageName = "French",
            startMarker = starred, voicePlay = voice
        )
        // The id returned by the insert is written back onto the entity, because the tests pass it
        // as the HISTORY_ID extra and look the row up by it afterwards.
        entity.historyId = background { dao.insert(entity).toInt() }
        return entity
    }

    /**
     * findById takes the id as a string, so the integer id is converted before the lookup, which
     * goes through background like the insert.
     */
    private fun stored(id: Int) = background { dao.findById(id.toString()) }

    private fun row(list: RecyclerView, position: Int): ItemHistoryBinding {
        // Holders appear only after the adapter has loaded and laid out its data, so the lookup
        // waits for the position to be bound; the !! and cast then fail loudly if the row has no
        // data binding.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        val holder = list.findViewHolderForAdapterPosition(position)!!
        return ItemHistoryBinding::class.java.cast(androidx.databinding.DataBindingUtil.getBinding(holder.itemView))!!
    }

    /** Opens the result dialog the way a tapped main-screen result does. */
    private fun openResult(activity: CommunicationActivity, entity: HistoryEntity): HistoryDialog {
        // idle lets the fragment transaction started by the selection commit; otherwise the dialog
        // could not yet be found by its tag, and the cast would fail on null.
        activity.onQueryItemSelected(entity)
        idle()
        return activity.supportFragmentManager.findFragmentByTag(HistoryDialog.TAG) as HistoryDialog
    }

    /**
     * The voice icon holds an AnimationDrawable only while playback runs, so this check stands for
     * the playing state.
     */
    private fun voiceAnimates(row: ItemHistoryBinding) = row.tvMainResultVoice.drawable is AnimationDrawable

    @Test
    fun historyListShowsCopiesStarsPlaysAndReturnsTheStar() {
        startProcess()
        val first = save("one", displayType = 0)
        save("two", displayType = 1)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent().putExtra("HISTORY_ID", first.historyId.toString())).setup().get()
        val list = activity.binding.recyclerView
        // Both saved rows must be loaded before positions can be read.
        waitUntil { list.adapter!!.itemCount == 2 }
        // Newest first, each coloured by its side.
        val two = row(list, 0)
        val one = row(list, 1)
        // For the target-side entry the row's main text is the translation, "[fr] two".
        assertEquals("[fr] two", two.tvMainResultSource.text.toString())
        assertEquals(R.drawable.mol_shape_bg_translate_target_blue, shadowOf(two.container.background).createdFromResId)
        assertEquals(R.drawable.mol_shape_bg_translate_source_green, shadowOf(one.container.background).createdFromResId)

        // Copy puts the translation, not the heard text, on the clipboard and confirms with a
        // toast.
        one.tvMainResultCopy.performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[fr] one", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())

        // The star button toggles: the first click stars the entry and toasts "Starred", the
        // second removes it with "Star removed", and the third stars it again so the back press
        // below reports a star.
        one.tvMainResultStart.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Starred" }
        assertTrue(stored(first.historyId).startMarker)
        // The row is fetched again after each change because the holder at position 1 may be
        // rebound or replaced when the stored entry updates.
        row(list, 1).tvMainResultStart.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Star removed" }
        assertFalse(stored(first.historyId).startMarker)
        row(list, 1).tvMainResultStart.performClick()
        waitUntil { stored(first.historyId).startMarker }

        // A first click on the voice button starts speech and the icon animation; a second click
        // stops both.
        row(list, 1).tvMainResultVoice.performClick()
        waitUntil { HiServiceConnection.isSpeaking() && voiceAnimates(row(list, 1)) }
        row(list, 1).tvMainResultVoice.performClick()
        waitUntil { !HiServiceConnection.isSpeaking() && !voiceAnimates(row(list, 1)) }

        // Leaving returns RESULT_OK carrying IS_STAR_MARK, which follows the star state of the
        // entry whose id was passed in, here starred.
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("IS_STAR_MARK", false))
    }

    @Test
    fun emptyHistoryListShowsItsEmptyRowAndClosingReleasesTheCallback() {
        startProcess()
        // An empty HISTORY_ID with nothing stored leaves a single placeholder row at position 0
        // whose first child holds the empty text.
        val controller = Robolectric.buildActivity(HistoryActivity::class.java, Intent().putExtra("HISTORY_ID", "")).setup()
        val list = controller.get().binding.recyclerView
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("No history yet", ((list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0) as TextView).text.toString())

        // The view model's progress callback is registered with HiServiceConnection while the
        // screen is open and must be removed once it is destroyed, checked by membership in
        // callbacks.
        val callback = controller.get().viewModel.progressCallback
        waitUntil { callback in HiServiceConnection.callbacks }
        controller.pause().stop().destroy()
        waitUntil { callback !in HiServiceConnection.callbacks }
    }

    @Test
    fun starListShowsTheStarredOnlyAndEmptiesWhenUnstarred() {
        startProcess()
        // Only starred entries may appear, so one unstarred and one starred entry are saved and
        // the list must settle at one row.
        save("plain")
        val starred = save("kept", starred = true)
        val activity = Robolectric.buildActivity(StarMarkActivity::class.java, Intent().putExtra("HISTORY_ID", starred.historyId.toString())).setup().get()
        val list = activity.binding.recyclerView
        val empty = activity.findViewById<View>(R.id.cl_empty)!!
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("[fr] kept", row(list, 0).tvMainResultSource.text.toString())
        // The empty view stays hidden while a row exists.
        assertEquals(View.GONE, empty.visibility)

        // Speech is started first so that unstarring the last row can be seen stopping it.
        row(list, 0).tvMainResultVoice.performClick()
        waitUntil { HiServiceConnection.isSpeaking() }
        row(list, 0).tvMainResultStart.performClick()
        // Unstarring the only row removes it, swaps the list for the empty view with the
        // none-collection image, ends playback and clears the stored star.
        waitUntil { empty.visibility == View.VISIBLE && !HiServiceConnection.isSpeaking() }
        assertEquals(View.GONE, list.visibility)
        assertEquals(R.drawable.mol_ic_img_none_collection_hios_light, shadowOf(activity.findViewById<View>(R.id.no_image)!!.background).createdFromResId)
        assertFalse(stored(starred.historyId).startMarker)

        activity.onBackPressed()
        // The default of true makes the check pass only if the result really carries false for the
        // unstarred entry.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("IS_STAR_MARK", true))
    }

    @Test
    fun resultDialogShowsSpeaksAndClosesTellingItsListener() {
        val activity = launch().get()
        // voice = false marks the entry as not playable, so the dialog hides its voice button; the
        // fab then closes this dialog before the next one opens.
        val silent = save("quiet", voice = false)
        var dialog = openResult(activity, silent)
        waitUntil { dialog.binding.resultContentText.text.toString() == "[fr] quiet" }
        assertEquals("French", dialog.binding.resultTitleText.text.toString())
        assertEquals(View.GONE, dialog.binding.voiceImage.visibility)
        dialog.binding.fabButton.performClick()
        idle()

        val spoken = save("loud")
        dialog = openResult(activity, spoken)
        // told records the success flag the dialog passes to its dismiss listener when it closes.
        var told = false
        dialog.dismissListener = object : HistoryDialog.DismissListener {
            override fun onDismissed(success: Boolean) {
                told = success
            }
        }
        // The view model loads the entry asynchronously; waiting for its session to carry this id
        // ensures the voice button reflects this entry and not the previous one.
        waitUntil { dialog.getViewModel().session?.historyId == spoken.historyId }
        assertEquals(View.VISIBLE, dialog.binding.voiceImage.visibility)
        dialog.binding.voiceImage.performClick()
        waitUntil { HiServiceConnection.isSpeaking() && (dialog.binding.voiceImage.drawable as? AnimationDrawable)?.isRunning == true }
        dialog.binding.voiceImage.performClick()
        waitUntil { !HiServiceConnection.isSpeaking() && dialog.binding.voiceImage.drawable !is AnimationDrawable }

        // Speech is started directly so that closing the dialog can be seen ending it.
        HiServiceConnection.speak("[fr] loud", "fr")
        dialog.binding.fabButton.performClick()
        idle()
        // Closing through the fab reports success, removes the fragment, stops speech and abandons
        // audio focus with the dialog's ResultFocusListener.
        assertTrue(told)
        assertFalse(dialog.isAdded)
        waitUntil { !HiServiceConnection.isSpeaking() }
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertTrue(shadowOf(audio).lastAbandonedAudioFocusListener is ResultFocusListener)
    }

    @Test
    fun resultFollowsTheRotationWindowsWhileAutoRotateIsOn() {
        val activity = launch().get()
        val dialog = openResult(activity, save("turn"))
        // The listener is driven by hand with degree readings instead of a sensor.
        val listener = ResultOrientationListener(dialog, activity, 0)
        // Each pair is a reading and the state expected right after it, applied in order, so each
        // reading is judged after all those before it; the message names the degrees of a failing
        // step, and -1 is the platform's unknown-orientation value.
        for ((degrees, state) in listOf(90 to -1, 45 to -1, 5 to 0, 270 to 1, 300 to 1, 180 to 0, 355 to 0, 99 to -1, -1 to -1, 350 to -1)) {
            listener.onOrientationChanged(degrees)
            assertEquals("at $degrees", state, dialog.orientationState)
        }
        // After advancing 600 on the support clock, the root layout ends up rotated by -90 degrees
        // for the last state, -1.
        AppTestSupport.advance(600)
        assertEquals(-90f, dialog.binding.rootLayout.rotation)

        // Auto-rotate switched off: readings change nothing until it is on again.
        Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        // The view model watches the auto-rotate setting, so the test waits for it to see the
        // change before feeding a reading.
        waitUntil { !dialog.getViewModel().isAutoRotate }
        listener.onOrientationChanged(270)
        // The reading 270 gave state 1 earlier; with auto-rotate off it leaves the state at -1.
        assertEquals(-1, dialog.orientationState)
        Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        waitUntil { dialog.getViewModel().isAutoRotate }
        listener.onOrientationChanged(270)
        assertEquals(1, dialog.orientationState)
    }

    @Test
    fun focusListenersStopSpeechOnTransientLossOnly() {
        val activity = launch().get()
        val dialog = openResult(activity, save("focus"))
        startProcess()
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val stars = Robolectric.buildActivity(StarMarkActivity::class.java).setup().get()
        // One listener of each screen's kind, all checked against the same shared speech state.
        val listeners = listOf(HistoryFocusListener(history), MarkFocusListener(stars), ResultFocusListener(dialog))
        for (listener in listeners) {
            HiServiceConnection.speak("a long sentence to say", "fr")
            // Permanent loss, duckable transient loss and gain must all leave speech running.
            for (change in listOf(AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_GAIN)) {
                listener.onAudioFocusChange(change)
            }
            // The pause gives any asynchronous stop time to happen before asserting that speech
            // continues.
            Thread.sleep(100)
            assertTrue(HiServiceConnection.isSpeaking())
            // Only a plain transient loss stops speech.
            listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
            waitUntil { !HiServiceConnection.isSpeaking() }
        }
    }

    @Test
    fun serviceSwitchedOffLeavesForItsSettings() {
        startProcess()
        // Each pair is a value of the mol_service_enable global setting and whether the history
        // screen leaves for the settings screen; only "false" leaves, while a missing, empty or
        // "true" value keeps it open.
        for ((value, leaves) in listOf(null to false, "" to false, "true" to false, "false" to true)) {
            Settings.Global.putString(context.contentResolver, "mol_service_enable", value)
            val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
            // nextStartedActivity consumes the recorded start, and each round builds a fresh
            // activity, so a round sees only its own start, or null when nothing was started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals("setting $value", leaves, activity.isFinishing)
            assertEquals("setting $value", leaves, started?.action == "com.transsion.mol.SETTING_MAIN")
            if (leaves) {
                // The flags must be exactly NEW_TASK plus CLEAR_TASK, so the settings screen
                // replaces the app's task.
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started!!.flags)
            }
        }
    }
}
