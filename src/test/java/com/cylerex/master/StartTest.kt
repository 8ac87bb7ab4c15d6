/*
 * Launches the main screen with English as source, French as target and the first-open flag set,
 * then checks that it is resumed, that its binding is the content view, the window background
 * colour and the two language labels, and that the language choice dialog is showing.
 */
package com.cylerex.master

import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.Lifecycle
import app.binding.TranslateBindingImpl
import app.result.ui.ChoiceLanguageFragment
import com.cylerex.master.AppTestSupport.context
import com.cylerex.master.AppTestSupport.launch
import com.cylerex.master.AppTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsMainScreenWithLanguagesAndFirstOpenDialog() {
        val activity = launch(source = "en", target = "fr", firstOpen = true).get()

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        // mol_activity_conversation is the content, bound by its binding
        assertTrue(activity.binding is TranslateBindingImpl)
        // The root's parent must be the framework's content frame, which shows the binding's view
        // was set as the activity's content.
        assertTrue(activity.binding.root.parent === activity.findViewById(android.R.id.content))
        assertEquals(context.getColor(R.color.background_base), (activity.window.decorView.background as ColorDrawable).color)
        // The labels can be filled after launch returns, so both are read only once the target
        // label has text.
        waitUntil { activity.binding.tvTargetText.text.isNotEmpty() }
        assertEquals("English", activity.binding.tvSource.text.toString())
        assertEquals("French", activity.binding.tvTargetText.text.toString())
        // If no fragment has this tag, the cast fails here, before the dialog check.
        val dialog = activity.supportFragmentManager.findFragmentByTag(ChoiceLanguageFragment.TAG) as ChoiceLanguageFragment
        assertTrue(dialog.dialog!!.isShowing)
    }
}
