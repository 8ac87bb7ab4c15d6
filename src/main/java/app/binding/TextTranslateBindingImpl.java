/*
 * Recolours the translation input, its label and the root background from the view model's
 * darkMode LiveData. Observer callbacks and setViewModel record bits in dirtyFlags and request a
 * rebind. executeBindings takes the bits, re-registers the single observer, reads the value once
 * and then writes four properties together. translatedText and targetText are held by the base
 * class but not styled here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.history.model.TranslateViewModel;
import com.cylerex.master.R;

/**
 * Applies viewModel.darkMode to the input background, root background and two text colours. Pending
 * bits: 0x1 means darkMode's value changed, 0x2 means the view model was replaced, 0x4 means
 * everything is invalid.
 */
public class TextTranslateBindingImpl extends TextTranslateBinding {
  /**
   * Views with an id but no binding expression: tv_text_translate_target in slot 3, v_mid in slot
   * 4 and tv_text_translate in slot 5.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  // Bits of bindings waiting to be rebound
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_text_translate_target, 3);
    sViewsWithIds.put(R.id.v_mid, 4);
    sViewsWithIds.put(R.id.tv_text_translate, 5);
  }

  /**
   * Six slots, 0 to 5. The bound views fill 0 (root), 1 (label) and 2 (input).
   */
  public TextTranslateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 6 , null, sViewsWithIds));
  }

  /**
   * Slots go to the base constructor in its parameter order: input 2, translatedText 5, label 1,
   * targetText 3, v_mid 4. A swapped index would bind the wrong view or fail the cast.
   */
  public TextTranslateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of observed fields. Only darkMode is observed, under local field id 0.
    super(bindingComponent, root, 1
        , (EditText) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (View) bindings[4]
        );
    this.inputText.setTag(null);
    this.labelText.setTag(null);
    // The root, slot 0, is kept in this class's own field, since the base constructor takes no
    // root layout parameter.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // This forces a first pass even before a view model is set. A null view model then reads darkMode
    // as false.
    invalidateAll();
  }

  /**
   * Assigning 0x4 replaces any pending bits, and 0x4 alone passes the 0x7 mask, so all four
   * properties are rewritten.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction, or after any change, until executeBindings copies and clears
   * the flags.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only variable id 5 is accepted; other ids return false and change nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (5 == variableId) {
      setViewModel((TranslateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x2 makes the next pass read darkMode from the new model. notifyPropertyChanged(5) tells
   * property listeners, and requestRebind schedules the pass rather than running it here.
   */
  @Override
  public void setViewModel(@Nullable TranslateViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field id 0 is the slot that darkMode is registered under in executeBindings. The cast
        // depends on that pairing.
        return onChangeViewModelDarkMode((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 is the whole-value change that LiveData reports. It sets 0x1 and returns true so a
   * rebind follows.
   */
  private boolean onChangeViewModelDarkMode(MutableLiveData<Boolean> viewModelDarkMode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Copying and then clearing the flags under the lock means a change that arrives during the pass
   * sets fresh bits and triggers another pass instead of being lost.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean viewModelDarkModeGetValue = null;
    android.graphics.drawable.Drawable viewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputViewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputDark = null;
    android.graphics.drawable.Drawable viewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextViewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextDark = null;
    int viewModelDarkModeBooleanTrueInputTextAndroidColorChoiceLanguageTitleViewModelDarkModeBooleanInputTextAndroidColorBlack = 0;
    TranslateViewModel viewModel = mViewModel;
    int viewModelDarkModeBooleanLabelTextAndroidColorTextTranslateTopViewModelDarkModeBooleanLabelTextAndroidColorChoiceLanguageHeSayBg = 0;
    Boolean viewModelDarkModeGet = null;
    MutableLiveData<Boolean> viewModelDarkMode = null;
    boolean viewModelDarkModeBoolean = false;

    // Every pending bit leads to the same work, since all four outputs depend on darkMode alone.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.darkMode
        viewModelDarkMode = viewModel.darkMode;
      }
      // This runs on every pass, so a replaced view model moves the observer to its own darkMode
      // LiveData. Null drops the observer.
      updateLiveDataRegistration(0, viewModelDarkMode);


      if (viewModelDarkMode != null) {
        // read viewModel.darkMode.getValue()
        viewModelDarkModeGet = viewModelDarkMode.getValue();
      }

      // read safeUnbox(viewModel.darkMode.getValue())
      viewModelDarkModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDarkModeGet);
      // The higher bits set here (0x8 to 0x400) record which branch was taken. Later checks use
      // only mask 0x7.
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelDarkModeBoolean) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x200L;
        }
      }
      // Example: darkMode true gives the label text_translate_top, the input
      // mol_shape_bg_text_translate_input_dark, the root mol_shape_bg_translate_text_dark and the
      // input text choice_language_title. False gives choice_language_he_say_bg,
      // mol_shape_bg_text_translate_input, mol_shape_bg_translate_text and black.
      if(viewModelDarkModeBoolean) {
            viewModelDarkModeBooleanLabelTextAndroidColorTextTranslateTopViewModelDarkModeBooleanLabelTextAndroidColorChoiceLanguageHeSayBg = getColorFromResource(labelText, R.color.text_translate_top);
      }
      else {
            viewModelDarkModeBooleanLabelTextAndroidColorTextTranslateTopViewModelDarkModeBooleanLabelTextAndroidColorChoiceLanguageHeSayBg = getColorFromResource(labelText, R.color.choice_language_he_say_bg);
      }
      // Drawables resolve through the target view's context via AppCompatResources, and colours
      // resolve via getColorFromResource on the same view.
      if(viewModelDarkModeBoolean) {
            viewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputViewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputDark = AppCompatResources.getDrawable(inputText.getContext(), R.drawable.mol_shape_bg_text_translate_input_dark);
      }
      else {
            viewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputViewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputDark = AppCompatResources.getDrawable(inputText.getContext(), R.drawable.mol_shape_bg_text_translate_input);
      }
      if(viewModelDarkModeBoolean) {
            viewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextViewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextDark = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_shape_bg_translate_text_dark);
      }
      else {
            viewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextViewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextDark = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_shape_bg_translate_text);
      }
      if(viewModelDarkModeBoolean) {
            viewModelDarkModeBooleanTrueInputTextAndroidColorChoiceLanguageTitleViewModelDarkModeBooleanInputTextAndroidColorBlack = getColorFromResource(inputText, R.color.choice_language_title);
      }
      else {
            viewModelDarkModeBooleanTrueInputTextAndroidColorChoiceLanguageTitleViewModelDarkModeBooleanInputTextAndroidColorBlack = getColorFromResource(inputText, R.color.black);
      }
    }
    // Uses the same 0x7 mask as the read block, so every local has been computed before it is
    // written.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.inputText, viewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputViewModelDarkModeBooleanInputTextAndroidDrawableMolShapeBgTextTranslateInputDark);
      this.inputText.setTextColor(viewModelDarkModeBooleanTrueInputTextAndroidColorChoiceLanguageTitleViewModelDarkModeBooleanInputTextAndroidColorBlack);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, viewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextViewModelDarkModeBooleanRootLayoutAndroidDrawableMolShapeBgTranslateTextDark);
      this.labelText.setTextColor(viewModelDarkModeBooleanLabelTextAndroidColorTextTranslateTopViewModelDarkModeBooleanLabelTextAndroidColorChoiceLanguageHeSayBg);
    }
  }
}
