package app.result.ui

import android.graphics.drawable.AnimationDrawable
import androidx.lifecycle.Observer
import com.cylerex.master.R
import com.cylerex.master.ui.main.ResultViewModel

class ResultStateObserver(private val fragment: HistoryDialog) : Observer<ResultViewModel.State> {
    override fun onChanged(t: ResultViewModel.State?) {
        // The first state starts the voice animation, the next two stop it
        when (t?.ordinal) {
            // This relies on the declaration order of State. Reordering its constants changes
            // which states start or stop the animation.
            1, 2 -> {
                fragment.voiceAnimation.stop()
                // A null nightMode counts as day mode.
                if (fragment.getViewModel().darkMode.value == true) {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_ic_voice)
                } else {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_ic_voice_black)
                }
            }
            0 -> {

                if (fragment.getViewModel().darkMode.value == true) {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_voice_start_anim)
                } else {
                    fragment.binding.voiceImage?.setImageResource(R.drawable.mol_voice_start_anim_black)
                }
                // The cast needs both start-anim resources to be animation drawables. Keeping the
                // drawable on the fragment lets later states stop it.
                fragment.voiceAnimation =
                    fragment.binding.voiceImage?.drawable as AnimationDrawable
                fragment.voiceAnimation.start()
            }
            else -> {
            }
        }
    }
}
