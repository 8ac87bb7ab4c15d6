/*
 * A dialog that slides up from the bottom, where the user types text for one side of a
 * two-language exchange, switches between the source and target side, and submits the text for
 * translation. Every edit is copied into the shared activity-scoped TranslateViewModel's
 * lastResult, and translate() reads the text from there. translate() checks the network, starts
 * the translation through MarkDataStore, sends its single result into viewModel.translationResult,
 * and closes the dialog. On dismissal the listener learns whether anything was submitted and which
 * language tag was edited.
 */
package app.result.ui

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.BaseBindingFragment
import app.binding.TextTranslateBinding
import app.data.ValueHolder
import app.history.model.TranslateViewModel
import app.language.LanguageMaps
import app.translate.MarkDataStore
import com.cylerex.master.MoLContentProvider
import com.cylerex.master.R
import com.cylerex.master.translate.CompleteTextResult
import com.cylerex.master.ui.main.CommunicationActivity
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextTranslateFragment : BaseBindingFragment<TextTranslateBinding>(), View.OnClickListener {
    private val viewModel: TranslateViewModel by activityViewModels()

    /**
     * Holds the trimmed text of the side that is not shown. setInputText saves it when switching
     * away.
     */
    private var targetText: String = ""
    private var sourceText: String = ""
    private var fromLangTag: String? = null
    private var toLangTag: String? = null

    /**
     * True when the input edits the target-language side. It decides which tag getCurrentLangTag
     * returns and which tag becomes the translation destination.
     */
    private var targetMode: Boolean = false
    var listener: TranslateCallback? = null
    /**
     * Set only after translate() passes its network and blank checks. It is reported to the
     * listener when the dialog closes.
     */
    private var submitted: Boolean = false
    /**
     * These two flags are always set as opposite values. They let onClick ignore a tap on the side
     * that is already selected.
     */
    private var sourceSelected = true
    private var targetSelected = false
    /**
     * Holds the submitted side's language tag as a string. It stays empty if the dialog closes
     * without a submit.
     */
    private var resultText = ""

    override fun getLayoutId(): Int = R.layout.mol_dialog_text_translate

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden only after a 200 ms delay, switching back to Main for the view
        // access. The listener call below runs synchronously, so it fires before the keyboard goes
        // away.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(200)
            withContext(Dispatchers.Main) {
                binding.inputText?.let {
                    val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                }
            }
        }
        // If nothing was submitted, the listener receives false and an empty string.
        listener?.onResult(submitted, resultText)
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputText.run {
            requestFocus()
            isFocusable = true
            isCursorVisible = true
            isFocusableInTouchMode = true
            addTextChangedListener(textWatcher)
        }

        // The locales are read once. A null locale leaves its tag null, and translate() later
        // turns that into the string "null".
        val targetLocale = viewModel.getTargetLocale().value
        val sourceLocale = viewModel.getSourceLocale().value

        fromLangTag = sourceLocale?.toLanguageTag()
        toLangTag = targetLocale?.toLanguageTag()
        // Any role other than SOURCE opens the dialog in target mode, so the label and hint use
        // toLangTag.
        targetMode = viewModel.targetRole != CommunicationActivity.Side.SOURCE

        //显示左侧原语言
        binding.labelText.text =
            viewModel.getLanguageList().findLast { it.code == sourceLocale?.toString() }?.name

        //右侧 目标提示文字
        binding.translatedText.text =
            LanguageMaps.labelMap.value[if (targetMode) toLangTag else fromLangTag]

        //目标输入提示
        binding.inputText.hint = LanguageMaps.hintMap.value[if (targetMode) toLangTag else fromLangTag]

        //右侧目标语言
        binding.targetText.text =
            viewModel.getLanguageList().findLast { it.code == targetLocale?.toString() }?.name

        binding.setViewModel(viewModel)
        // The night bit of uiMode is stored in viewModel.darkMode. Every later colour choice in
        // this class reads that value.
        val isNightMode =
            (requireContext().applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        viewModel.darkMode.value = isNightMode


        // This uses the same colour as setInputText's source branch, so the source label starts
        // out highlighted.
        binding.labelText.setTextColor(if (viewModel.darkMode.value == true) resources.getColor(R.color.text_translate_top) else resources.getColor(
            R.color.choice_language_he_say_bg
        ))


        binding.labelText.setOnClickListener(this)
        binding.targetText.setOnClickListener(this)
        binding.translatedText.setOnClickListener(this)

        // Every editor action, including a hardware Enter, starts translate() and is consumed.
        binding.inputText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                translate()
                return true
            }
        })

        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()

        activity?.let {
            it.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

        // The window sits at the bottom, full width, with wrap-content height. The soft keyboard
        // is forced visible with ADJUST_NOTHING, so opening it neither resizes nor pans the
        // dialog.
        window!!.run {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = params
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onClick(v: View?) {
        // Switches the edited side between source and target, or starts the translation
        when (v?.id) {
            // targetMode is updated before the early return. The return only stops a repeat tap
            // from swapping the stored texts again.
            R.id.tv_text_translate_source -> {
                targetMode = false
                if (sourceSelected) {
                    return
                }
                setInputText(targetText, true)
                sourceSelected = true
                targetSelected = false
            }

            R.id.tv_text_translate_target -> {
                targetMode = true
                if (targetSelected) {
                    return
                }
                // setInputText needs targetMode already set, because it refreshes the label and
                // hint from getCurrentLangTag().
                setInputText(sourceText, false)
                targetSelected = true
                sourceSelected = false
            }

            R.id.tv_text_translate -> {
                translate()
            }
        }
    }

    private fun translate() {
        // The text comes from lastResult, which the text watcher keeps in step with the input. For
        // example, an input of "  hello " is sent as "hello".
        val textValue: String = viewModel.lastResult.trim()
        val connectMgr =
            MoLContentProvider.mApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectMgr.activeNetworkInfo
        val isConnect = networkInfo?.isConnected == true
        if (!isConnect) {
            Toast.makeText(requireContext(), R.string.main_net_error, Toast.LENGTH_SHORT).show()
            return
        }

        // Blank input clears the field and leaves the dialog open, and submitted stays false.
        if (textValue.isBlank()) {
            binding.inputText.setText("")
            return
        }

        viewModel.targetMode = targetMode

        //选过一次就记录一下  在用户对话框消失和产生结果是做不同的响应
        submitted = true

        viewModel.sourceText.postValue(textValue)
        // Resetting lastResult means a later call sees no text until the user types again.
        viewModel.lastResult = ""

        resultText = getCurrentLangTag().toString()

        // The destination is the side not being edited. For example, with from "en-US", to "zh-CN"
        // and targetMode false, the text is translated from en-US to zh-CN, and zh-CN is checked
        // for support.
        viewModel.targetAvailable =
            viewModel.isTargetLanguageSupported((if (targetMode) fromLangTag else toLangTag).toString())


        //点击send  文本翻译按钮
        val jobResult = MarkDataStore.Holder.instance.translate(
            textValue,
            getCurrentLangTag().toString(),
            (if (targetMode) fromLangTag else toLangTag).toString()
        )
        // The observer is declared first as a nullable var so its own lambda can remove it after
        // the first result. observeForever has no lifecycle, so it keeps receiving results after
        // the dismissal below.
        var observer: Observer<Result<CompleteTextResult>>? = null
        observer = Observer<Result<CompleteTextResult>> { result ->
            viewModel.translationResult.postValue(ValueHolder(result))
            observer?.let { jobResult?.removeObserver(it) }
        }
        jobResult?.observeForever(observer)

        // Dismissing runs onDismiss, which reports submitted = true and the source tag to the
        // listener.
        dismissAllowingStateLoss()
    }


    /**
     * @return the language tag of the side currently being edited
     */
    fun getCurrentLangTag() = if (targetMode) toLangTag else fromLangTag

    /**
     * The current trimmed input is saved into sourceText or targetText, depending on isSource. The
     * highlight colours then swap between the two labels, the input shows inputStr with the cursor
     * at the end, and the label and hint follow getCurrentLangTag().
     */
    fun setInputText(inputStr: String, isSource: Boolean) {
        if (isSource) {
            sourceText = binding.inputText.text.toString().trim()
            binding.targetText.setTextColor(if (viewModel.darkMode.value == true) resources.getColor(R.color.choice_language_title) else resources.getColor(
                R.color.text_translate_lang
            ))

            binding.labelText.setTextColor(if (viewModel.darkMode.value == true) resources.getColor(R.color.text_translate_top) else resources.getColor(
                R.color.choice_language_he_say_bg
            ))
        } else {
            targetText = binding.inputText.text.toString().trim()
            binding.targetText.setTextColor(if (viewModel.darkMode.value == true) resources.getColor(R.color.text_translate_top) else resources.getColor(
                R.color.choice_language_he_say_bg
            ))
            binding.labelText.setTextColor(if (viewModel.darkMode.value == true) resources.getColor(R.color.choice_language_title) else resources.getColor(
                R.color.text_translate_lang
            ))
        }
        // setText also fires the text watcher, so lastResult follows this programmatic change too.
        binding.inputText.setText(inputStr)
        binding.inputText.setSelection(inputStr.length)
        binding.translatedText.text = LanguageMaps.labelMap.value[getCurrentLangTag()]
        binding.inputText.hint = LanguageMaps.hintMap.value[getCurrentLangTag()]
    }


    /**
     * The label colour signals whether the input is empty. After each change the whole text is
     * copied into viewModel.lastResult, which translate() reads.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                if (it.isNotEmpty()) {
                    binding.translatedText.setTextColor(resources.getColor(R.color.shape_history_stroke))
                } else {
                    binding.translatedText.setTextColor(resources.getColor(R.color.choice_language_title))
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
            viewModel.lastResult = s.toString()
        }
    }

    /**
     * The listener is called once per dismissal, with the flag and tag described at resultText.
     */
    interface TranslateCallback {
        fun onResult(submitted: Boolean, resultLangTag: String)
    }

    companion object {
        /**
         * Holds the fully qualified name of this class.
         */
        val className: String = TextTranslateFragment::class.java.name
    }
}
