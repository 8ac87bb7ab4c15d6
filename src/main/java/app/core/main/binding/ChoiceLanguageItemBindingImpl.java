/*
 * Binds one language row. setName and setSelectListener store a value, raise its pending bit and
 * request a rebind. executeBindings, run later by ViewDataBinding, applies only what is pending.
 * It reads and clears the bits in one synchronized block, so a setter that races a bind lands
 * either in this pass or in the next.
 */
package app.core.main.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.LanguageItemBinding;
import com.cylerex.master.R;

/**
 * Shows name in the name text and hands a tap on the row to selectListener. Pending bits: 0x1
 * name, 0x2 selectListener, 0x4 everything invalid. code is held, not shown.
 */
public class ChoiceLanguageItemBindingImpl extends LanguageItemBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags = -1L;

  static {
    // Slots 0 and 1 are found through layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cb_check_language, 2);
  }

  public ChoiceLanguageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ChoiceLanguageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[2]
        , (TextView) bindings[1]
        );
    // Clears the tag that mapBindings read, then setRootTag marks the root so
    // DataBindingUtil.getBinding can find this binding from the view.
    root.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    // Sets 0x4, so the first bind writes both the name and the listener even if neither setter is
    // ever called.
    invalidateAll();
  }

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
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is accepted by id; callers must use the typed setters, and false reports the id
    // as not handled.
    return false;
  }

  @Override
  public void setName(@Nullable String name) {
    this.mName = name;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setCode(@Nullable String code) {
    // Only stored: no pending bit and no rebind, since no bound expression reads code.
    this.mCode = code;
  }

  @Override
  public void setSelectListener(@Nullable View.OnClickListener selectListener) {
    this.mSelectListener = selectListener;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // 0x5 covers name or everything. For example, after invalidateAll the flags are 0x4 and both
    // tests pass; after only setSelectListener they are 0x2 and the text is left alone.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, mName);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      getRoot().setOnClickListener(mSelectListener);
    }
  }
}
