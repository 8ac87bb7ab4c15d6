/*
 * Shows a bottom dialog listing languages, with the entry matching a passed code marked as
 * selected. It reads the shared activity-scoped TranslateViewModel for the list, the side being
 * edited and the selection flags. After the view is created, a background coroutine fills the
 * selection flags, then the main thread refreshes the list and scrolls to the chosen row. Window
 * size and placement are applied in onStart.
 */
package app.result.ui

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BaseBindingFragment
import app.binding.LanguageListBinding
import app.history.model.TranslateViewModel
import com.blankj.utilcode.util.BarUtils
import com.cylerex.master.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import language.picker.list.LanguageAdapter
import language.picker.list.LanguageAdapter.SpacingDecoration

class ChoiceLanguageListFragment : BaseBindingFragment<LanguageListBinding>() {

    companion object{
        val TAG: String = ChoiceLanguageListFragment::class.java.name

        /**
         * Only the language code goes into the arguments, so it survives recreation; the list
         * itself comes from the activity-scoped view model.
         */
        fun newInstance(
                vm: TranslateViewModel,
                defaultSelectLanguage: String,
        ): ChoiceLanguageListFragment{
            val args = Bundle()
            args.putString("defaultSelectLanguage", defaultSelectLanguage)
            val fragment = ChoiceLanguageListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Model，唯一，采用activity级别
     */
    val mainViewModel: TranslateViewModel by activityViewModels()

    /**
     * Stays empty when no argument was given; then no row matches and the scroll target stays 0.
     */
    private var defaultSelectLanguage: String = ""

    override fun getLayoutId(): Int {
        return R.layout.mol_fragment_choice_language_list
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog!!.window!!
        dialogWindow.setWindowAnimations(R.style.DialogAnim)
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        val windowManager = requireActivity().windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        if (BarUtils.getNavBarHeight() == 1){
            //导航栏高度为1时，弹窗底部留出边距
            lp.verticalMargin = 0.05f
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // 500 dp in pixels, rounded to nearest: at density 3.0, 1500 + 0.5 = 1500.5, which becomes
        // 1500.
        lp.height = (500 * requireContext().applicationContext.resources.displayMetrics.density + 0.5f).toInt()
        dialogWindow.attributes = lp

        // Tapping outside cancels this picker.
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultSelectLanguage = arguments?.getString("defaultSelectLanguage")?: ""

        // The side was set by ChoiceLanguageFragment just before showing; any side other than
        // SOURCE gets the "he say" title.
        if (mainViewModel.languageSide == TranslateViewModel.LanguageRole.SOURCE){
            binding.titleText.setText(R.string.you_say)
        }else{
            binding.titleText.setText(R.string.he_say)
        }

        binding.choiceRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.choiceRecyclerView.adapter = LanguageAdapter(mainViewModel, ChoiceItemClickListener(this))
        binding.choiceRecyclerView.addItemDecoration(SpacingDecoration(20))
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
        mainViewModel.darkMode.postValue(isNight)

        // Walks the language list off the main thread, writing one selection flag per index into
        // the shared selectedSides.
        lifecycleScope.launch(Dispatchers.IO) {
            var position = 0
            mainViewModel.getLanguageList().forEachIndexed { index, lang ->
                mainViewModel.selectedSides.put(index, defaultSelectLanguage == lang.code)
                // If several codes match, the last index wins; if none match, position stays 0.
                if (defaultSelectLanguage == lang.code) position = index
            }
            // Adapter and RecyclerView calls must run on the main thread, so the results are
            // applied here.
            withContext(Dispatchers.Main) {
                // Every row is refreshed because a flag was written for each index.
                binding.choiceRecyclerView.adapter?.notifyDataSetChanged()
                binding.choiceRecyclerView.smoothScrollToPosition(position)
            }
        }
    }

}
