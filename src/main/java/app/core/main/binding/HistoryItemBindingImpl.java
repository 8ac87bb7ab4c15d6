/*
 * Builds a history row's binding by finding its six views with mapBindings and passing them, cast,
 * to ItemHistoryBinding. It has no variables and observes no fields, so invalidateAll and
 * executeBindings do nothing and hasPendingBindings is always false.
 */
package app.core.main.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.binding.ItemHistoryBinding;
import com.cylerex.master.R;

/**
 * Binds no expression: every view is found by id and filled by HistoryAdapter.
 */
public class HistoryItemBindingImpl extends ItemHistoryBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, found through its layout tag.
    sViewsWithIds = new SparseIntArray();
    // Each number is a slot in the array that mapBindings fills, and must agree with the cast at
    // the same index in the private constructor.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.tv_main_result_copy, 2);
    sViewsWithIds.put(R.id.tv_main_result_source, 3);
    sViewsWithIds.put(R.id.tv_main_result_start, 4);
    sViewsWithIds.put(R.id.tv_main_result_text, 5);
    sViewsWithIds.put(R.id.tv_main_result_voice, 6);
  }

  public HistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root plus the six ids above. A smaller count would leave the constructor
    // reading past the end of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private HistoryItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (ImageView) bindings[6]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
