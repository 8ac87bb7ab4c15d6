/*
 * Keeps the root background and two language-name text views in step with three LiveData fields of
 * TranslateViewModel. Observer callbacks and setViewModel OR bits into dirtyFlags under the
 * instance lock and request a rebind. executeBindings then takes and clears the bits, re-registers
 * observers for each affected field, reads current values and writes only the views whose masks
 * match. The text views are wired crosswise: sourceLanguageText receives targetLanguageName and
 * choiceLanguageText receives sourceLanguageName.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.history.model.TranslateViewModel;
import com.cylerex.master.R;
import com.cylerex.master.widget.RecordTextView;

/**
 * Binds sourceLanguageName, targetLanguageName and darkMode. Pending bits: 0x1 source name, 0x2 target
 * name, 0x4 darkMode, 0x8 view model replaced, 0x10 everything invalid. 0x20 and 0x40 record which
 * darkMode branch was taken.
 */
public class ChoiceLanguageBindingImpl extends ChoiceLanguageBinding {
  /**
   * Maps the ids of views that have no binding expression to their slot in the array mapBindings
   * fills; for example, tv_start_using goes to slot 12. Slots 0 to 2 hold the bound views and are
   * absent here.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // Bits of bindings waiting to be rebound
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_choice_language_title, 3);
    sViewsWithIds.put(R.id.tv_choice_language_you_say, 4);
    sViewsWithIds.put(R.id.tv_choice_language_he_say, 5);
    sViewsWithIds.put(R.id.v_mid, 6);
    sViewsWithIds.put(R.id.tv_you_say, 7);
    sViewsWithIds.put(R.id.tv_he_say, 8);
    sViewsWithIds.put(R.id.tv_language_you_say_arrow, 9);
    sViewsWithIds.put(R.id.tv_language_he_say_arrow, 10);
    sViewsWithIds.put(R.id.v_div, 11);
    sViewsWithIds.put(R.id.tv_start_using, 12);
  }

  /**
   * The array size 13 covers slots 0 to 12, one per view the binding reaches, so a higher slot
   * would need a larger count.
   */
  public ChoiceLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 13 , null, sViewsWithIds));
  }

  /**
   * Casts each slot to its view type in the order the base constructor declares its parameters. A
   * swapped index would hand the wrong view to a field or fail the cast.
   */
  public ChoiceLanguageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 observed fields: local id 0 is the source name, 1 is the target name, 2 is darkMode.
    super(bindingComponent, root, 3
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[8]
        , (RecordTextView) bindings[2]
        , (RecordTextView) bindings[10]
        , (RecordTextView) bindings[9]
        , (TextView) bindings[12]
        , (TextView) bindings[7]
        , (RecordTextView) bindings[1]
        , (View) bindings[11]
        , (View) bindings[6]
        );
    this.rootLayout.setTag(null);
    this.sourceLanguageText.setTag(null);
    this.choiceLanguageText.setTag(null);
    setRootTag(root);
    // Forces a first pass even before a view model is set, which applies the light background and
    // null texts.
    invalidateAll();
  }

  /**
   * Assigns 0x10 rather than OR-ing it, so the separate bits are discarded. 0x10 is in every mask
   * executeBindings tests (0x19, 0x1a, 0x1c), so all three views are rewritten.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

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
   * Only variable id 6 is accepted; any other id returns false and changes nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((TranslateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x8 is part of all three masks, so the next pass re-reads and re-registers every LiveData
   * against the new model. requestRebind schedules that pass rather than running it here.
   */
  @Override
  public void setViewModel(@Nullable TranslateViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  /**
   * Called when a LiveData registered through updateLiveDataRegistration changes. localFieldId is
   * the slot it was registered under (0, 1 or 2), and returning true asks for a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSourceLanguageName((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelTargetLanguageName((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelDarkMode((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Bit 0x1 matches only mask 0x19, so a change here rewrites choiceLanguageText alone.
   */
  private boolean onChangeViewModelSourceLanguageName(
      MutableLiveData<String> viewModelSourceLanguageName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 matches only mask 0x1a, which rewrites sourceLanguageText.
   */
  private boolean onChangeViewModelTargetLanguageName(
      MutableLiveData<String> viewModelTargetLanguageName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 matches only mask 0x1c, which recomputes and sets the root background.
   */
  private boolean onChangeViewModelDarkMode(MutableLiveData<Boolean> viewModelDarkMode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Copying and clearing the flags under the lock means a change that arrives mid-pass sets fresh
   * bits and triggers another pass instead of being lost.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MutableLiveData<String> viewModelSourceLanguageName = null;
    android.graphics.drawable.Drawable viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark = null;
    java.lang.String viewModelSourceLanguageNameGet = null;
    TranslateViewModel viewModel = mViewModel;
    java.lang.String viewModelTargetLanguageNameGet = null;
    Boolean viewModelDarkModeGet = null;
    MutableLiveData<String> viewModelTargetLanguageName = null;
    boolean viewModelDarkModeBoolean = false;
    MutableLiveData<Boolean> viewModelDarkMode = null;

    if ((dirtyFlags & 0x1fL) != 0) {


      // read viewModel.sourceLanguageName
      if ((dirtyFlags & 0x19L) != 0) {
      // With no view model the LiveData stays null, so the registration below detaches any earlier
      // observer in slot 0 and the text becomes null.
      if (viewModel != null) {
        // read viewModel.sourceLanguageName
        viewModelSourceLanguageName = viewModel.sourceLanguageName;
      }
      // Slots 0, 1 and 2 registered here must match the cases in onFieldChange, which cast the
      // object back to the LiveData type registered in that slot.
      updateLiveDataRegistration(0, viewModelSourceLanguageName);


      if (viewModelSourceLanguageName != null) {
        // read viewModel.sourceLanguageName.getValue()
        viewModelSourceLanguageNameGet = viewModelSourceLanguageName.getValue();
      }
      }
      // read viewModel.targetLanguageName
      if ((dirtyFlags & 0x1aL) != 0) {
      if (viewModel != null) {
        // read viewModel.targetLanguageName
        viewModelTargetLanguageName = viewModel.targetLanguageName;
      }
      updateLiveDataRegistration(1, viewModelTargetLanguageName);


      if (viewModelTargetLanguageName != null) {
        // read viewModel.targetLanguageName.getValue()
        viewModelTargetLanguageNameGet = viewModelTargetLanguageName.getValue();
      }
      }
      // read viewModel.darkMode
      if ((dirtyFlags & 0x1cL) != 0) {
      // 0x1c means darkMode changed, the view model was replaced, or everything is invalid. A null
      // value unboxes to false.
      if (viewModel != null) {
        // read viewModel.darkMode
        viewModelDarkMode = viewModel.darkMode;
      }
      updateLiveDataRegistration(2, viewModelDarkMode);


      if (viewModelDarkMode != null) {
        // read viewModel.darkMode.getValue()
        viewModelDarkModeGet = viewModelDarkMode.getValue();
      }

      // read safeUnbox(viewModel.darkMode.getValue())
      viewModelDarkModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDarkModeGet);
      if((dirtyFlags & 0x1cL) != 0) {
        if(viewModelDarkModeBoolean) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
      // A true value picks mol_inset_choice_bg_dark, otherwise mol_inset_choice_bg, resolved
      // through the root's context.
      if(viewModelDarkModeBoolean) {
            viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg_dark);
      }
      else {
            viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg);
      }
      }
    }
    // When only a name changed (flags 0x1), the drawable local stays null, but this guard skips
    // setBackground, so the current background is kept.
    if ((dirtyFlags & 0x1cL) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark);
    }
    // Each write runs under the same mask used to read its value, so no view is written from a
    // local whose read was skipped.
    if ((dirtyFlags & 0x1aL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceLanguageText, viewModelTargetLanguageNameGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.choiceLanguageText, viewModelSourceLanguageNameGet);
    }
  }
}
