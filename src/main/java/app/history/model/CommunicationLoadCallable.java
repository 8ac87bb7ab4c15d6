/*
 * Shared stateless Callable that returns every history row by blocking the calling thread until
 * the history DAO's getAll stream emits its first list.
 */
package app.history.model;

import app.cache.AppDatabaseHolder;
import app.data.entity.HistoryEntity;

import java.util.List;

public final class CommunicationLoadCallable implements java.util.concurrent.Callable<List<? extends HistoryEntity>> {

    public static final CommunicationLoadCallable INSTANCE = new CommunicationLoadCallable();

    @Override
    public final List<HistoryEntity> call() {
        return AppDatabaseHolder.INSTANCE.getHistoryDao().getAll().blockingFirst();
    }
}
