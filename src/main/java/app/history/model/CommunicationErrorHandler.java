/*
 * RxJava error consumer that ignores the throwable and opens StarMarkActivity for a result
 * instead, with request code 100 and a HISTORY_ID extra, so the result arrives in the activity's
 * onActivityResult.
 */
package app.history.model;

import android.content.Intent;

import com.cylerex.master.ui.main.CommunicationActivity;
import com.cylerex.master.ui.mark.StarMarkActivity;

public final class CommunicationErrorHandler implements io.reactivex.functions.Consumer<Throwable> {

    private final CommunicationActivity activity;

    public CommunicationErrorHandler(CommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable th) {
        Intent intent = new Intent(activity, StarMarkActivity.class);
        intent.putExtra("HISTORY_ID", "");
        activity.startActivityForResult(intent, 100);
    }
}
