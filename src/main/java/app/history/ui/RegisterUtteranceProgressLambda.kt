/*
 * Wraps the registration of the view model's progressCallback with HiServiceConnection as a
 * suspending callable object.
 */
package app.history.ui

import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.registerUtteranceProgress
import com.cylerex.master.ui.history.HistoryViewModel

class RegisterUtteranceProgressLambda(private val viewModel: HistoryViewModel) {

    suspend operator fun invoke() {
        HiServiceConnection.registerUtteranceProgress(viewModel.progressCallback)
    }
}
