/*
 * Consumer that hands a loaded history list to the view model's history LiveData through
 * postValue, which may be called from a worker thread and delivers on the main thread.
 */
package app.history.ui;

import app.data.entity.HistoryEntity;

import com.cylerex.master.ui.history.HistoryViewModel;

import java.util.List;

public final class HistoryLoadConsumer implements io.reactivex.functions.Consumer<List<HistoryEntity>> {
    private final HistoryViewModel model;

    public HistoryLoadConsumer(HistoryViewModel viewModel) {
        this.model = viewModel;
    }

    @Override
    public final void accept(List<HistoryEntity> list) {
        model.getHistoryList().postValue(list);
    }
}
