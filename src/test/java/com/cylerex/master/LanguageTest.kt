/*
 * Checks the language choice dialog shown on first open, the list fragment that picks the source
 * or target language, and how locales are saved and read back. press sends a raw down and up
 * touch, then idles so any fragment shown in response is committed. choiceDialog and languageList
 * return null when their fragment is absent. row scrolls the RecyclerView to a language's index in
 * the view model's list and waits for its holder, since holders exist only for laid-out rows.
 */
package com.cylerex.master

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding
import app.locale.getSourceLocale
import app.locale.saveSourceLocale
import app.result.ui.ChoiceLanguageFragment
import app.result.ui.ChoiceLanguageListFragment
import com.cylerex.master.AppTestSupport.context
import com.cylerex.master.AppTestSupport.idle
import com.cylerex.master.AppTestSupport.launch
import com.cylerex.master.AppTestSupport.waitUntil
import com.cylerex.master.ui.main.CommunicationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    /**
     * The touch lands at (1, 1) inside the view, with both events stamped at time 0.
     */
    private fun press(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    private fun choiceDialog(activity: CommunicationActivity) =
        activity.supportFragmentManager.findFragmentByTag(ChoiceLanguageFragment.TAG) as ChoiceLanguageFragment?

    private fun languageList(activity: CommunicationActivity) =
        activity.supportFragmentManager.findFragmentByTag(ChoiceLanguageListFragment.TAG) as ChoiceLanguageListFragment?

    /** The list's row for a language code, once the list has marked the current one. */
    private fun row(list: ChoiceLanguageListFragment, code: String): LanguageItemBinding {
        val recycler: RecyclerView = list.binding.choiceRecyclerView
        // indexOfFirst gives -1 for a code that is not in the list, and no holder is ever found
        // for that position.
        val position = list.mainViewModel.getLanguageList().indexOfFirst { it.code == code }
        recycler.scrollToPosition(position)
        waitUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        val holder = recycler.findViewHolderForAdapterPosition(position)!!
        // The holder is cast to the picker's own view holder type to reach its binding.
        return (holder as language.picker.list.LanguageAdapter.LanguageViewHolder).binding
    }

    @Test
    fun firstOpenShowsTheChoiceUntilStartAndTheArrowsOpenItAgain() {
        // With firstOpen set, the choice dialog is present right after launch.
        val activity = launch(firstOpen = true).get()
        val dialog = choiceDialog(activity)!!
        dialog.binding.startUsingText.performClick()
        idle()
        assertNull(choiceDialog(activity))
        // The read defaults to true, so the check passes only if pressing start wrote false for
        // is_first_open into the app's private preferences.
        val prefs = context.getSharedPreferences("com.cylerex.master", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("is_first_open", true))

        // A second activity no longer shows the dialog by itself, but the arrow opens it again and
        // it is showing.
        val next = Robolectric.buildActivity(CommunicationActivity::class.java).setup().get()
        idle()
        assertNull(choiceDialog(next))
        press(next.binding.tvHeSayLanguageArrow)
        assertTrue(choiceDialog(next)!!.dialog!!.isShowing)
    }

    @Test
    fun choosingTheFirstLanguageUpdatesSavesAndIsReadBack() {
        val activity = launch(source = "en", target = "fr", firstOpen = true).get()
        val dialog = choiceDialog(activity)!!
        // The first language text opens the list for the source side, titled "You say".
        press(dialog.binding.choiceLanguageText)
        val list = languageList(activity)!!
        assertEquals("You say", list.binding.titleText.text.toString())
        // The test waits for index 0 to be marked selected, the position it relies on for the
        // current source, English.
        waitUntil { list.mainViewModel.selectedSides[0] == true }

        val german = row(list, "de")
        // Choosing German sets the source locale in communicationState and saves "de" under
        // sourceLocaleKey in the default preferences.
        german.root.performClick()
        idle()
        assertEquals(Locale.forLanguageTag("de"), activity.communicationState.getSourceLocale().value)
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(context).getString("sourceLocaleKey", null))
        // Only the chosen row stays checked.
        assertTrue(german.cbCheckLanguage.isChecked)
        // English's row is looked up again after the change, and its box must now be clear.
        assertFalse(row(list, "en").cbCheckLanguage.isChecked)
        waitUntil { languageList(activity) == null }
        // After the choice the list closes, and the dialog, the main screen's English name and its
        // native name all show German.
        waitUntil { dialog.binding.choiceLanguageText.text.toString() == "German" }
        assertEquals("German", activity.binding.tvSource.text.toString())
        assertEquals("Deutsch", activity.binding.tvSourceLanguage.text.toString())

        // A new activity reads the saved "de" back and shows German.
        val next = Robolectric.buildActivity(CommunicationActivity::class.java).setup().get()
        waitUntil { next.binding.tvSource.text.toString() == "German" }
    }

    @Test
    fun theSecondArrowChoosesTheTargetAndTheSelectedRowStaysChecked() {
        val activity = launch(source = "en", target = "fr", firstOpen = true).get()
        // The second arrow opens the same list for the target side, titled "They say", with
        // French, the current target, marked.
        press(choiceDialog(activity)!!.binding.languageHeSayArrow)
        val list = languageList(activity)!!
        assertEquals("They say", list.binding.titleText.text.toString())
        val french = list.mainViewModel.getLanguageList().indexOfFirst { it.code == "fr" }
        waitUntil { list.mainViewModel.selectedSides[french] == true }

        // Unchecking the chosen row's box leaves it checked and chooses nothing.
        val frenchRow = row(list, "fr")
        frenchRow.cbCheckLanguage.performClick()
        assertTrue(frenchRow.cbCheckLanguage.isChecked)
        assertEquals(list, languageList(activity))

        val spanish = row(list, "es")
        // Clicking another row's box chooses it at once: the target becomes Spanish, "es" is saved
        // under targetLocaleKey, French's mark is cleared and the list closes.
        spanish.cbCheckLanguage.performClick()
        assertEquals(Locale.forLanguageTag("es"), activity.communicationState.getTargetLocale().value)
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(context).getString("targetLocaleKey", null))
        assertFalse(list.mainViewModel.selectedSides[french])
        waitUntil { languageList(activity) == null && activity.binding.tvTargetText.text.toString() == "Spanish" }
    }

    @Test
    fun localeRules() {
        AppTestSupport.startProcess()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A saved tag is read back, as its language.
        context.saveSourceLocale("pt-BR")
        // getSourceLocale returns the full pt-BR locale while the preference holds only "pt".
        assertEquals(Locale.forLanguageTag("pt-BR"), context.getSourceLocale())
        assertEquals("pt", prefs.getString("sourceLocaleKey", null))

        // With none saved, the system language decides: unsupported gives English, ckb and fil remap.
        for ((system, expected) in listOf("sw" to "en", "ckb" to "ku", "fil" to "tl", "ja" to "ja")) {
            // commit writes synchronously, so each round reads with no saved source and the system
            // locale alone decides.
            prefs.edit().remove("sourceLocaleKey").commit()
            // A copy of the configuration with the system locale swapped is used through
            // createConfigurationContext, leaving the test context's own configuration unchanged.
            val config = Configuration(context.resources.configuration).apply { setLocale(Locale(system)) }
            assertEquals(expected, context.createConfigurationContext(config).getSourceLocale().language)
        }
    }
}
