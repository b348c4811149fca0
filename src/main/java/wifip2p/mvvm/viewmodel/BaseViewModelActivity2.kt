package wifip2p.mvvm.viewmodel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewbinding.ViewBinding
import wifip2p.mvvm.widget.CustomProgressDialog

/**
 * Shows the view binding's root, shows a CustomProgressDialog with the tips while the view model's
 * loading state is 1001 and hides it at 1002, and finishes when the view model asks to.
 */
abstract class BaseViewModelActivity2<VM : BaseViewModel2, VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM
    private var loadingDialog: CustomProgressDialog? = null

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        // Through the provider, so the view model is cleared when this screen finishes.
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this, viewModelFactory { initializer<BaseViewModel2> { createViewModel() } })[BaseViewModel2::class.java] as VM
        viewModel.loadingViewData.observe(this) {
            loadingDialog?.dismiss()
            loadingDialog = if (it.status == 1001) CustomProgressDialog(this, it.loadingTips).apply { show() } else null
        }
        viewModel.finishActivityData.observe(this) { finish() }
        initView()
    }
}
