/*
 * Callable that deletes the one history entity given at construction through the history DAO, then
 * returns Unit as its non-null result.
 */
package app.history.ui;

import app.cache.AppDatabaseHolder;
import app.data.entity.HistoryEntity;

import kotlin.Unit;

public final class HistoryClearCallable implements java.util.concurrent.Callable<Unit> {
    private final HistoryEntity entry;

    public HistoryClearCallable(HistoryEntity entity) {
        this.entry = entity;
    }

    @Override
    public final Unit call() {
        AppDatabaseHolder.INSTANCE.getHistoryDao().delete(entry);
        return Unit.INSTANCE;
    }
}
