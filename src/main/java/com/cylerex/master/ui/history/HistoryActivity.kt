/*
 * Shows the saved translation history in a list and drives each row from a HistoryViewModel that
 * the adapter also reads. setupViews wires the list, toolbar, dark-mode flag, speech progress
 * callback and audio focus. init then binds the view model, loads every stored row from the dao on
 * an IO thread, and redraws rows when the list or the playback state changes. Pausing, leaving or
 * destroying the screen stops speech, and leaving hands the view model's starred flag back to the
 * caller as the activity result.
 */
package com.cylerex.master.ui.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseBindingActivity
import app.binding.HistoryBinding
import app.translate.MarkDataStore
import app.history.ui.HistoryAdapter
import app.history.ui.HistoryFocusListener
import app.history.ui.HistoryLoadConsumer
import app.history.ui.HistoryViewModelFactory
import app.history.model.TranslateViewModel
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.registerUtteranceProgress
import com.cylerex.master.R
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryActivity : BaseBindingActivity<HistoryBinding>() {

    val viewModel: HistoryViewModel by lazy {
        ViewModelProviders.of(
            this@HistoryActivity,
            HistoryViewModelFactory(application)
        ).get(HistoryViewModel::class.java)
    }

    private var audioManager: AudioManager? = null
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    private val animationDrawable = AnimationDrawable()

    override fun getLayoutId() = R.layout.mol_activity_history

    override fun setupViews() {
        // The passed id is later compared with each starred row to decide whether the returned
        // flag changes; without the extra it keeps its default.
        intent.getStringExtra("HISTORY_ID")?.let { viewModel.historyId = it }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@HistoryActivity)
            adapter = HistoryAdapter(viewModel, "HISTORY_LIST")
        }

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.addItemDecoration(HistoryAdapter.BottomSpaceDecoration(30))
        // Night mode is read from the night bits of the current uiMode. postValue delivers it on a
        // later main-thread pass rather than at once.
        viewModel.darkMode.postValue(
            (applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
        )

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The result is set before finish, so the caller receives IS_STAR_MARK when the screen
        // closes.
        binding.toolbar.setNavigationOnClickListener {
            finishWithResult()
            finish()
        }

        // Listen for speech start and end events
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Registration runs on IO in the view model's scope and is undone in onDestroy through
            // unregisterUtteranceProgress.
            HiServiceConnection.registerUtteranceProgress(viewModel.progressCallback)
        }

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusListener = HistoryFocusListener(this)
        // Focus is requested for the music stream with full gain, and onDestroy abandons it with
        // the same listener.
        audioManager?.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    override fun init() {
        binding.setViewModel(viewModel)
        // There is no observeOn, so the consumer runs on an IO thread unless the dao's stream
        // switches threads itself.
        viewModel.dao.getAll()
            .subscribeOn(Schedulers.io())
            .subscribe(HistoryLoadConsumer(viewModel))
        viewModel.historyList.observe(this, Observer {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        })
        // The state is copied into a plain field so the adapter can read it while binding. The
        // current and previous rows are redrawn, and equal indices are notified once. For example,
        // current 3 and previous 1 redraw rows 3 and 1, while 2 and 2 redraw only row 2.
        viewModel.playbackStateLive.observe(this, Observer {
            viewModel.playbackState = it
            if (viewModel.currentIndex != viewModel.previousIndex) {
                binding.recyclerView.adapter?.notifyItemChanged(viewModel.currentIndex)
            }
            binding.recyclerView.adapter?.notifyItemChanged(viewModel.previousIndex)
        })
    }

    override fun onPause() {
        super.onPause()
        // Forcing END and redrawing the last played row keeps a playing indicator from staying on
        // screen after the activity pauses.
        viewModel.playbackState = TranslateViewModel.PlaybackState.END
        binding.recyclerView.adapter?.notifyItemChanged(viewModel.previousIndex)

        lifecycleScope.launch {
            MarkDataStore.Holder.instance.stopSpeaking()
        }
    }

    override fun onDestroy() {
        viewModel.unregisterUtteranceProgress()
        animationDrawable.stop()
        audioManager?.abandonAudioFocus(audioFocusListener)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not see
        // it.
        finishWithResult()
        super.onBackPressed()
    }

    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("IS_STAR_MARK", viewModel.starred)
        setResult(Activity.RESULT_OK, intent)
        lifecycleScope.launch {
            MarkDataStore.Holder.instance.stopSpeaking()
        }
    }

    companion object {
        /**
         * Because this value lives in the companion, one copy is shared by all instances and
         * outlives any single activity.
         */
        var selectedPosition = 0
    }

}
