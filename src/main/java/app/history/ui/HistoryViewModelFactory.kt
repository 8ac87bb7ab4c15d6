/*
 * Builds a HistoryViewModel from the application and the shared history DAO for every request,
 * whatever class is asked for.
 */
package app.history.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cache.AppDatabaseHolder
import com.cylerex.master.ui.history.HistoryViewModel

class HistoryViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HistoryViewModel(application, AppDatabaseHolder.getHistoryDao()) as T
}
