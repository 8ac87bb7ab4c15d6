/*
 * Builds a DialogFragment's content by inflating getLayoutId() with data binding, and keeps the
 * result in binding for subclasses. binding is set only in onCreateView, so reading it before then
 * throws UninitializedPropertyAccessException.
 */
package app.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose view is the binding of getLayoutId().
 */
abstract class BaseBindingFragment<VDB : ViewDataBinding> : DialogFragment() {
    lateinit var binding: VDB

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToRoot false, the fragment adds the returned root to the container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Bound LiveData follows the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
