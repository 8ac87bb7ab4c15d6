/*
 * Base activity that sets a data-binding layout as its content and then calls the subclass hooks
 * setupViews and init, in that order, during creation. It then styles the status bar, picks status
 * bar flags by night mode and locks the screen to portrait. Before the context is attached it pins
 * the font scale to 1.0. On every resume it checks a global setting and may leave for a settings
 * screen.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.base2.BaseActivity
import com.jaeger.library.StatusBarUtil
import com.cylerex.master.R

abstract class BaseBindingActivity<VDB : ViewDataBinding> : BaseActivity() {
    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * The layout is inflated and installed as the content view on the first read of binding, not
     * when the activity is constructed.
     */
    private val bindingLazy = lazy { DataBindingUtil.setContentView<VDB>(this, getLayoutId()) }
    val binding: VDB by bindingLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of binding installs the layout, so setupViews and init run with the
        // views already in place.
        binding.lifecycleOwner = this
        setupViews()
        init()
        StatusBarUtil.setColor(this, resources.getColor(R.color.background_base))
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)

        //dark mode
        val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
        if (nightMode) {
            // Each assignment replaces the whole flag set, including any flags set by the status
            // bar calls above; only the light-mode branch adds dark status bar icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        //start at portrait mode
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Leaves for the settings screen when the service is switched off
     */
    override fun onResume() {
        super.onResume()
        val str = Settings.Global.getString(contentResolver, "mol_service_enable")
        // A missing or empty setting counts as enabled; any other value except "true" clears the
        // task, opens the settings screen and finishes this activity.
        if (!str.isNullOrEmpty() && str != "true") {
            val intent = Intent()
            intent.action = "com.transsion.mol.SETTING_MAIN"
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * 初始化view
     */
    abstract fun setupViews()

    /**
     * 加载数据
     */
    abstract fun init()

    override fun attachBaseContext(newBase: Context?) {
        val config: Configuration? = newBase?.resources?.configuration
        // The incoming configuration is changed in place before being attached, so the system font
        // size setting does not scale this activity's text.
        config?.fontScale = 1.0f
        super.attachBaseContext(newBase)
    }
}
