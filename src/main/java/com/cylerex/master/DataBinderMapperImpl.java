/*
 * Maps this module's data binding layouts to their binding classes for the AndroidX data binding
 * runtime. A layout resource id is first turned into a small local code through layoutCodes, and
 * getDataBinder then checks the root view's tag against the expected layout tag string and builds
 * the matching binding. getLayoutId does the reverse lookup from tag to resource id, and
 * convertBrIdToString names binding variable ids. collectDependencies adds the base adapters
 * mapper so that its bindings can be found as well.
 */
package com.cylerex.master;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.binding.ChoiceLanguageBindingImpl;
import app.core.main.binding.ChoiceLanguageItemBindingImpl;
import app.binding.HistoryBindingAltImpl;
import app.binding.HistoryBindingImpl;
import app.core.main.binding.HistoryEmptyItemBindingImpl;
import app.core.main.binding.HistoryItemBindingImpl;
import app.binding.LanguageListBindingImpl;
import app.binding.ResultBindingImpl;
import app.core.main.binding.StarMarkItemBindingImpl;
import app.binding.TextTranslateBindingImpl;
import app.binding.TranslateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means a
     * layout this mapper does not own.
     */
    private static final int LAYOUT_MOLACTIVITYCONVERSATION = 1;
    private static final int LAYOUT_MOLACTIVITYHISTORY = 2;
    private static final int LAYOUT_MOLACTIVITYSTARMARK = 3;
    private static final int LAYOUT_MOLDIALOGTEXTTRANSLATE = 4;
    private static final int LAYOUT_MOLFRAGMENTCHOICELANGUAGE = 5;
    private static final int LAYOUT_MOLFRAGMENTCHOICELANGUAGELIST = 6;
    private static final int LAYOUT_MOLFRAGMENTTRANSLATERESULT = 7;
    private static final int LAYOUT_MOLITEMCHOICELANGUAGE = 8;
    private static final int LAYOUT_MOLITEMHISTORY = 9;
    private static final int LAYOUT_MOLITEMHISTORYEMPTY = 10;
    private static final int LAYOUT_MOLITEMSTARMARK = 11;

    /**
     * Maps each layout resource id to its local code; the capacity of 11 matches the eleven
     * layouts put in the static block.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(11);

    static {
        layoutCodes.put(R.layout.mol_activity_conversation, LAYOUT_MOLACTIVITYCONVERSATION);
        layoutCodes.put(R.layout.mol_activity_history, LAYOUT_MOLACTIVITYHISTORY);
        layoutCodes.put(R.layout.mol_activity_star_mark, LAYOUT_MOLACTIVITYSTARMARK);
        layoutCodes.put(R.layout.mol_dialog_text_translate, LAYOUT_MOLDIALOGTEXTTRANSLATE);
        layoutCodes.put(R.layout.mol_fragment_choice_language, LAYOUT_MOLFRAGMENTCHOICELANGUAGE);
        layoutCodes.put(R.layout.mol_fragment_choice_language_list, LAYOUT_MOLFRAGMENTCHOICELANGUAGELIST);
        layoutCodes.put(R.layout.mol_fragment_translate_result, LAYOUT_MOLFRAGMENTTRANSLATERESULT);
        layoutCodes.put(R.layout.mol_item_choice_language, LAYOUT_MOLITEMCHOICELANGUAGE);
        layoutCodes.put(R.layout.mol_item_history, LAYOUT_MOLITEMHISTORY);
        layoutCodes.put(R.layout.mol_item_history_empty, LAYOUT_MOLITEMHISTORYEMPTY);
        layoutCodes.put(R.layout.mol_item_star_mark, LAYOUT_MOLITEMSTARMARK);
    }

    /**
     * Builds the binding for a single inflated root view. Example: R.layout.mol_item_history looks
     * up to 9, the tag must equal layout/mol_item_history_0, and a HistoryItemBindingImpl is
     * returned, while any other tag throws IllegalArgumentException naming the layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not in layoutCodes gives 0, skips every check and falls through to return
        // null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a known layout a null tag is a hard error, a RuntimeException, rather than a
            // null result.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the tag string listed for its layout, so a tag for any other
            // layout or variant throws instead of falling through.
            switch (localizedLayoutId) {
                case LAYOUT_MOLACTIVITYCONVERSATION: {
                    if ("layout/mol_activity_conversation_0".equals(tag)) {
                        return new TranslateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_activity_conversation is invalid. Received: " + tag);
                }
                case LAYOUT_MOLACTIVITYHISTORY: {
                    if ("layout/mol_activity_history_0".equals(tag)) {
                        return new HistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_activity_history is invalid. Received: " + tag);
                }
                case LAYOUT_MOLACTIVITYSTARMARK: {
                    if ("layout/mol_activity_star_mark_0".equals(tag)) {
                        return new HistoryBindingAltImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_activity_star_mark is invalid. Received: " + tag);
                }
                case LAYOUT_MOLDIALOGTEXTTRANSLATE: {
                    if ("layout/mol_dialog_text_translate_0".equals(tag)) {
                        return new TextTranslateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_dialog_text_translate is invalid. Received: " + tag);
                }
                case LAYOUT_MOLFRAGMENTCHOICELANGUAGE: {
                    if ("layout/mol_fragment_choice_language_0".equals(tag)) {
                        return new ChoiceLanguageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_fragment_choice_language is invalid. Received: " + tag);
                }
                case LAYOUT_MOLFRAGMENTCHOICELANGUAGELIST: {
                    if ("layout/mol_fragment_choice_language_list_0".equals(tag)) {
                        return new LanguageListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_fragment_choice_language_list is invalid. Received: " + tag);
                }
                case LAYOUT_MOLFRAGMENTTRANSLATERESULT: {
                    if ("layout/mol_fragment_translate_result_0".equals(tag)) {
                        return new ResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_fragment_translate_result is invalid. Received: " + tag);
                }
                case LAYOUT_MOLITEMCHOICELANGUAGE: {
                    if ("layout/mol_item_choice_language_0".equals(tag)) {
                        return new ChoiceLanguageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_item_choice_language is invalid. Received: " + tag);
                }
                case LAYOUT_MOLITEMHISTORY: {
                    if ("layout/mol_item_history_0".equals(tag)) {
                        return new HistoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_item_history is invalid. Received: " + tag);
                }
                case LAYOUT_MOLITEMHISTORYEMPTY: {
                    if ("layout/mol_item_history_empty_0".equals(tag)) {
                        return new HistoryEmptyItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_item_history_empty is invalid. Received: " + tag);
                }
                case LAYOUT_MOLITEMSTARMARK: {
                    if ("layout/mol_item_star_mark_0".equals(tag)) {
                        return new StarMarkItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mol_item_star_mark is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Multi-root overload: a null or empty array gives null, and for a known layout the first view
     * must carry a tag, but none of this mapper's layouts is handled as multi-root, so after the
     * checks it returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined; the remaining views are not looked at.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag checks in getDataBinder: a tag such as layout/mol_item_star_mark_0 yields
     * R.layout.mol_item_star_mark, and a null or unknown tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The Integer is checked before unboxing because HashMap.get returns null for a missing
        // key.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Returns one dependent mapper, the base adapters mapper, so its bindings resolve alongside
     * these; a new list and a new mapper instance are built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        DataBinderMapper mapper = new androidx.databinding.library.baseAdapters.DataBinderMapperImpl();
        result.add(mapper);
        return result;
    }

    /**
     * Binding variable ids mapped to their names, such as 5 for viewModel, for use by
     * convertBrIdToString.
     */
    public static class InnerBrLookup {
        /**
         * The capacity of 7 matches the seven ids, 0 to 6, put in the static block.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(7);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "key");
            sKeys.put(2, "language");
            sKeys.put(3, "mItemCheckClickListener");
            sKeys.put(4, "mItemClickListener");
            sKeys.put(5, "viewModel");
            sKeys.put(6, "vm");
        }
    }

    /**
     * Tag strings mapped to layout resource ids, the inverse of the tag checks in getDataBinder; a
     * layout listed here but missing from layoutCodes would resolve by tag but get a null binding
     * there.
     */
    public static class InnerLayoutIdLookup {
        /**
         * The capacity of 11 matches the eleven tags put in the static block.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/mol_activity_conversation_0", R.layout.mol_activity_conversation);
            sKeys.put("layout/mol_activity_history_0", R.layout.mol_activity_history);
            sKeys.put("layout/mol_activity_star_mark_0", R.layout.mol_activity_star_mark);
            sKeys.put("layout/mol_dialog_text_translate_0", R.layout.mol_dialog_text_translate);
            sKeys.put("layout/mol_fragment_choice_language_0", R.layout.mol_fragment_choice_language);
            sKeys.put("layout/mol_fragment_choice_language_list_0", R.layout.mol_fragment_choice_language_list);
            sKeys.put("layout/mol_fragment_translate_result_0", R.layout.mol_fragment_translate_result);
            sKeys.put("layout/mol_item_choice_language_0", R.layout.mol_item_choice_language);
            sKeys.put("layout/mol_item_history_0", R.layout.mol_item_history);
            sKeys.put("layout/mol_item_history_empty_0", R.layout.mol_item_history_empty);
            sKeys.put("layout/mol_item_star_mark_0", R.layout.mol_item_star_mark);
        }
    }
}
