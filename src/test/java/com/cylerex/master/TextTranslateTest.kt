/*
 * Drives the keyboard dialog opened from the main screen and checks how its text reaches the
 * translated result. Submitting closes the dialog, records which side spoke in
 * communicationState.sourceRole, and later shows the translation and adds a row. The speech
 * service marks text with the target language, so "good night" into French reads "[fr] good
 * night". Other tests check that blank input or a missing network keeps the dialog open with no
 * row, and that one result delivered twice adds one row.
 */
package com.cylerex.master

import android.content.Context
import android.net.ConnectivityManager
import app.data.ValueHolder
import app.result.ui.TextTranslateFragment
import com.cylerex.master.AppTestSupport.rows
import com.cylerex.master.AppTestSupport.idle
import com.cylerex.master.AppTestSupport.launch
import com.cylerex.master.AppTestSupport.waitUntil
import com.cylerex.master.translate.CompleteTextResult
import com.cylerex.master.ui.main.CommunicationActivity
import com.hiservice.connect.HiServiceConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {

    /**
     * Runs the pending work after the click so the dialog's fragment is added before it is looked
     * up by tag. The cast fails if it is missing.
     */
    private fun openKeyboard(activity: CommunicationActivity): TextTranslateFragment {
        activity.binding.tvMainKeyboard.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag(TextTranslateFragment.className) as TextTranslateFragment
    }

    @Test
    fun typedTextIsTranslatedShownSavedAndSpokenFromEitherSide() {
        val activity = launch(source = "en", target = "fr").get()
        var text = openKeyboard(activity)
        assertEquals("English", text.binding.labelText.text.toString())
        assertEquals("French", text.binding.targetText.text.toString())
        text.binding.inputText.setText("good night")
        text.binding.translatedText.performClick()
        idle()
        // A successful submit removes the dialog.
        assertFalse(text.isAdded)
        // The dialog's result reached the activity: it waits for the translation.
        assertEquals(CommunicationActivity.Side.SOURCE, activity.communicationState.sourceRole)
        // The translation arrives after the submit, so this polls until both the text and the row
        // count match.
        waitUntil { activity.binding.tvMainResultText.text.toString() == "[fr] good night" && rows().size == 1 }
        assertEquals("good night", activity.binding.tvMainResultSource.text.toString())
        assertEquals(0, rows()[0].displayType)
        // Speaking keeps going for 50 ms per character, so right after the result appears it is
        // still in progress.
        assertTrue(HiServiceConnection.isSpeaking())

        // Each side keeps its own text; the second side translates back.
        text = openKeyboard(activity)
        // Each side keeps its own draft. Switching to the target side shows its empty text, and
        // switching back brings "abc" again.
        text.binding.inputText.setText("abc")
        text.binding.targetText.performClick()
        assertEquals("", text.binding.inputText.text.toString())
        text.binding.inputText.setText("merci")
        text.binding.labelText.performClick()
        assertEquals("abc", text.binding.inputText.text.toString())
        text.binding.targetText.performClick()
        assertEquals("merci", text.binding.inputText.text.toString())
        // The keyboard action submits the same way the button does, but from the target side, so
        // French goes back to English.
        text.binding.inputText.onEditorAction(0)
        idle()
        assertEquals(CommunicationActivity.Side.TARGET, activity.communicationState.sourceRole)
        waitUntil { activity.binding.tvMainResultText.text.toString() == "[en] merci" && rows().size == 2 }
        // The first row now has the value 1, which the target-side submit produced.
        assertEquals(1, rows()[0].displayType)
    }

    @Test
    fun blankInputOrNoNetworkKeepsTheDialogOpen() {
        val activity = launch().get()
        val text = openKeyboard(activity)
        // Whitespace-only input is rejected: the dialog stays open and its field is cleared.
        text.binding.inputText.setText("   ")
        text.binding.translatedText.performClick()
        idle()
        assertTrue(text.isAdded)
        assertEquals("", text.binding.inputText.text.toString())

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network reported, the submit shows a toast instead of translating.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        text.binding.inputText.setText("hello")
        text.binding.translatedText.performClick()
        idle()
        assertTrue(text.isAdded)
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast())
        assertTrue(rows().isEmpty())
    }

    @Test
    fun aRedeliveredResultIsShownOnce() {
        val activity = launch().get()
        val holder = ValueHolder(Result.success(CompleteTextResult(true, "[fr] once", null, "fr", "en")))
        // Setting the same holder instance twice makes the result arrive twice.
        activity.communicationState.translationResult.value = holder
        activity.communicationState.translationResult.value = holder
        waitUntil { rows().size == 1 && activity.binding.tvMainResultText.text.toString() == "[fr] once" }
        // This gives a second delivery time to add a row before the count is checked again.
        Thread.sleep(200)
        assertEquals(1, rows().size)
    }
}
