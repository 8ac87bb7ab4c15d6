/*
 * Lists translation history entries held by HistoryViewModel, with text-to-speech playback on each
 * row. setupViews wires the toolbar, the RecyclerView and its HistoryAdapter, the dark-mode flag,
 * utterance-progress registration on an IO coroutine and an audio-focus request. init then binds
 * the view model, starts a DAO query whose results HistoryRefreshConsumer hands to the view model,
 * and observes LiveData to switch the empty view and redraw rows. Leaving through the toolbar or
 * back sets a result holding viewModel.starred and stops speech, and onDestroy releases the
 * utterance listener and audio focus.
 */
package com.cylerex.master.ui.mark

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseBindingActivity
import app.binding.HistoryBindingAlt
import app.translate.MarkDataStore
import app.mark.ui.MarkFocusListener
import app.history.model.TranslateViewModel
import app.history.ui.HistoryAdapter
import app.history.ui.HistoryRefreshConsumer
import app.history.ui.RegisterUtteranceProgressLambda
import app.history.ui.HistoryViewModelFactory
import com.cylerex.master.R
import com.cylerex.master.ui.history.HistoryViewModel
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StarMarkActivity : BaseBindingActivity<HistoryBindingAlt>() {
    var audioManager: AudioManager? = null
    var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null

    override fun getLayoutId(): Int {
        return R.layout.mol_activity_star_mark
    }

    val viewModel by lazy {
        ViewModelProviders.of(this, HistoryViewModelFactory(application)).get(HistoryViewModel::class.java)
    }

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener {
            returnResult()
            finish()
        }
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Without this extra, historyId keeps whatever value the view model already holds.
        intent.getStringExtra("HISTORY_ID")?.let { viewModel.historyId = it }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = HistoryAdapter(viewModel, "STARMARK_LIST")
        binding.recyclerView.addItemDecoration(HistoryAdapter.BottomSpaceDecoration(30))
        val uiMode = applicationContext.resources.configuration.uiMode
        // Masking with UI_MODE_NIGHT_MASK isolates the night bits, and postValue delivers the flag
        // to the darkMode observer registered later in init.
        viewModel.darkMode.postValue((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        viewModel.viewModelScope.launch(Dispatchers.IO) { RegisterUtteranceProgressLambda(viewModel)() }
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = manager
        audioFocusListener = MarkFocusListener(this)
        // The same listener reference is passed to abandonAudioFocus in onDestroy, so
        // audioFocusListener must not be replaced in between.
        manager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }


    override fun init() {
        binding.setViewModel(viewModel)
        viewModel.dao.queryAll().subscribeOn(Schedulers.io()).subscribe(HistoryRefreshConsumer(viewModel))
        viewModel.historyList.observe(this, Observer { it ->
            if (it.size == 0) {
                binding.root.findViewById<ConstraintLayout>(R.id.cl_empty)!!.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }else{
                // Visibility is swapped back only when the list was hidden, and every non-empty
                // update then redraws all rows.
                if (binding.recyclerView.visibility == View.GONE) {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.root.findViewById<ConstraintLayout>(R.id.cl_empty)!!.visibility = View.GONE
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        })

        viewModel.playbackStateLive.observe(
            this,
            Observer { state: TranslateViewModel.PlaybackState? ->
                viewModel.playbackState = state!!
                // When the same row is still active, one redraw is enough. Otherwise both rows
                // redraw, so the old row loses its playing look and the new row gains it.
                if (viewModel.currentIndex == viewModel.previousIndex ) {
                    binding.recyclerView.adapter?.notifyItemChanged(viewModel.previousIndex)
                } else {
                    binding.recyclerView.adapter?.notifyItemChanged(viewModel.currentIndex)
                    binding.recyclerView.adapter?.notifyItemChanged(viewModel.previousIndex)
                }


            }
        )
        viewModel.darkMode.observe(this, Observer {
            if (it)  {
                binding.root.findViewById<TextView>(R.id.no_image)!!.setBackgroundResource(R.drawable.mol_ic_img_none_collection_hios_dark)
            } else {
                binding.root.findViewById<TextView>(R.id.no_image)!!.setBackgroundResource(R.drawable.mol_ic_img_none_collection_hios_light)
            }

        })


    }

    override fun onPause() {
        super.onPause()
        // After a pause, the last active row is marked as ended and redrawn so it no longer looks
        // like it is playing. Speech is stopped in a coroutine.
        viewModel.playbackState = TranslateViewModel.PlaybackState.END
        binding.recyclerView.adapter?.notifyItemChanged(viewModel.previousIndex)
        lifecycleScope.launch { MarkDataStore.Holder.instance.stopSpeaking() }
    }

    override fun onBackPressed() {
        returnResult()
        viewModel.unregisterUtteranceProgress()
        super.onBackPressed()
    }

    override fun onDestroy() {
        viewModel.unregisterUtteranceProgress()
        audioManager?.abandonAudioFocus(audioFocusListener)
        super.onDestroy()
    }

    fun returnResult() {
        Intent().also {
            // The caller receives the starred state under IS_STAR_MARK with RESULT_OK.
            it.putExtra("IS_STAR_MARK", viewModel.starred)
            setResult(Activity.RESULT_OK, it)
        }
        lifecycleScope.launch { MarkDataStore.Holder.instance.stopSpeaking() }
    }

    companion object {
        /**
         * JvmField exposes selectedPosition to Java as a plain static field, with no getter or
         * setter.
         */
        @JvmField
        var selectedPosition = 0
    }
}
