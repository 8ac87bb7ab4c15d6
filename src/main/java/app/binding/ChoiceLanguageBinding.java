/*
 * Declares the views of the language-choice layout that callers and the generated subclass reach
 * by field, along with the bindable view model. The constructor hands the root and local field
 * count to ViewDataBinding and keeps six of the passed views as final fields. The subclass
 * supplies setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.history.model.TranslateViewModel;
import com.cylerex.master.widget.RecordTextView;

public abstract class ChoiceLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RecordTextView choiceLanguageText;

  @NonNull
  public final RecordTextView languageHeSayArrow;

  @NonNull
  public final RecordTextView languageYouSayArrow;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecordTextView sourceLanguageText;

  @NonNull
  public final TextView startUsingText;

  /**
   * Holds the current view model. The subclass's setViewModel writes it, and executeBindings reads
   * it once per pass. Null is allowed and leaves the language names unset.
   */
  @Bindable
  public TranslateViewModel mViewModel;

  public ChoiceLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView tvChoiceLanguageHeSay, TextView tvChoiceLanguageTitle,
      TextView tvChoiceLanguageYouSay, TextView tvHeSay, RecordTextView sourceLanguageText,
      RecordTextView languageHeSayArrow, RecordTextView languageYouSayArrow,
      TextView startUsingText, TextView tvYouSay, RecordTextView choiceLanguageText, View vDiv,
      View vMid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.sourceLanguageText = sourceLanguageText;
    this.languageHeSayArrow = languageHeSayArrow;
    this.languageYouSayArrow = languageYouSayArrow;
    this.startUsingText = startUsingText;
    this.choiceLanguageText = choiceLanguageText;
  }

  public abstract void setViewModel(@Nullable TranslateViewModel viewModel);
}
