/*
 * RecyclerView adapter that lists the view model's languages, with one checkbox per row whose
 * state comes from selectedSides at the row's position. Tapping a row or checking its box marks
 * that language selected. Depending on whether the view model is choosing the source or target
 * side, it then publishes the name, sets the locale value, stores the language tag, logs the
 * source and target pair and notifies the click listener. Unchecking a row that is already
 * recorded as selected is undone. A nested decoration adds fixed space below each item.
 */
package language.picker.list

import android.graphics.Rect
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding
import app.history.model.TranslateViewModel
import app.history.model.TranslateViewModel.LanguageRole
import app.locale.getSourceLocale
import app.locale.getTargetLocale
import app.locale.saveSourceLocale
import app.data.entity.LanguageItem
import java.util.Locale

class LanguageAdapter(val viewModel: TranslateViewModel,
                      val itemClickListener: OnItemClickListener) : androidx.recyclerview.widget.RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding: LanguageItemBinding = LanguageItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val languageList = viewModel.getLanguageList()
        languageList?.let {
            val data = it[position]
            holder.currentData = data
            holder.binding.name = data.name
            holder.binding.code = data.code
            // Entries with no value count as unselected.
            val selected = viewModel.selectedSides[holder.adapterPosition] ?: false
            // Holders are recycled and may still carry a previous row's check state, so it is set
            // here on every bind.
            if (holder.binding.cbCheckLanguage.isChecked != selected) {
                holder.binding.cbCheckLanguage.isChecked = selected
            }
            holder.binding.selectListener = holder.selectClickListener
            // Listeners are attached again on each bind and read currentData and adapterPosition
            // when clicked, so they act on whichever row is bound at that time.
            holder.binding.cbCheckLanguage.setOnClickListener(holder.checkClickListener)
        }
    }

    override fun getItemCount(): Int {
        return viewModel.getLanguageList().size
    }

    inner class LanguageViewHolder(val binding: LanguageItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        lateinit var currentData: LanguageItem

        val selectClickListener = View.OnClickListener {
            applySelection(it)
            // A row tap does not pass through the checkbox, so the box is checked by hand to
            // match.
            binding.cbCheckLanguage.isChecked = true
        }

        val checkClickListener = View.OnClickListener {
            // The checkbox has already toggled by the time this runs, so isChecked is the new
            // state.
            val isChecked = (it as CheckBox).isChecked
            if (isChecked) {
                applySelection(it)
            } else {
                // an already selected language cannot be unchecked
                if (viewModel.selectedSides[adapterPosition] != null && viewModel.selectedSides[adapterPosition] == true) {
                    // A row not recorded as selected keeps its unchecked state.
                    it.isChecked = true
                }
            }
        }

        /**
         * If languageSide is neither SOURCE nor TARGET, only the selected flag is set before the
         * listener is called.
         */
        private fun applySelection(view: View) {
            currentData.selected = true
            if (viewModel.languageSide == LanguageRole.SOURCE) {
                // side 1: source language
                currentData.side = LanguageRole.SOURCE.code
                viewModel.sourceLanguageName.postValue(currentData.name)
                val languageTag = currentData.code
                val name = currentData.name
                viewModel.getSourceLocale().value = Locale.forLanguageTag(languageTag)
                viewModel.ctx.saveSourceLocale(languageTag)
                if (name == null) {
                    viewModel.updateLanguageNames(null, null)
                }
                // logEvent takes the source tag first and the target second; here the target comes
                // from the stored locale.
                viewModel.logEvent(languageTag, viewModel.ctx.getTargetLocale().language)
            } else if (viewModel.languageSide == LanguageRole.TARGET) {
                // side 2: target language
                currentData.side = LanguageRole.TARGET.code
                viewModel.targetLanguageName.postValue(currentData.name)
                val languageTag = currentData.code
                val name = currentData.name
                viewModel.getTargetLocale().value = Locale.forLanguageTag(languageTag)
                // The target tag is written straight to the default preferences under
                // "targetLocaleKey", while the source side goes through saveSourceLocale; edit
                // applies the change asynchronously by default.
                PreferenceManager.getDefaultSharedPreferences(viewModel.ctx.applicationContext).edit {
                    putString("targetLocaleKey", languageTag)
                }
                if (name == null) {
                    viewModel.updateLanguageNames(null, null)
                }
                viewModel.logEvent(viewModel.ctx.getSourceLocale().language, languageTag)
            }
            // The view passed on is whichever one was clicked, the row or its checkbox.
            itemClickListener.onItemClick(view, adapterPosition)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }


    class SpacingDecoration(var spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            // Only the bottom offset is set, so every item gets the gap below it, including the
            // last one; a spacing of 16 puts 16 pixels under each row.
            outRect.bottom = spacing
        }
    }
}
