/*
 * Shows one saved translation result as a bottom-anchored dialog as tall as the display, and ties
 * playback and audio focus to its lifecycle. onViewCreated reads the history id argument, loads
 * the entry through ResultLoadCallable and the ioToMain transformer, and hands it to
 * ResultConsumer, which fills the view model and views. ResultStateObserver swaps the voice icon
 * as playback state changes. The auto-rotate observer and orientation listener are active only
 * between onResume and onPause, and each resume reloads the result on the IO dispatcher.
 */
package app.result.ui

import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import app.binding.BaseBindingFragment
import app.binding.ResultBinding
import app.history.model.ResultViewModelFactory
import app.history.model.TranslateViewModel
import app.rx.FlowableSchedulers
import com.cylerex.master.R
import com.cylerex.master.ui.main.ResultViewModel
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryDialog : BaseBindingFragment<ResultBinding>(), View.OnClickListener {

    /**
     * Called with true from onDismiss, before the base dismissal runs; when null, no one is told.
     */
    var dismissListener: DismissListener? = null
    /**
     * Built on the first getViewModel call, so the activity must be attached by then; the helper
     * classes all reach it through getViewModel.
     */
    private val resultViewModel: ResultViewModel by lazy {
        ViewModelProviders.of(this, ResultViewModelFactory(activity!!.application))
            .get(ResultViewModel::class.java)
    }

    private val translateViewModel: TranslateViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)
    }

    /**
     * Created on first use in onResume, and enabled only while the orientation can be detected.
     */
    private val orientationListener by lazy {
        ResultOrientationListener(this, activity, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * ResultStateObserver replaces this on START; the empty initial instance lets PAUSE or END
     * call stop before any START.
     */
    var voiceAnimation = AnimationDrawable()

    /** The last turn applied by ResultOrientationListener: -1, 0 or 1 quarter turns. */
    @JvmField
    var orientationState = 0

    private var audioManager: AudioManager? = null
    /**
     * The same listener instance is passed to abandonAudioFocus, which releases the request made
     * with it.
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var rotationObserver: RotationObserver? = null

    override fun getLayoutId(): Int {
        return R.layout.mol_fragment_translate_result;

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(getViewModel())
        binding.fabButton.setOnClickListener(this)
        binding.voiceImage.setOnClickListener(this)
        binding.resultContentText.movementMethod = ScrollingMovementMethod.getInstance()

        // Posted rather than set, so darkMode reads null until the post is delivered;
        // ResultStateObserver treats that as day mode.
        val isNight =
            requireContext().applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        getViewModel().darkMode.postValue(isNight)

        // Without this argument nothing is loaded here and the title and body text are not filled.
        val requestId = arguments?.getString(HISTORY_ID_KEY)
        if (requestId != null) {
            Flowable.fromCallable(ResultLoadCallable(this, requestId))
                .compose(FlowableSchedulers.ioToMain)
                .subscribe(ResultConsumer(this, requestId))
        }

        // The fragment is the lifecycle owner, so icon updates stop once it is destroyed.
        getViewModel().state.observe(this, ResultStateObserver(this))

        // A value of 1 means auto-rotate is on. RotationObserver keeps isAutoRotate in step with it
        // while the dialog is resumed.
        val rotationS = Settings.System.getInt(
            requireContext().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION
        )

        getViewModel().isAutoRotate = rotationS == 1

        // Created on the main thread, so RotationObserver.onChange runs there.
        val handler = Handler()
        rotationObserver = RotationObserver(handler, requireContext(), getViewModel())

        audioManager = activity!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        focusListener = ResultFocusListener(this)
        // ResultFocusListener receives focus changes for as long as this request is held.
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        // Height comes from the activity's display metrics; e.g. a display 2340 pixels tall gives
        // a 2340-pixel window at the bottom, full width.
        val window = dialog!!.window
        window!!.setWindowAnimations(R.style.DialogAnim)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = dm.heightPixels
        window.attributes = lp
        // Outside touches do not close it; the fab button and dismissal paths below do.
        dialog!!.setCanceledOnTouchOutside(false)
    }


    override fun onClick(v: View) {
        // Playback is paused before dismissing, and focus is released last.
        if (v.id == R.id.fab_result) {

            getViewModel().pause()
            dismissAllowingStateLoss()
            audioManager?.abandonAudioFocus(focusListener)
        } else if (v.id == R.id.tv_result_speechs) {

            val model = getViewModel()
            // Runs in viewModelScope, so it is tied to the view model rather than to the view.
            model.viewModelScope.launch {
                model.playSpeech()
            }

        }
    }

    /**
     * Repeats the close steps so playback is paused and focus released even when the view goes
     * away without a fab click.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        getViewModel().pause()
        dismissAllowingStateLoss()
        audioManager?.abandonAudioFocus(focusListener)
    }

    override fun onPause() {
        // Unregistered before super.onPause, mirroring registration before super.onResume, so
        // changes are watched only while resumed.
        rotationObserver?.let { it.resolver.unregisterContentObserver(it) }

        super.onPause()
        orientationListener.disable()

        getViewModel().pause()

    }

    override fun onResume() {
        rotationObserver?.let {
            it.resolver.registerContentObserver(
                Settings.System.getUriFor(
                    Settings.System.ACCELEROMETER_ROTATION
                ), false, it
            )
        }
        super.onResume()
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }

        val model = getViewModel()
        // Runs on every resume, not only the first.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadResult()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismissed(true)
        super.onDismiss(dialog)
    }

    fun getViewModel(): ResultViewModel {
        return resultViewModel
    }

    interface DismissListener {
        fun onDismissed(success: Boolean)
    }

    /**
     * Re-reads the auto-rotate setting on each change. If the setting is missing, the error is
     * logged and isAutoRotate keeps its previous value.
     */
    internal class RotationObserver(
        handler: Handler?,
        private val context: Context,
        private val viewModel: ResultViewModel
    ) :
        ContentObserver(handler) {
        /**
         * Used by the dialog's onResume and onPause to register and unregister this observer.
         */
        val resolver: ContentResolver = context.contentResolver
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            try {
                val screenRotation = Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                )
                viewModel.isAutoRotate = screenRotation == 1
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
        }

    }

    companion object {
        val TAG: String = HistoryDialog::class.java.simpleName
        /**
         * Arguments key read in onViewCreated for the history entry id.
         */
        const val HISTORY_ID_KEY = "histroyId"
    }
}
