/*
 * Lazily builds one shared Room database and exposes its history DAO; mApplication must be
 * assigned before either lazy value is first read.
 */
package app.cache

import android.annotation.SuppressLint
import android.app.Application
import androidx.room.Room
import app.data.dao.HistoryDao
import com.cylerex.master.repository.AppDatabase

@SuppressLint("StaticFieldLeak")
object AppDatabaseHolder {
    lateinit var mApplication: Application

    val databaseLazy = lazy {
        // Missing schema migrations make Room drop and recreate the tables, discarding stored
        // history.
        Room.databaseBuilder(mApplication, AppDatabase::class.java, "master")
            .fallbackToDestructiveMigration()
            .build()
    }

    val historyDaoLazy = lazy {
        databaseLazy.value.historyDao()
    }

    fun getHistoryDao(): HistoryDao {
        return historyDaoLazy.value
    }
}
