package app.result.ui;

import android.content.Context;
import android.view.OrientationEventListener;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ResultOrientationListener extends OrientationEventListener {
    private final HistoryDialog fragment;

    /**
     * The rate is passed straight to the sensor listener; the dialog's orientationState holds the last
     * applied state.
     */
    public ResultOrientationListener(HistoryDialog fragment, Context context, int rate) {
        super(context, rate);
        this.fragment = fragment;
    }

    // 依裝置方向旋轉介面
    @Override
    public void onOrientationChanged(int rotation) {

        // An unknown orientation, for example with the device lying flat, changes nothing.
        if (rotation == ORIENTATION_UNKNOWN) {
            return;
        }

        int lastState;
        // Between 0–9 and 351–359 the state is 0. Inside 10–350, the 19-degree windows around 90,
        // 180 and 270 map to -1, 0 and 1.
        if (350 >= rotation && 10 <= rotation) {
            if (81 <= rotation && 99 >= rotation) {
                lastState = -1;
            } else if (171 <= rotation && 189 >= rotation) {
                lastState = 0;
            } else if (261 <= rotation && 279 >= rotation) {
                lastState = 1;
            } else {
                // Angles between the windows keep the current state, so small tilts near a
                // boundary don't flip it.
                lastState = fragment.orientationState;
            }
        } else {
            lastState = 0;
        }

        // With rotation disabled, orientationState is not updated either, so the next enabled reading
        // still animates.
        if (!fragment.getViewModel().isAutoRotate()) {
            return;
        }
        if (fragment.orientationState == lastState) {
            return;
        }

        // Stored before animating so repeated readings in the same window return early.
        fragment.orientationState = lastState;

        if (lastState == 2) {
            return;
        }

        ConstraintLayout constraintLayout = fragment.getBinding().rootLayout;
        if (constraintLayout != null) {
            // The angle is 90 times the state, for example state 1 gives 90 degrees and -1 gives
            // -90. The layout and the button turn together over 500 ms.
            constraintLayout.animate().rotation(90.0f * lastState).setDuration(500)
                    .start();
        }
        FloatingActionButton floatingActionButton = fragment.getBinding().fabButton;
        if (floatingActionButton != null) {
            floatingActionButton.animate().rotation(90.0f * lastState).setDuration(500)
                    .start();
        }
    }

}
