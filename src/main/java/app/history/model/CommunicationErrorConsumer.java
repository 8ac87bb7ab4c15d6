/*
 * RxJava error consumer that clears the activity's loading flag and then prints the throwable's
 * stack trace; nothing else is reported.
 */
package app.history.model;

import com.cylerex.master.ui.main.CommunicationActivity;

public final class CommunicationErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    private final CommunicationActivity activity;

    public CommunicationErrorConsumer(CommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable th) {
        activity.setLoading(false);
        th.printStackTrace();
    }
}
