package app.result.ui;

import app.cache.AppDatabaseHolder;
import app.data.entity.HistoryEntity;

public final class ResultLoadCallable<V> implements java.util.concurrent.Callable<HistoryEntity> {
    private final String key;

    public ResultLoadCallable(HistoryDialog thiz, String str) {
        this.key = str;
    }

    @Override
    public final HistoryEntity call() {
        // Looks up one history entry by the stored key on the subscribing thread.
        return AppDatabaseHolder.INSTANCE.getHistoryDao().findById(this.key);
    }
}
