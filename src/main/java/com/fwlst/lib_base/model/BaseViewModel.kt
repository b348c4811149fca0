package com.fwlst.lib_base.model

import androidx.lifecycle.ViewModel

/**
 * View model of the screens built on BaseMvvmActivity.
 */
open class BaseViewModel : ViewModel()
