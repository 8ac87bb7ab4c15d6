package com.cylerex.master

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.result.ui.ChoiceLanguageFragment
import com.cylerex.master.AppTestSupport.waitUntil
import com.cylerex.master.ui.main.CommunicationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command. Starts the app as on a new device (nothing chosen or
 * saved; the provider, then the launcher screen) in Robolectric, prints the texts of the main
 * screen and of the language dialog shown over it, and saves pictures of both under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowMainScreen {
    @Test
    fun show() {
        Robolectric.setupContentProvider(MoLContentProvider::class.java, "com.cylerex.master.molprovider")
        val activity = Robolectric.buildActivity(CommunicationActivity::class.java).setup().get()
        waitUntil { activity.sourceName.isNotEmpty() }
        show("Main screen", activity.window.decorView, "target/main-screen.png")
        val dialog = activity.supportFragmentManager.findFragmentByTag(ChoiceLanguageFragment.TAG) as ChoiceLanguageFragment
        show("Language dialog", dialog.dialog!!.window!!.decorView, "target/language-dialog.png")
    }

    private fun show(title: String, root: View, file: String) {
        println("$title texts:")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $file (${bitmap.width}x${bitmap.height})")
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
