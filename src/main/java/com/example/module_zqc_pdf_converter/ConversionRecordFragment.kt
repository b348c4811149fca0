/*
 * Shows the conversion-record list as Compose content inside this fragment's layout, with a banner
 * ad in the layout's container. initView loads the banner first and then sets the Compose content.
 * Screen events go to RecordViewModel for rename and delete, and to FileUtils for open and share.
 * The banner is released in onDestroy.
 */
package com.example.module_zqc_pdf_converter

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.module_zqc_pdf_converter.databinding.FragmentConversionRecordBinding
import com.example.module_zqc_pdf_converter.mvi.screen.ConversionRecordScreen
import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_pdf_converter.utils.FileUtils
import com.fwlst.lib_base.fragment.BaseMvvmFragment
import com.fwlst.lib_base.model.BaseViewModel
import com.fwlst.lib_base.utils.AdUtils
import com.jtkj.common.utils.GlobalCountUtil

/**
 * 转换记录 Fragment (Compose 渲染层)
 */
class ConversionRecordFragment : BaseMvvmFragment<FragmentConversionRecordBinding, BaseViewModel>() {

    override fun initLayout(): Int {
        return R.layout.fragment_conversion_record
    }

    override fun initBR(): Int {
        return 0
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        init()
        inflateCompose()
    }

    private fun init() {
        AdUtils.loadBannerAd(requireActivity(), binding.bannerContainer)
    }

    private fun inflateCompose() {
        binding.mainFragmentComposeView.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // viewModel() looks up the ViewModelStoreOwner from the composition, so
                // recomposition reuses the same RecordViewModel instead of creating a new one.
                val viewModel: RecordViewModel = viewModel()
                ZqcPDFTheme {
                    ConversionRecordScreen(
                        viewModel = viewModel,
                        onNavigateToPreview = { filePath ->
                            FileUtils.openFile(requireContext(), filePath) {
                               // This lambda is handed to openFile, which decides whether and when
                               // the record for this path is deleted.
                               viewModel.deleteRecord(filePath)
                            }
                        },
                        onRenameRecord = { oldPath, newName ->
                            viewModel.renameRecord(oldPath, newName)
                        },
                        onDeleteRecord = { filePath ->
                            viewModel.deleteRecord(filePath)
                        },
                        onShareFile = { filePath ->
                            GlobalCountUtil.incrementAndJump(requireActivity(), "激励视频", "插屏") {
                                // Sharing runs only inside the callback given to
                                // GlobalCountUtil.incrementAndJump, not directly on tap.
                                FileUtils.shareFile(requireContext(), filePath)
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called with no arguments in onDestroy rather than onDestroyView.
        AdUtils.destroyBannerAd()
    }
}
