/*
 * RxJava completion action: it sets the activity's loading flag to true and then calls its
 * onCommunicationDone.
 */
package app.history.model;

import com.cylerex.master.ui.main.CommunicationActivity;

import io.reactivex.functions.Action;

public final class CommunicationDoneAction implements Action {
    private final CommunicationActivity activity;

    public CommunicationDoneAction(CommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setLoading(true);
        activity.onCommunicationDone();
    }
}
