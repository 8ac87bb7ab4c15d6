/*
 * Declares the views of the main screen that the layout gives ids to as public final fields, plus
 * the TranslateViewModel it binds. A concrete subclass finds the views, casts each, and passes
 * them to the constructor. The constructor hands the binding component, root and observed-field
 * count to ViewDataBinding, then copies each view into its field. The view model sits in a
 * protected @Bindable field and is set only through the abstract setViewModel, so how setting it
 * leads to a redraw is up to that subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.cylerex.master.widget.RecordImageView;
import com.cylerex.master.widget.RecordTextView;

import app.history.model.TranslateViewModel;

/**
 * Holds the main screen's views and the bound view model. The parameter order must match the
 * casts from the bindings array in TranslateBindingImpl.
 */
public abstract class ActivityCommunicationBinding extends ViewDataBinding {
  @NonNull
  public final Group msgLayout;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecordTextView tvTargetText;

  @NonNull
  public final RecordTextView tvHeSayLanguageArrow;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final RecordTextView tvLanguageYouSayArrow;

  @NonNull
  public final ImageView tvMainKeyboard;

  @NonNull
  public final TextView tvMainKeyboardBg;

  @NonNull
  public final RecordImageView tvMainLanguageHeSay;

  @NonNull
  public final RecordImageView tvMainLanguageYouSay;

  @NonNull
  public final ImageView tvMainResultCopy;

  @NonNull
  public final ImageView tvMainResultRetry;

  @NonNull
  public final TextView tvMainResultSource;

  @NonNull
  public final ImageView tvMainResultStart;

  @NonNull
  public final AppCompatTextView tvMainResultText;

  @NonNull
  public final ImageView tvMainResultVoice;

  /**
   * The tv prefix does not tell the type: this one is the screen's ConstraintLayout, and
   * tvMainKeyboard and several tvMainResult fields are ImageViews, so go by the declared type.
   */
  @NonNull
  public final ConstraintLayout tvMainBg;

  @NonNull
  public final TextView tvSourceLanguage;

  @NonNull
  public final TextView tvSourceTwoLineLanguage;

  @NonNull
  public final TextView tvTargetLanguage;

  @NonNull
  public final TextView tvTargetTwoLineLanguage;

  @NonNull
  public final RecordTextView tvSource;

  @Bindable
  protected TranslateViewModel mViewModel;

  protected ActivityCommunicationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group msgLayout, TextView tvTarget, MaterialToolbar toolbar,
      RecordTextView tvTargetText, RecordTextView tvHeSayLanguageArrow, TextView tvHistory,
      RecordTextView tvLanguageYouSayArrow, ImageView tvMainKeyboard, TextView tvMainKeyboardBg,
      RecordImageView tvMainLanguageHeSay, RecordImageView tvMainLanguageYouSay,
      ImageView tvMainResultCopy, ImageView tvMainResultRetry, TextView tvMainResultSource,
      ImageView tvMainResultStart, AppCompatTextView tvMainResultText,
      ImageView tvMainResultVoice, ConstraintLayout tvMainBg, TextView tvSourceLanguage,
      TextView tvSourceTwoLineLanguage, TextView tvTargetLanguage,
      TextView tvTargetTwoLineLanguage, RecordTextView tvSource) {
    // _localFieldCount sizes ViewDataBinding's table of observed local fields and must match the
    // field ids the subclass's onFieldChange handles.
    super(_bindingComponent, _root, _localFieldCount);
    this.msgLayout = msgLayout;
    this.tvTarget = tvTarget;
    this.toolbar = toolbar;
    this.tvTargetText = tvTargetText;
    this.tvHeSayLanguageArrow = tvHeSayLanguageArrow;
    this.tvHistory = tvHistory;
    this.tvLanguageYouSayArrow = tvLanguageYouSayArrow;
    this.tvMainKeyboard = tvMainKeyboard;
    this.tvMainKeyboardBg = tvMainKeyboardBg;
    this.tvMainLanguageHeSay = tvMainLanguageHeSay;
    this.tvMainLanguageYouSay = tvMainLanguageYouSay;
    this.tvMainResultCopy = tvMainResultCopy;
    this.tvMainResultRetry = tvMainResultRetry;
    this.tvMainResultSource = tvMainResultSource;
    this.tvMainResultStart = tvMainResultStart;
    this.tvMainResultText = tvMainResultText;
    this.tvMainResultVoice = tvMainResultVoice;
    this.tvMainBg = tvMainBg;
    this.tvSourceLanguage = tvSourceLanguage;
    this.tvSourceTwoLineLanguage = tvSourceTwoLineLanguage;
    this.tvTargetLanguage = tvTargetLanguage;
    this.tvTargetTwoLineLanguage = tvTargetTwoLineLanguage;
    this.tvSource = tvSource;
  }

  /**
   * A null model is accepted; the implementing class stores it in mViewModel and decides which
   * expressions become stale and when a rebind is requested.
   */
  public abstract void setViewModel(@Nullable TranslateViewModel viewModel);
}
