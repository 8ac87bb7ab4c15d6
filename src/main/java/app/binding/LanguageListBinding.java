/*
 * Declares the language-list layout's RecyclerView, root and title views, reached by field, along
 * with the bindable view model. setViewModel is left to the generated subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.history.model.TranslateViewModel;

public abstract class LanguageListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView choiceRecyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Written by the subclass's setViewModel and read once per executeBindings pass. Null is allowed
   * and yields the light styling.
   */
  @Bindable
  public TranslateViewModel mViewModel;

  public LanguageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView choiceRecyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.choiceRecyclerView = choiceRecyclerView;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable TranslateViewModel viewModel);
}
