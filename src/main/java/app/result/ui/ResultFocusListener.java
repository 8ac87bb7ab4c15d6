/*
 * Audio focus listener for HistoryDialog: only a transient focus loss has an effect, logging the
 * event and pausing the dialog view model's playback; other changes are ignored.
 */
package app.result.ui;

import android.media.AudioManager;
import android.util.Log;

public final class ResultFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final HistoryDialog fragment;

    public ResultFocusListener(HistoryDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.d("FaceToFace", "init: 音頻焦點ResultFragment——————————AUDIOFOCUS_LOSS_TRANSIENT");

            fragment.getViewModel().pause();
        }
    }
}
