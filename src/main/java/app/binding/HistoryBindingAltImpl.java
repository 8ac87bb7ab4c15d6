/*
 * Binds a HistoryViewModel's darkMode LiveData to three views: the TextView's text color and the
 * backgrounds of the toolbar and the RecyclerView. Setting the view model, or a change to
 * darkMode, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the object lock, re-reads darkMode, re-registers its observer and
 * applies either the light or the dark resources. Every dirty bit leads to the same full update,
 * because all three views depend only on darkMode.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.cylerex.master.R;
import com.cylerex.master.ui.history.HistoryViewModel;
import com.cylerex.translate.framework.BaseViewModel;

import androidx.databinding.DataBindingComponent;

public class HistoryBindingAltImpl extends HistoryBindingAlt {
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  public final android.widget.TextView mboundView1;
  /**
   * Starts with every bit set, so a rebind is reported as pending right away; the constructor's
   * invalidateAll then replaces this with 0x4.
   */
  public long mDirtyFlags = -1L;

  public HistoryBindingAltImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  /**
   * The four slots from mapBindings are 0 the ConstraintLayout, 1 the toolbar, 2 the TextView and
   * 3 the RecyclerView, as the casts show. The 1 passed up is the count of observed local fields,
   * and darkMode is the only one, under id 0.
   */
  public HistoryBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[2];
    this.mboundView1.setTag(null);
    this.recyclerView.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, so other bits are dropped; 0x4 alone still passes the 0x7 test
        // in executeBindings, and every view is updated on the next pass.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 5 is accepted; any other id leaves the binding unchanged and returns
      // false.
      if (5 == variableId) {
        setViewModel((HistoryViewModel) variable);
      } else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HistoryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 is set under the same lock that executeBindings uses. A null view model is
      // allowed: the next pass then drops the darkMode observer and applies the light resources.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the darkMode LiveData registered in executeBindings; a fieldId of 0
        // sets bit 0x1 and returns true, and anything else returns false.
        return onChangeViewModelDarkMode((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDarkMode(MutableLiveData<Boolean> viewModelDarkMode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the bits in one locked step means a change that arrives during this
      // pass sets a new bit, which leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<Boolean> viewModelDarkMode = null;
    int viewModelDarkModeMboundView1Color = 0;
    Boolean viewModelDarkModeGetValueBoxed = null;
    boolean viewModelDarkModeGetValue = false;
    BaseViewModel viewModel = mViewModel;
    Drawable viewModelDarkModeToolbarDrawable = null;
    Drawable viewModelDarkModeRecyclerViewDrawable = null;

    if ((dirtyFlags & 0x7L) != 0) {



      if (viewModel != null) {
        // read viewModel.darkMode
        viewModelDarkMode = viewModel.darkMode;
      }
      // Registration is renewed on every pass, so a new view model moves the observer to its own
      // darkMode; a null LiveData removes the old registration.
      updateLiveDataRegistration(0, viewModelDarkMode);


      if (viewModelDarkMode != null) {
        // read viewModel.darkMode.getValue()
        viewModelDarkModeGetValueBoxed = viewModelDarkMode.getValue();
      }
      // safeUnbox turns null into false, so a missing view model, LiveData or value gives
      // R.color.black text and the mol_inset_base_view_bg backgrounds.
      viewModelDarkModeGetValue = ViewDataBinding.safeUnbox(viewModelDarkModeGetValueBoxed);
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelDarkModeGetValue) {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x80L;
        }
      }
      // R.color.choice_language_title : R.color.black
      viewModelDarkModeMboundView1Color = ((viewModelDarkModeGetValue) ? (ViewDataBinding.getColorFromResource(mboundView1, R.color.choice_language_title)) : (ViewDataBinding.getColorFromResource(mboundView1, R.color.black)));
      // @drawable/mol_inset_base_view_bg_dark : @drawable/mol_inset_base_view_bg
      viewModelDarkModeToolbarDrawable = ((viewModelDarkModeGetValue) ? (AppCompatResources.getDrawable(toolbar.getContext(), R.drawable.mol_inset_base_view_bg_dark)) : (AppCompatResources.getDrawable(toolbar.getContext(), R.drawable.mol_inset_base_view_bg)));
      // @drawable/mol_inset_base_view_bg_dark : @drawable/mol_inset_base_view_bg
      viewModelDarkModeRecyclerViewDrawable = ((viewModelDarkModeGetValue) ? (AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.mol_inset_base_view_bg_dark)) : (AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.mol_inset_base_view_bg)));
    }
    // Example: darkMode becomes true, onFieldChange sets 0x1, and 0x1 & 0x7 is nonzero, so the
    // text turns choice_language_title and both backgrounds turn mol_inset_base_view_bg_dark.
    if ((dirtyFlags & 0x7L) != 0) {

      this.mboundView1.setTextColor(viewModelDarkModeMboundView1Color);
      ViewBindingAdapter.setBackground(this.recyclerView, viewModelDarkModeRecyclerViewDrawable);
      ViewBindingAdapter.setBackground(this.toolbar, viewModelDarkModeToolbarDrawable);
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.darkMode
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidate all
  flag mapping end*/
}
