/*
 * Shows the view model's historyList in a RecyclerView, with one empty-state row when the list is
 * empty and one result row per entry otherwise. Each result row reads its entry by adapter
 * position. It sets texts, background, star icon and voice icon from that entry. Taps on three
 * buttons go to one shared listener that copies the text, toggles the star through the view model,
 * or starts or stops speech. The voice tap updates the view model's previousIndex and currentIndex
 * before launching a coroutine, and binding reads those same fields together with playbackState to
 * pick each row's voice icon. A nested decoration adds space below the last row.
 */
package app.history.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHistoryBinding
import app.binding.ItemHistoryEmptyBinding
import app.data.entity.HistoryEntity
import app.history.model.TranslateViewModel.PlaybackState
import app.translate.MarkDataStore
import com.cylerex.master.R
import com.cylerex.master.ui.history.HistoryViewModel
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * type is passed unchanged to viewModel.toggleStar on every star tap.
 */
class HistoryAdapter(val viewModel: HistoryViewModel, val type : String) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        println("onCreateViewHolder=>$viewType")
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType returns either VIEW_TYPE_EMPTY (1) or the default 0, so any value other
        // than 1 builds a result row.
        return if (viewType == VIEW_TYPE_EMPTY) {
            DataBindingUtil.inflate<ItemHistoryEmptyBinding>(inflater, R.layout.mol_item_history_empty, parent, false).let {
                EmptyViewHolder(it)
            }
        } else {
            DataBindingUtil.inflate<ItemHistoryBinding>(inflater, R.layout.mol_item_history, parent, false).let {
                ResultViewHolder(it)
            }
        }
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * A null list value shows zero rows; an empty list shows the one empty row.
     */
    override fun getItemCount(): Int = viewModel.historyList.value?.size?.coerceAtLeast(1) ?: 0

    override fun getItemViewType(position: Int): Int {
        println("getItemViewType=>$position")
        val historyEntities = viewModel.historyList.value
        // A null list gives a count of zero, so this check only has to pick out the empty list,
        // whose single row gets the empty type.
        if (historyEntities != null && historyEntities.size == 0) {
            return VIEW_TYPE_EMPTY
        }
        return super.getItemViewType(position)
    }

    /**
     * Holders bind by position and read the current list from the view model on each bind rather
     * than holding a list of their own.
     */
    abstract inner class HistoryViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(position: Int)
    }

    inner class EmptyViewHolder(binding: ItemHistoryEmptyBinding) : HistoryViewHolder(binding) {

        override fun bind(position: Int) {
        }
    }

    inner class ResultViewHolder(private val binding: ItemHistoryBinding) : HistoryViewHolder(binding) {

        /**
         * Set on every bind and read by the click listener, so a tap acts on the entry most
         * recently bound to this holder.
         */
        private lateinit var mHistory : HistoryEntity

        override fun bind(position: Int) {
            val historyEntities = viewModel.historyList.value
            val history = historyEntities?.get(position) ?: return

            this.mHistory = history

            // The id is turned into a trimmed string before it is compared with
            // viewModel.historyId; on a match the entry's star state is copied into
            // viewModel.starred.
            if (history.historyId.toString().trim() == viewModel.historyId) {
                viewModel.starred = history.startMarker
            }

            // Both branches put targetResult in tvMainResultSource and sourceResult in
            // tvMainResultText; they differ only in the background array. The index is position %
            // 4, so position 6 uses entry 2. Any other displayType leaves whatever a recycled view
            // showed before.
            when (history.displayType) {
                0 -> {
                    binding.tvMainResultSource.setText(history.targetResult)
                    binding.tvMainResultText.setText(history.sourceResult)
                    binding.container.setBackgroundResource(viewModel.sourceBackgrounds[position % 4])
                }
                1 -> {
                    binding.tvMainResultText.setText(history.sourceResult)
                    binding.tvMainResultSource.setText(history.targetResult)
                    binding.container.setBackgroundResource(viewModel.targetBackgrounds[position % 4])
                }
            }

            if (history.startMarker) {
                binding.tvMainResultStart.setImageResource(R.drawable.mol_ic_collected)
            } else {
                binding.tvMainResultStart.setImageResource(R.drawable.mol_ic_collect)
            }

            // A disabled voice button receives no clicks, so the voice branch of the listener only
            // runs for entries with voicePlay set.
            if (history.voicePlay) {
                binding.tvMainResultVoice.setImageResource(R.drawable.mol_ic_voice)
                binding.tvMainResultVoice.isEnabled = true
            } else {
                binding.tvMainResultVoice.setImageResource(R.drawable.mol_ic_voice_no)
                binding.tvMainResultVoice.isEnabled = false
            }

            when  {
                // previousIndex is the row tapped last. While playbackState is START it shows the
                // animated icon. Because this branch is checked first, it wins when both indexes
                // are equal. The row tapped before that (currentIndex) is reset to the static
                // icon.
                position == viewModel.previousIndex -> {
                    if (viewModel.playbackState == PlaybackState.START) {
                        binding.tvMainResultVoice.setImageResource(R.drawable.mol_voice_start_anim)
                        (binding.tvMainResultVoice.drawable as AnimationDrawable).start()
                    } else {
                        binding.tvMainResultVoice.setImageResource(R.drawable.mol_ic_voice)
                    }
                }
                position == viewModel.currentIndex -> {
                    binding.tvMainResultVoice.setImageResource(R.drawable.mol_ic_voice)
                }
            }

            // One listener instance serves all three buttons and tells them apart by view id.
            binding.tvMainResultStart.setOnClickListener(clickListener)
            binding.tvMainResultCopy.setOnClickListener(clickListener)
            binding.tvMainResultVoice.setOnClickListener(clickListener)
        }


        private val clickListener : View.OnClickListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.tv_main_result_copy -> {
                        mHistory.apply {
                            val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // Only targetResult is copied, under the clip label "Label".
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", targetResult))
                            Toast.makeText(viewModel.application, R.string.text_copy_complete, Toast.LENGTH_SHORT).show()
                        }
                    }
                    R.id.tv_main_result_start -> {
                        mHistory.apply {
                            viewModel.toggleStar(this, type, view as ImageView)
                        }
                    }
                    R.id.tv_main_result_voice -> {
                        // The old previousIndex moves to currentIndex, and the tapped row becomes
                        // previousIndex. For example, tapping row 2 after row 5 gives currentIndex
                        // 5 and previousIndex 2; tapping row 2 again makes both 2.
                        viewModel.currentIndex = viewModel.previousIndex
                        viewModel.previousIndex = adapterPosition
                        // The entry is captured before launching, so a rebind of this holder while
                        // the coroutine is suspended does not change which text is spoken.
                        val history = mHistory
                        viewModel.viewModelScope.launch {
                            // Tapping the item that is already playing stops it; otherwise the new text is spoken
                            if (viewModel.previousIndex == viewModel.currentIndex) {
                                // On a repeat tap when nothing is speaking, this falls through and
                                // speaks the same text again.
                                if (MarkDataStore.Holder.instance.isSpeaking()) {
                                    viewModel.viewModelScope.launch {
                                        MarkDataStore.Holder.instance.stopSpeaking()
                                        viewModel.playbackStateLive.postValue(PlaybackState.END)
                                    }
                                    return@launch
                                }
                            } else {
                                // join waits for the previous playback to stop before the new text
                                // starts, so two utterances do not overlap.
                                viewModel.stopPlayback().join()
                            }
                            // Only the language subtag is passed, so a tag of "en-US" gives "en".
                            MarkDataStore.Holder.instance.speak(
                                history.targetResult,
                                Locale.forLanguageTag(history.targetLanguageTag).language
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE_EMPTY: Int = 1
    }

    /**
     * Adds bottomMargin pixels below the last adapter item only. With 10 items, only position 9
     * gets it. A view with no adapter position reports -1, which never equals itemCount - 1
     * because itemCount is checked to be above zero.
     */
    class BottomSpaceDecoration(private val bottomMargin: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildAdapterPosition(view)
            val itemCount: Int = state.getItemCount()
            if (itemCount > 0 && position == itemCount - 1) {
                outRect.bottom = bottomMargin
            }
        }
    }
}
