/*
 * Declares the text-translation layout's input field and three text views, reached by field, along
 * with the bindable view model. The constructor keeps these four views, and setViewModel is left
 * to the generated subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.history.model.TranslateViewModel;

public abstract class TextTranslateBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView translatedText;

  /**
   * Written by setViewModel and read once per pass. Null leaves darkMode false.
   */
  @Bindable
  public TranslateViewModel mViewModel;

  public TextTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputText, TextView translatedText, TextView labelText, TextView targetText,
      View vMid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
    this.translatedText = translatedText;
    this.labelText = labelText;
    this.targetText = targetText;
  }

  public abstract void setViewModel(@Nullable TranslateViewModel viewModel);
}
