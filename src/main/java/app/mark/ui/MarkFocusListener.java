/*
 * Audio focus listener for the star mark screen: on a transient focus loss it logs the event and
 * stops the view model's playback; any other focus change, including permanent loss or regain, is
 * ignored.
 */
package app.mark.ui;

import android.media.AudioManager;
import android.util.Log;

import com.cylerex.master.ui.mark.StarMarkActivity;

public final class MarkFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final StarMarkActivity activity;

    public MarkFocusListener(StarMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.d("FaceToFace", "init: 音頻焦點——————————AUDIOFOCUS_LOSS_TRANSIENT");

            activity.getViewModel().stopPlayback();
        }
    }
}
