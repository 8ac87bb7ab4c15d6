/*
 * Keeps the translate layout in step with seven LiveData fields of a TranslateViewModel:
 * isSourceSide, the source and target language names, darkMode, source text, showResult and output
 * text. Each LiveData owns one dirty bit from 0x1 to 0x40; the view model has 0x80 and a full
 * invalidate has 0x100. Observers and setViewModel set bits under the object lock and request a
 * rebind. executeBindings snapshots the bits and, for each group whose mask matches, re-reads only
 * that LiveData, re-registers its observer and writes the value into the views that depend on it.
 * A single text change therefore touches one view, while a new view model refreshes everything.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.cylerex.master.R;

import app.history.model.TranslateViewModel;
import androidx.databinding.DataBindingComponent;

public class TranslateBindingImpl extends ActivityCommunicationBinding {

    /**
     * Maps fifteen view ids to slots 9 through 23, so mapBindings can place those views by their
     * id instead of by a binding tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_source_language, 9);
        sViewsWithIds.put(R.id.tv_source_twoLine_language, 10);
        sViewsWithIds.put(R.id.tv_target_language, 11);
        sViewsWithIds.put(R.id.tv_target_twoLine_language, 12);
        sViewsWithIds.put(R.id.tv_language_you_say_arrow, 13);
        sViewsWithIds.put(R.id.tv_he_say_language_arrow, 14);
        sViewsWithIds.put(R.id.tv_main_language_you_say, 15);
        sViewsWithIds.put(R.id.tv_main_language_he_say, 16);
        sViewsWithIds.put(R.id.tv_main_keyboard_bg, 17);
        sViewsWithIds.put(R.id.tv_main_keyboard, 18);
        sViewsWithIds.put(R.id.tv_main_result_voice, 19);
        sViewsWithIds.put(R.id.tv_main_result_start, 20);
        sViewsWithIds.put(R.id.tv_main_result_retry, 21);
        sViewsWithIds.put(R.id.tv_main_result_copy, 22);
        sViewsWithIds.put(R.id.tv_history, 23);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public TranslateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, slots 0 to 23, filled from binding tags and from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    public TranslateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up is the count of observed local fields, ids 0 to 6, which matches the
        // cases in onFieldChange; each slot is cast to its view type and handed to the inherited
        // fields.
        super(bindingComponent, root, 7
                , (androidx.constraintlayout.widget.Group) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
                , (com.cylerex.master.widget.RecordTextView) bindings[4]
                , (com.cylerex.master.widget.RecordTextView) bindings[14]
                , (android.widget.TextView) bindings[23]
                , (com.cylerex.master.widget.RecordTextView) bindings[13]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (com.cylerex.master.widget.RecordImageView) bindings[16]
                , (com.cylerex.master.widget.RecordImageView) bindings[15]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (android.widget.ImageView) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (com.cylerex.master.widget.RecordTextView) bindings[3]
        );
        // Each of the nine views that executeBindings writes has its binding tag cleared, and then
        // the root is tagged with this binding.
        this.msgLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTarget.setTag(null);
        this.toolbar.setTag(null);
        this.tvMainResultSource.setTag(null);
        this.tvSource.setTag(null);
        this.tvTargetText.setTag(null);
        this.tvMainBg.setTag(null);
        this.tvMainResultText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x100. Every per-field mask below includes 0x100, so the next
            // pass re-reads and re-applies all seven fields.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is the only variable this binding takes; other ids return false and change nothing.
        if (5 == variableId) {
            setViewModel((TranslateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TranslateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is part of every field mask, so a new or null view model makes the next
            // pass re-read all seven LiveData and move each observer; with null, Booleans unbox to
            // false and Strings stay null.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id n is the slot passed to updateLiveDataRegistration for one LiveData,
        // and its handler sets bit 1 << n; for example, id 3 (sourceText) sets 0x8. Unknown ids
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsSourceSide((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSourceLabel((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelDarkMode((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSourceText((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelShowResult((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelTargetText((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelTransText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsSourceSide(MutableLiveData<Boolean> viewModelIsSourceSide, int fieldId) {
        // All seven handlers have this shape: only fieldId 0 sets the bit and returns true to
        // request a rebind, and any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSourceLabel(MutableLiveData<String> viewModelSourceLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDarkMode(MutableLiveData<Boolean> viewModelDarkMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSourceText(MutableLiveData<String> viewModelSourceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowResult(MutableLiveData<Boolean> viewModelShowResult, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTargetText(MutableLiveData<String> viewModelTargetText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTransText(MutableLiveData<String> viewModelTransText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and zeroed atomically, so a LiveData change that races with this pass
        // lands in mDirtyFlags and schedules a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSourceTextGetValue = null;
        Drawable viewModelIsSourceSideTvMainBgDrawable = null;
        MutableLiveData<String> viewModelTargetText = null;
        MutableLiveData<String> viewModelSourceLabel = null;
        boolean viewModelDarkModeGetValue = false;
        int viewModelDarkModeRootColor = 0;
        int viewModelDarkModeTvTargetColor = 0;
        MutableLiveData<String> viewModelSourceText = null;
        Boolean viewModelIsSourceSideGetValue = null;
        MutableLiveData<Boolean> viewModelShowResult = null;
        int viewModelDarkModeToolbarColor = 0;
        int viewModelShowResultVisibility = 0;
        MutableLiveData<Boolean> viewModelIsSourceSide = null;
        MutableLiveData<Boolean> viewModelDarkMode = null;
        boolean viewModelIsSourceSideUnboxed = false;
        String viewModelTargetTextGetValue = null;
        Boolean viewModelShowResultGetValue = null;
        TranslateViewModel viewModel = mViewModel;
        String viewModelTransTextGetValue = null;
        MutableLiveData<String> viewModelTransText = null;
        Boolean viewModelDarkModeGetValueBoxed = null;
        boolean viewModelShowResultUnboxed = false;
        String viewModelSourceLabelGetValue = null;

        // 0x1ff is the union of all nine mapped bits; each inner block then tests its own mask,
        // which is the field's bit plus 0x80 and 0x100.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: if only sourceText has changed, dirtyFlags is 0x8. Since 0x8 & 0x181 is 0,
            // this block is skipped, as is every block except the 0x188 one, and only
            // tvMainResultSource gets new text.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSourceSide
                    viewModelIsSourceSide = viewModel.isSourceSide;
                }
                // Registration happens only when this block runs; a null LiveData removes the
                // earlier observer for slot 0.
                updateLiveDataRegistration(0, viewModelIsSourceSide);


                if (viewModelIsSourceSide != null) {
                    // read viewModel.isSourceSide.getValue()
                    viewModelIsSourceSideGetValue = viewModelIsSourceSide.getValue();
                }
                // A null view model, LiveData or value unboxes to false, which picks
                // mol_shape_bg_translate_target for tvMainBg.
                viewModelIsSourceSideUnboxed = ViewDataBinding.safeUnbox(viewModelIsSourceSideGetValue);
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelIsSourceSideUnboxed) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // @drawable/mol_shape_bg_translate_source : @drawable/mol_shape_bg_translate_target
                viewModelIsSourceSideTvMainBgDrawable = ((viewModelIsSourceSideUnboxed) ? (AppCompatResources.getDrawable(tvMainBg.getContext(), R.drawable.mol_shape_bg_translate_source)) : (AppCompatResources.getDrawable(tvMainBg.getContext(), R.drawable.mol_shape_bg_translate_target)));
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sourceLanguageName
                    viewModelSourceLabel = viewModel.sourceLanguageName;
                }
                // Slot 1 tracks sourceLanguageName; its String is passed on as is, null included,
                // to tvSource.
                updateLiveDataRegistration(1, viewModelSourceLabel);


                if (viewModelSourceLabel != null) {
                    // read viewModel.sourceLanguageName.getValue()
                    viewModelSourceLabelGetValue = viewModelSourceLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.darkMode
                    viewModelDarkMode = viewModel.darkMode;
                }
                updateLiveDataRegistration(2, viewModelDarkMode);


                if (viewModelDarkMode != null) {
                    // read viewModel.darkMode.getValue()
                    viewModelDarkModeGetValueBoxed = viewModelDarkMode.getValue();
                }
                // With no value, dark mode counts as off: black target text, and background_base
                // for both slot 0 and the toolbar.
                viewModelDarkModeGetValue = ViewDataBinding.safeUnbox(viewModelDarkModeGetValueBoxed);
                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModelDarkModeGetValue) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                // R.color.choice_language_title : R.color.black
                viewModelDarkModeTvTargetColor = ViewDataBinding.getColorFromResource(tvTarget, viewModelDarkModeGetValue ? R.color.choice_language_title : R.color.black);
                // @color/drak_bg : @color/background_base
                viewModelDarkModeRootColor = ((viewModelDarkModeGetValue) ? (ViewDataBinding.getColorFromResource(mboundView0, R.color.drak_bg)) : (ViewDataBinding.getColorFromResource(mboundView0, R.color.background_base)));
                // @color/drak_bg : @color/background_base
                viewModelDarkModeToolbarColor = ((viewModelDarkModeGetValue) ? (ViewDataBinding.getColorFromResource(toolbar, R.color.drak_bg)) : (ViewDataBinding.getColorFromResource(toolbar, R.color.background_base)));
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sourceText
                    viewModelSourceText = viewModel.sourceText;
                }
                updateLiveDataRegistration(3, viewModelSourceText);


                if (viewModelSourceText != null) {
                    // read viewModel.sourceText.getValue()
                    viewModelSourceTextGetValue = viewModelSourceText.getValue();
                }
            }
            // Slot 4 tracks showResult, which controls only the visibility of msgLayout.
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showResult
                    viewModelShowResult = viewModel.showResult;
                }
                updateLiveDataRegistration(4, viewModelShowResult);


                if (viewModelShowResult != null) {
                    // read viewModel.showResult.getValue()
                    viewModelShowResultGetValue = viewModelShowResult.getValue();
                }
                viewModelShowResultUnboxed = ViewDataBinding.safeUnbox(viewModelShowResultGetValue);
                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModelShowResultUnboxed) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // GONE rather than INVISIBLE, so a hidden msgLayout takes up no layout space; a
                // null showResult also hides it.
                viewModelShowResultVisibility = ((viewModelShowResultUnboxed) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 5 tracks targetLanguageName, and its value goes to tvTargetText.
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.targetLanguageName
                    viewModelTargetText = viewModel.targetLanguageName;
                }
                updateLiveDataRegistration(5, viewModelTargetText);


                if (viewModelTargetText != null) {
                    // read viewModel.targetLanguageName.getValue()
                    viewModelTargetTextGetValue = viewModelTargetText.getValue();
                }
            }
            // Slot 6 tracks outputText, which is written to tvMainResultText below.
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.outputText
                    viewModelTransText = viewModel.outputText;
                }
                updateLiveDataRegistration(6, viewModelTransText);


                if (viewModelTransText != null) {
                    // read viewModel.outputText.getValue()
                    viewModelTransTextGetValue = viewModelTransText.getValue();
                }
            }
        }
        // The writes reuse the same masks, so a view is written only when its value was re-read
        // above; otherwise its local still holds the default and must not be applied.
        if ((dirtyFlags & 0x190L) != 0) {

            this.msgLayout.setVisibility(viewModelShowResultVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The two background colors are wrapped as drawables by
            // Converters.convertColorToDrawable before being set on slot 0 and the toolbar, while
            // tvTarget takes its color as text color.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelDarkModeRootColor));
            this.tvTarget.setTextColor(viewModelDarkModeTvTargetColor);
            ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(viewModelDarkModeToolbarColor));
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // repeated passes with the same value leave the view alone.
            TextViewBindingAdapter.setText(this.tvMainResultSource, viewModelSourceTextGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.tvSource, viewModelSourceLabelGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.tvTargetText, viewModelTargetTextGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // tvMainBg is the only view that isSourceSide drives.
            ViewBindingAdapter.setBackground(this.tvMainBg, viewModelIsSourceSideTvMainBgDrawable);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.tvMainResultText, viewModelTransTextGetValue);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.isSourceSide
        flag 1 (0x2L): viewModel.sourceLanguageName
        flag 2 (0x4L): viewModel.darkMode
        flag 3 (0x8L): viewModel.sourceText
        flag 4 (0x10L): viewModel.showResult
        flag 5 (0x20L): viewModel.targetLanguageName
        flag 6 (0x40L): viewModel.outputText
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
