/*
 * Exposes the result dialog's six views as public final fields and keeps a ResultViewModel in a
 * protected @Bindable field. The concrete binding passes the views it found through the
 * constructor and implements setViewModel. No getter for the model is declared, so only that
 * subclass reads it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylerex.master.ui.main.ResultViewModel;

/**
 * Holds the result dialog's views and the bound view model. rootLayout is the content that turns
 * with the device.
 */
public abstract class ResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final TextView resultCardText;

  @NonNull
  public final TextView resultContentText;

  @NonNull
  public final TextView resultTitleText;

  @NonNull
  public final ImageView voiceImage;

  @Bindable
  protected ResultViewModel mViewModel;

  /**
   * Views are stored without checks, in the order the subclass casts them from its bindings array.
   */
  protected ResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FloatingActionButton fabButton, TextView resultCardText,
      TextView resultContentText, TextView resultTitleText, ImageView voiceImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.fabButton = fabButton;
    this.resultCardText = resultCardText;
    this.resultContentText = resultContentText;
    this.resultTitleText = resultTitleText;
    this.voiceImage = voiceImage;
  }

  /**
   * A null model is accepted; what is redrawn when the model changes is decided by the
   * implementing class.
   */
  public abstract void setViewModel(@Nullable ResultViewModel viewModel);
}
