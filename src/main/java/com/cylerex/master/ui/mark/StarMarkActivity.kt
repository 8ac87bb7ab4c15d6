package com.cylerex.master.ui.mark

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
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
import app.data.MarkDataStore
import app.mark.ui.MarkFocusListener
import app.history.model.TranslateViewModel
import app.history.ui.HistoryAdapter
import app.history.ui.HistoryRefreshConsumer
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

    init {
        AnimationDrawable()
    }

    override fun setupViews() {
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbar.setNavigationOnClickListener {
            returnResult()
            finish()
        }
        (mBinding.rvMark.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Without the extra, the view model keeps its existing historyId.
        intent.getStringExtra("HISTORY_ID")?.let { viewModel.historyId = it }

        mBinding.rvMark.layoutManager = LinearLayoutManager(this)
        mBinding.rvMark.adapter = HistoryAdapter(viewModel, "STARMARK_LIST")
        mBinding.rvMark.addItemDecoration(HistoryAdapter.BottomSpaceDecoration(30))
        val uiMode = applicationContext.resources.configuration.uiMode
        // The mask keeps only the night bits of uiMode, so this posts true only when night mode is
        // explicitly on.
        viewModel.nightModeState.postValue((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.registerProgressCallback() }
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = manager
        audioFocusListener = MarkFocusListener(this)
        // The same listener instance is passed to abandonAudioFocus in onDestroy.
        manager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }


    override fun init() {
        mBinding.viewModel = viewModel
        viewModel.repository.queryAll().subscribeOn(Schedulers.io()).subscribe(HistoryRefreshConsumer(viewModel))
        viewModel.historyList.observe(this, Observer { it ->
            if (it.size == 0) {
                mBinding.root.findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.VISIBLE
                mBinding.rvMark.visibility = View.GONE
            }else{
                // Visibility is only swapped when leaving the empty state. Otherwise just the data
                // is refreshed.
                if (mBinding.rvMark.visibility == View.GONE) {
                    mBinding.rvMark.visibility = View.VISIBLE
                    mBinding.root.findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.GONE
                }
                mBinding.rvMark.adapter?.notifyDataSetChanged()
            }
        })

        viewModel.playbackStateLive.observe(
            this,
            Observer { state: TranslateViewModel.PlaybackState? ->
                viewModel.setPlaybackState(state!!)
                // When the index has not moved, only one row needs redrawing. Otherwise the old
                // row must also refresh so it drops its playing state.
                if (viewModel.currentIndex == viewModel.previousIndex ) {
                    val adapter = mBinding.rvMark.adapter
                    adapter?.notifyItemChanged(viewModel.previousIndex)
                } else {
                    mBinding.rvMark.adapter?.notifyItemChanged(viewModel.currentIndex)
                    mBinding.rvMark.adapter?.notifyItemChanged(viewModel.previousIndex)
                }


            }
        )
        viewModel.nightModeState.observe(this, Observer {
            if (it)  {
                mBinding.root.findViewById<TextView>(R.id.no_image).setBackgroundResource(R.drawable.mol_ic_img_none_collection_hios_dark)
            } else {
                mBinding.root.findViewById<TextView>(R.id.no_image).setBackgroundResource(R.drawable.mol_ic_img_none_collection_hios_light)
            }

        })


    }

    override fun onPause() {
        super.onPause()
        // Pausing forces playback to END and redraws the last row, so it does not still show as
        // playing when the screen comes back.
        viewModel.setPlaybackState(TranslateViewModel.PlaybackState.END)
        mBinding.rvMark.adapter?.notifyItemChanged(viewModel.previousIndex)
        lifecycleScope.launch { MarkDataStore.Holder.instance.refresh() }
    }

    override fun onBackPressed() {
        returnResult()
        viewModel.unregisterProgressCallback()
        super.onBackPressed()
    }

    override fun onDestroy() {
        viewModel.unregisterProgressCallback()
        audioManager?.abandonAudioFocus(audioFocusListener)
        super.onDestroy()
    }

    /**
     * The result must be set before the activity finishes. Both callers therefore run this before
     * finish() or super.onBackPressed().
     */
    fun returnResult() {
        Intent().also {
            it.putExtra("IS_STAR_MARK", viewModel.isStarred)
            setResult(Activity.RESULT_OK, it)
        }
        lifecycleScope.launch { viewModel.persistStarred() }
    }

    companion object {
        @JvmField
        var selectedPosition = 0
    }
}
