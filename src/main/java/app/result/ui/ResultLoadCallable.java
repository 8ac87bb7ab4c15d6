/*
 * Callable that fetches the history entity whose id was passed at construction, using the history
 * DAO's findById, and returns whatever the DAO gives back.
 */
package app.result.ui;

import app.cache.AppDatabaseHolder;
import app.data.entity.HistoryEntity;

public final class ResultLoadCallable implements java.util.concurrent.Callable<HistoryEntity> {
    private final String key;

    public ResultLoadCallable(HistoryDialog fragment, String historyId) {
        this.key = historyId;
    }

    @Override
    public final HistoryEntity call() {
        return AppDatabaseHolder.INSTANCE.getHistoryDao().findById(this.key);
    }
}
