/*
 * Keeps at most one language row selected, then closes the picker. On a click, each true entry of
 * selectedSides under another position is set false and its row redrawn; the clicked position is
 * left as it is. About 600 ms later the host is dismissed on the main thread.
 */
package app.result.ui

import android.util.SparseArray
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import language.picker.list.LanguageAdapter

class ChoiceItemClickListener(private val host: ChoiceLanguageListFragment) :
    LanguageAdapter.OnItemClickListener {
    override fun onItemClick(v: View, position: Int) {
        val mapLang: SparseArray<Boolean> = host.mainViewModel.selectedSides

        // Deselect every other selected entry
        val size = mapLang.size()
        for (i in 0 until size) {

            val key = mapLang.keyAt(i)

            val value = mapLang.valueAt(i)

            if (value && key != position) {
                // put on an existing key replaces the value in place, so size and indices stay
                // valid inside the loop; e.g. {0:true, 3:true} with a click on 3 clears 0 and
                // redraws row 0.
                host.mainViewModel.selectedSides.put(key, false)

                host.binding.choiceRecyclerView.adapter?.notifyItemChanged(key)
            }
        }

        // Close the dialog shortly after the choice
        host.lifecycleScope.launch(Dispatchers.IO) {
            delay(600)
            withContext(Dispatchers.Main) {
                host.dismissAllowingStateLoss()
            }
        }
    }
}
