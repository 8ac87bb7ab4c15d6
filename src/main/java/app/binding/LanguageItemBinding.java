/*
 * Declares a language row's check box and name text, plus three bindable values: name, code and
 * selectListener. Each value has an abstract setter, so the subclass decides what a change
 * redraws, and a getter that reads the protected field. The static inflate builds the row from
 * mol_item_choice_language through DataBindingUtil, which picks the concrete binding class for
 * that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylerex.master.R;

/**
 * One row of the language list: the name is shown, and selectListener takes a tap on the row.
 */
public abstract class LanguageItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCheckLanguage;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected String mName;

  @Bindable
  protected String mCode;

  @Bindable
  protected View.OnClickListener mSelectListener;

  protected LanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCheckLanguage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheckLanguage = cbCheckLanguage;
    this.nameText = nameText;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setCode(@Nullable String code);

  @Nullable
  public String getCode() {
    return mCode;
  }

  public abstract void setSelectListener(@Nullable View.OnClickListener selectListener);

  @Nullable
  public View.OnClickListener getSelectListener() {
    return mSelectListener;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's result is generic; returning it as LanguageItemBinding works only because
    // the mapper gives this layout a subclass of it.
    return DataBindingUtil.inflate(inflater, R.layout.mol_item_choice_language, root, attachToRoot);
  }
}
