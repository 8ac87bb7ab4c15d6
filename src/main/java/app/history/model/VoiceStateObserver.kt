/*
 * Drives the voice button animation from the playback state: PAUSE or END stops the animation and
 * restores the static icon when a target is available, while START loads and runs the animated
 * drawable unless the history dialog is showing; null and other states are ignored.
 */
package app.history.model

import android.graphics.drawable.AnimationDrawable
import androidx.lifecycle.Observer
import app.result.ui.HistoryDialog
import com.cylerex.master.R
import com.cylerex.master.ui.main.CommunicationActivity

class VoiceStateObserver(private val activity: CommunicationActivity) : Observer<TranslateViewModel.PlaybackState?> {
    override fun onChanged(state: TranslateViewModel.PlaybackState?) {
        when (state) {
            TranslateViewModel.PlaybackState.PAUSE, TranslateViewModel.PlaybackState.END -> {
                // Stops whichever animation the START branch last stored in the activity.
                activity.voiceAnimation.stop()
                if (activity.communicationState.targetAvailable) {
                    activity.binding.tvMainResultVoice.setImageResource(R.drawable.mol_ic_voice)
                }
            }
            TranslateViewModel.PlaybackState.START -> {
                // Looking up the dialog by its fragment tag skips the animation while
                // HistoryDialog is on screen.
                if (activity.getSupportFragmentManager()
                        .findFragmentByTag(HistoryDialog.TAG) == null
                ) {
                    activity.binding.tvMainResultVoice
                        .setImageResource(R.drawable.mol_voice_start_anim)
                    // The animation is read back from the view because setImageResource creates
                    // the drawable there; the cast assumes the resource is an animation list.
                    activity.voiceAnimation =
                        activity.binding.tvMainResultVoice.drawable as AnimationDrawable
                    activity.voiceAnimation.start()
                }
            }
            else -> {}
        }
    }
}
