/*
 * Styles the language list's root background and title colour from the view model's darkMode
 * LiveData. setViewModel and the observer callback set bits in dirtyFlags and request a rebind.
 * executeBindings takes the bits, re-registers the single observer, reads the value once and
 * writes both views together.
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
import androidx.recyclerview.widget.RecyclerView;

import app.history.model.TranslateViewModel;
import com.cylerex.master.R;

/**
 * Applies viewModel.darkMode to the root background and the title colour. Pending bits: 0x1 means darkMode
 * changed, 0x2 means the view model was replaced, 0x4 means everything is invalid. 0x8–0x40 record
 * the branch taken.
 */
public class LanguageListBindingImpl extends LanguageListBinding {
  /**
   * Only the RecyclerView, which has no binding expression, is looked up by id, into slot 2. The
   * root (slot 0) and the title (slot 1) are bound views.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  // Bits of bindings waiting to be rebound
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_choice_language, 2);
  }

  /**
   * Three slots, 0 to 2, one per view the binding reaches.
   */
  public LanguageListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3 , null, sViewsWithIds));
  }

  public LanguageListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed field: darkMode under local field id 0.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Runs a first pass at construction. With no view model yet, it applies the light drawable and
    // the text_translate_lang colour.
    invalidateAll();
  }

  /**
   * Any of the three low bits passes mask 0x7, so setting 0x4 forces both views to be rewritten.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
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
   * Only variable id 5 is accepted here; other ids return false.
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
   * Bit 0x2 makes the next pass read darkMode from the new model and move the observer to it.
   * requestRebind schedules that pass.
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

  /**
   * Only local field 0 exists, matching the single registration in executeBindings. Other ids
   * return false and trigger no rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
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
   * Taking and clearing the flags under the lock lets a change during the pass set new bits for
   * another pass.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean viewModelDarkModeGet = null;
    android.graphics.drawable.Drawable viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark = null;
    TranslateViewModel viewModel = mViewModel;
    int viewModelDarkModeBooleanTitleTextAndroidColorTextTranslateLangViewModelDarkModeBooleanTitleTextAndroidColorChoiceLanguageTitle = 0;
    MutableLiveData<Boolean> viewModelDarkMode = null;
    boolean viewModelDarkModeBoolean = false;

    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.darkMode
        viewModelDarkMode = viewModel.darkMode;
      }
      // This re-registers on every pass, so a new view model's darkMode LiveData is observed. Null
      // drops the observer.
      updateLiveDataRegistration(0, viewModelDarkMode);


      if (viewModelDarkMode != null) {
        // read viewModel.darkMode.getValue()
        viewModelDarkModeGet = viewModelDarkMode.getValue();
      }

      // read safeUnbox(viewModel.darkMode.getValue())
      viewModelDarkModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDarkModeGet);
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelDarkModeBoolean) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
      }
      // Example: darkMode true gives mol_inset_choice_bg_dark and the choice_language_title
      // colour; false or null gives mol_inset_choice_bg and text_translate_lang.
      if(viewModelDarkModeBoolean) {
            viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg_dark);
      }
      else {
            viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg);
      }
      // getColorFromResource resolves the colour through the title view's context.
      if(viewModelDarkModeBoolean) {
            viewModelDarkModeBooleanTitleTextAndroidColorTextTranslateLangViewModelDarkModeBooleanTitleTextAndroidColorChoiceLanguageTitle = getColorFromResource(titleText, R.color.choice_language_title);
      }
      else {
            viewModelDarkModeBooleanTitleTextAndroidColorTextTranslateLangViewModelDarkModeBooleanTitleTextAndroidColorChoiceLanguageTitle = getColorFromResource(titleText, R.color.text_translate_lang);
      }
    }
    // Uses the same mask as the read block, so both locals have been computed whenever they are
    // written.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, viewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgViewModelDarkModeBooleanRootLayoutAndroidDrawableMolInsetChoiceBgDark);
      this.titleText.setTextColor(viewModelDarkModeBooleanTitleTextAndroidColorTextTranslateLangViewModelDarkModeBooleanTitleTextAndroidColorChoiceLanguageTitle);
    }
  }
}
