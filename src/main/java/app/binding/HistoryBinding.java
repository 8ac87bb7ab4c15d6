/*
 * Defines the abstract data-binding type for a layout that holds a RecyclerView and a
 * MaterialToolbar, plus a bindable HistoryViewModel slot. The constructor keeps the two views and
 * passes the rest to ViewDataBinding. HistoryBindingImpl supplies setViewModel and the code that
 * updates the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cylerex.master.ui.history.HistoryViewModel;

public abstract class HistoryBinding extends ViewDataBinding {

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @Bindable
  public HistoryViewModel mViewModel;

  public HistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.google.android.material.appbar.MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable HistoryViewModel viewModel);
}
