package com.cylerex.master

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import app.cache.AppDatabaseHolder
import app.data.dao.HistoryDao
import com.cylerex.master.ui.main.CommunicationActivity
import com.hiservice.connect.HiServiceConnection
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.Executors

/** Starts the app as the device does: the provider first, then the launcher screen. */
object AppTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    val dao: HistoryDao get() = AppDatabaseHolder.getHistoryDao()

    /** The provider's start, a clean database and silent service, and the chosen languages. */
    fun startProcess(source: String = "en", target: String = "fr", firstOpen: Boolean = false) {
        // Each test is a new process with a new application; this factory keeps the first one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(MoLContentProvider::class.java, "com.cylerex.master.molprovider")
        background { AppDatabaseHolder.databaseLazy.value.clearAllTables() }
        HiServiceConnection.stop()
        Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("sourceLocaleKey", source).putString("targetLocaleKey", target).commit()
        context.getSharedPreferences("com.cylerex.master", Context.MODE_PRIVATE).edit()
            .putBoolean("is_first_open", firstOpen).commit()
    }

    fun launch(source: String = "en", target: String = "fr", firstOpen: Boolean = false): ActivityController<CommunicationActivity> {
        startProcess(source, target, firstOpen)
        val controller = Robolectric.buildActivity(CommunicationActivity::class.java).setup()
        waitUntil { controller.get().sourceName.isNotEmpty() }
        return controller
    }

    /** Room refuses the main thread, which is the test's. */
    fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** The saved history, newest first. */
    fun rows() = background { dao.getAll().blockingFirst() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper's clock run, for countdowns and delays. */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until the background work the condition waits for has landed. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }
}
