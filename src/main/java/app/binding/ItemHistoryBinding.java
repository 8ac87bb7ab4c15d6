/*
 * Holds the six views of one history row as public final fields, handed in by a concrete binding
 * after it has found them by id. It declares no variables, so the code that shows a row fills
 * these views directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one history row.
 */
public abstract class ItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView tvMainResultCopy;

  @NonNull
  public final TextView tvMainResultSource;

  @NonNull
  public final ImageView tvMainResultStart;

  @NonNull
  public final TextView tvMainResultText;

  @NonNull
  public final ImageView tvMainResultVoice;

  /**
   * Arguments are copied as given, in the order that HistoryItemBindingImpl casts slots one to six
   * of its bindings array.
   */
  protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView tvMainResultCopy, TextView tvMainResultSource,
      ImageView tvMainResultStart, TextView tvMainResultText, ImageView tvMainResultVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvMainResultCopy = tvMainResultCopy;
    this.tvMainResultSource = tvMainResultSource;
    this.tvMainResultStart = tvMainResultStart;
    this.tvMainResultText = tvMainResultText;
    this.tvMainResultVoice = tvMainResultVoice;
  }
}
