package com.cylerex.translate.framework

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base view model of the history screens; the bindings read darkMode as a field.
 */
open class BaseViewModel : ViewModel() {
    @JvmField
    val darkMode = MutableLiveData<Boolean>()
}
