/*
 * Builds a ResultViewModel from the shared history DAO and the application for every request,
 * whatever class is asked for.
 */
package app.history.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cache.AppDatabaseHolder
import com.cylerex.master.ui.main.ResultViewModel

class ResultViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ResultViewModel(AppDatabaseHolder.getHistoryDao(), application) as T
}
