package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The row shown when there is no history.
 */
public abstract class ItemHistoryEmptyBinding extends ViewDataBinding {
  protected ItemHistoryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
