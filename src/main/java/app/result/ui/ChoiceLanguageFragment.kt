/*
 * Shows a bottom-anchored dialog where the user picks the "you say" and "he say" languages and
 * then confirms first use. It shares one activity-scoped TranslateViewModel with
 * ChoiceLanguageListFragment: it binds that model, reports night mode to it, and records which
 * side is being edited before opening the list dialog. The start button stores a flag in shared
 * preferences and closes the dialog.
 */
package app.result.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.BaseBindingFragment
import app.binding.ChoiceLanguageBinding
import app.history.model.TranslateViewModel
import com.blankj.utilcode.util.BarUtils
import com.cylerex.master.MoLContentProvider
import com.cylerex.master.R
import com.cylerex.master.widget.RecordTextView

class ChoiceLanguageFragment : BaseBindingFragment<ChoiceLanguageBinding>(), View.OnClickListener, RecordTextView.OnRecordListener{

    companion object{
        val TAG = ChoiceLanguageFragment::class.java.simpleName
    }

    /**
     * Model，唯一，采用activity级别
     */
    private val mainViewModel: TranslateViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(
                requireActivity().application
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.mol_fragment_choice_language
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(mainViewModel)

        //通知Viewmodel当前样式
        val isNight: Boolean = when (requireContext().applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                false
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            }
            else -> {
                false
            }
        }
        // postValue delivers the flag to observers later on the main thread, not during this call.
        mainViewModel.darkMode.postValue(isNight)

        //给每个语言绑定事件
        binding.startUsingText.setOnClickListener(this)

        // The language label and its arrow both route to onRecordTextViewClick, so either one
        // opens the picker for its side.
        binding.choiceLanguageText.setOnRecordListener(this)
        binding.sourceLanguageText.setOnRecordListener(this)
        binding.languageYouSayArrow.setOnRecordListener(this)
        binding.languageHeSayArrow.setOnRecordListener(this)

        // Requires the fragment to be showing as a dialog with a window; the !! throws otherwise.
        val dialogWindow = dialog!!.window!!
        dialogWindow.setWindowAnimations(R.style.DialogAnim)
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        val windowManager = activity!!.windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        // verticalMargin is a fraction of the screen height, so 0.05 lifts the dialog by five
        // percent.
        if (BarUtils.getNavBarHeight() == 1){
            //导航栏高度为1时，弹窗底部留出边距
            lp.verticalMargin = 0.05f
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Converts 398 dp to pixels, rounded to nearest: at density 2.0, 398 * 2 + 0.5 = 796.5,
        // truncated to 796.
        lp.height = (398 * requireContext().applicationContext.resources.displayMetrics.density + 0.5f).toInt()
        dialogWindow.attributes = lp

        // Outside touches are ignored here, unlike the list dialog.
        dialog!!.setCanceledOnTouchOutside(false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_start_using ->{
                val targetPkg = "com.cylerex.master"
                // Writes is_first_open = false into the preferences file named after the package;
                // apply() saves in the background.
                MoLContentProvider.mApplicationContext.getSharedPreferences(targetPkg, Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("is_first_open", false)
                        .apply()
                // Dismisses even after the activity saved its state, where a plain dismiss would
                // throw.
                dismissAllowingStateLoss()
            }
            else ->{

            }
        }
    }

    override fun onRecordTextViewClick(v: View) {
        when(v.id){
            R.id.tv_you_say_language, R.id.tv_language_you_say_arrow ->{
                // languageSide must be set before show(), because the list dialog reads it in
                // onViewCreated to pick its title.
                mainViewModel.languageSide = TranslateViewModel.LanguageRole.SOURCE
                // If the source locale has no value yet, the method returns and no picker opens;
                // otherwise the locale's string is passed as the code to preselect.
                val fragment = ChoiceLanguageListFragment.newInstance(mainViewModel, mainViewModel.getSourceLocale().value?.toString()?: return)
                fragment.show(activity!!.supportFragmentManager, ChoiceLanguageListFragment.TAG)
            }
            R.id.tv_he_say_language, R.id.tv_language_he_say_arrow ->{
                mainViewModel.languageSide = TranslateViewModel.LanguageRole.TARGET
                val fragment = ChoiceLanguageListFragment.newInstance(mainViewModel, mainViewModel.getTargetLocale().value?.toString() ?: return)
                fragment.show(activity!!.supportFragmentManager, ChoiceLanguageListFragment.TAG)
            }
            else ->{
            }
        }

    }

    /**
     * Press release needs no handling; only clicks open the picker.
     */
    override fun onEventUp(v: View) {
        //NOTHING TODO
    }
}
