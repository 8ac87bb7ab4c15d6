/*
 * Maps the view model's playback state onto the voice icon of a HistoryDialog. START picks the
 * animated icon for the current day or night mode, keeps its AnimationDrawable in the fragment and
 * starts it; PAUSE and END stop that stored animation and show the static icon of the matching
 * mode.
 */
package app.result.ui

import android.graphics.drawable.AnimationDrawable
import androidx.lifecycle.Observer
import com.cylerex.master.R
import com.cylerex.master.ui.main.ResultViewModel

class ResultStateObserver(private val fragment: HistoryDialog) : Observer<ResultViewModel.State> {
    override fun onChanged(state: ResultViewModel.State?) {
        // START starts the voice animation, PAUSE and END stop it
        when (state) {
            ResultViewModel.State.PAUSE, ResultViewModel.State.END -> {
                fragment.voiceAnimation.stop()
                // A null darkMode counts as day mode.
                if (fragment.getViewModel().darkMode.value == true) {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_ic_voice)
                } else {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_ic_voice_black)
                }
            }
            ResultViewModel.State.START -> {

                if (fragment.getViewModel().darkMode.value == true) {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_voice_start_anim)
                } else {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_voice_start_anim_black)
                }
                // The cast holds only when the animated resource loads as an AnimationDrawable;
                // storing it lets the next PAUSE or END stop this same instance.
                fragment.voiceAnimation =
                    fragment.binding.voiceImage?.drawable as AnimationDrawable
                fragment.voiceAnimation.start()
            }
            else -> {
            }
        }
    }
}
