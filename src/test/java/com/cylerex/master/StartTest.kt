package com.cylerex.master

import android.os.Looper
import com.cylerex.master.ui.main.CommunicationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun start() {
        Robolectric.setupContentProvider(MoLContentProvider::class.java, "com.cylerex.master.molprovider")
        val controller = Robolectric.buildActivity(CommunicationActivity::class.java).setup()
        val activity = controller.get()
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        println("source=" + activity.binding.tvSource.text + " target=" + activity.binding.tvTargetText.text)
        println("fragments=" + activity.supportFragmentManager.fragments)
    }
}
