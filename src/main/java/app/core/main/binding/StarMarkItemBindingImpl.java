package app.core.main.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds nothing, as the empty history row: no code inflates this layout.
 */
public class StarMarkItemBindingImpl extends HistoryEmptyItemBindingImpl {

  public StarMarkItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root);
  }
}
