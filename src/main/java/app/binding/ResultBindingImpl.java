/*
 * Restyles the result card, its two text colours and the voice icon from the view model's darkMode
 * LiveData, read through the BaseViewModel type. dirtyFlags uses three pending bits: 0x1 means
 * darkMode changed, 0x2 means the view model was replaced, 0x4 means everything is invalid. Any of
 * them makes executeBindings re-register the observer, read the value once and write all four
 * properties together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylerex.master.R;
import com.cylerex.master.ui.main.ResultViewModel;
import com.cylerex.translate.framework.BaseViewModel;

public class ResultBindingImpl extends ResultBinding {
  /**
   * choice_parent (slot 5) and fab_result (slot 6) have ids but no binding expression, so they are
   * found by id. The other slots hold bound views.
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
    sViewsWithIds.put(R.id.choice_parent, 5);
    sViewsWithIds.put(R.id.fab_result, 6);
  }

  /**
   * Seven slots, 0 to 6, one per view the binding reaches.
   */
  public ResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 7 , null, sViewsWithIds));
  }

  /**
   * One observed field: darkMode under local field id 0.
   */
  public ResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[5]
        , (FloatingActionButton) bindings[6]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        );
    // The root, slot 0, is kept in this class's own field rather than passed to the base
    // constructor.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.resultCardText.setTag(null);
    this.resultContentText.setTag(null);
    this.resultTitleText.setTag(null);
    this.voiceImage.setTag(null);
    setRootTag(root);
    // The first pass runs even with no view model and gives the light resources, because a missing
    // darkMode unboxes to false.
    invalidateAll();
  }

  /**
   * 0x4 alone passes mask 0x7, so every styled view is rewritten.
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
   * Only variable id 5 is accepted; other ids return false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (5 == variableId) {
      setViewModel((ResultViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x2 makes the next pass read darkMode from the new model and move the observer to it.
   */
  @Override
  public void setViewModel(@Nullable ResultViewModel ViewModel) {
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
        return onChangeViewModelDarkMode((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 is the whole-value change. It sets 0x1 and returns true so a rebind follows.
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
   * Copying and then clearing the flags under the lock means a change arriving mid-pass sets fresh
   * bits and schedules another pass.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean viewModelDarkModeGet = null;
    android.graphics.drawable.Drawable voiceImageDrawable = null;
    BaseViewModel viewModel = mViewModel;
    android.graphics.drawable.Drawable resultCardBackground = null;
    int resultContentTextColor = 0;
    MutableLiveData<Boolean> viewModelDarkMode = null;
    int resultTitleTextColor = 0;
    boolean viewModelDarkModeBoolean = false;

    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.darkMode
        viewModelDarkMode = viewModel.darkMode;
      }
      // Registering on every pass keeps the observer on the current model's LiveData; null removes
      // it.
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
      // Example: darkMode true gives the title choice_language_title, the icon mol_ic_voice, the
      // card mol_shape_bg_dark_round and the content result_content. False or null gives black,
      // mol_ic_voice_black, mol_shape_bg_white_round and black.
      if(viewModelDarkModeBoolean) {
            resultTitleTextColor = getColorFromResource(resultTitleText, R.color.choice_language_title);
      }
      else {
            resultTitleTextColor = getColorFromResource(resultTitleText, R.color.black);
      }
      if(viewModelDarkModeBoolean) {
            voiceImageDrawable = AppCompatResources.getDrawable(voiceImage.getContext(), R.drawable.mol_ic_voice);
      }
      else {
            voiceImageDrawable = AppCompatResources.getDrawable(voiceImage.getContext(), R.drawable.mol_ic_voice_black);
      }
      if(viewModelDarkModeBoolean) {
            resultCardBackground = AppCompatResources.getDrawable(resultCardText.getContext(), R.drawable.mol_shape_bg_dark_round);
      }
      else {
            resultCardBackground = AppCompatResources.getDrawable(resultCardText.getContext(), R.drawable.mol_shape_bg_white_round);
      }
      if(viewModelDarkModeBoolean) {
            resultContentTextColor = getColorFromResource(resultContentText, R.color.result_content);
      }
      else {
            resultContentTextColor = getColorFromResource(resultContentText, R.color.black);
      }
    }
    // Uses the same mask as the read block, so all four locals are computed before use. This
    // binding never changes rootLayout's background.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.resultCardText, resultCardBackground);
      this.resultContentText.setTextColor(resultContentTextColor);
      this.resultTitleText.setTextColor(resultTitleTextColor);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.voiceImage, voiceImageDrawable);
    }
  }
}
