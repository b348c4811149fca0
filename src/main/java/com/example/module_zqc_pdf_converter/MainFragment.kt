/*
 * Hosts the converter's home screen: a banner ad in one view of the binding and a Compose
 * MainScreen in another, whose two menu callbacks pass a tapped index into the click handlers.
 * Each handler turns an index from 0 to 4 into a conversion label and hands index and label to a
 * conversion routine. That routine asks AllowPermissionUseCase for a permission and, in the
 * callback it supplies, opens a file-selection activity. The one exception is image to PDF, which
 * opens a single-image picker, builds a FileInfo from the chosen file and goes straight to
 * ConversionActivity. The banner is loaded in initView and released in onDestroy.
 */
package com.example.module_zqc_pdf_converter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.example.module_zqc_pdf_converter.activity.ConversionActivity
import com.example.module_zqc_pdf_converter.activity.OtherToPdfSelectActivity
import com.example.module_zqc_pdf_converter.activity.PdfToOtherSelectActivity
import com.example.module_zqc_pdf_converter.databinding.FragmentMainBinding
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.mvi.screen.MainScreen
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_pdf_converter.utils.FileUtils
import com.fwlst.lib_base.fragment.BaseMvvmFragment
import com.fwlst.lib_base.model.BaseViewModel
import com.fwlst.lib_base.utils.AdUtils
import com.fwlst.lib_base.utils.GlideEngine
import com.ll.permission.AllowPermissionUseCase
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 主页面Fragment
 */
class MainFragment : BaseMvvmFragment<FragmentMainBinding, BaseViewModel>() {
    /**
     * Returns 0 rather than a generated BR variable id.
     */
    override fun initBR(): Int {
        return 0
    }

    override fun initLayout(): Int {
        return R.layout.fragment_main
    }

    /**
     * The banner is loaded before the Compose content is set, and both steps read their views from
     * binding.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        init()
        inflateCompose()
    }

    private fun init() {
        AdUtils.loadBannerAd(requireActivity(), binding.bannerContainer)
    }

    private fun inflateCompose() {
        val composeView = binding.mainFragmentComposeView
        // With this strategy the composition is disposed when the view tree's lifecycle owner is
        // destroyed, not when the view is detached from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ZqcPDFTheme {
                // remember keyed on the fragment gives MainScreen the same callback instances on
                // every recomposition, and requireContext() is only evaluated when a click
                // happens.
                MainScreen(
                    onPdfToOtherClick = remember(this@MainFragment) { { index -> handlePdfToOtherClick(requireContext(), index) } },
                    onOtherToPdfClick = remember(this@MainFragment) { { index -> handleOtherToPdfClick(requireContext(), index) } }
                )
            }
        }
    }


    /**
     * 处理PDF转其他格式的转换逻辑
     */
    private fun handlePdfToOtherConversion(
        context: Context,
        index: Int,
        conversionType: String
    ) {
        // The navigation lambda is passed to the permission use case together with the prompt
        // texts, so the selection screen opens only when that use case calls it.
        AllowPermissionUseCase.invoke(
            requireActivity(),
            "所有文件管理",
            "请开启必要权限",
            {
                PdfToOtherSelectActivity.go(context, conversionType, index)
            })
    }

    /**
     * Handles conversion from PDF to other formats Navigates to the selection screen for choosing a
     * PDF file to convert
     *
     * @param context Context used to start the selection screen
     * @param index Index of the selected menu item
     */
    fun handlePdfToOtherClick(context: Context, index: Int) {
        // Any index outside 0..4 matches no branch and the click does nothing; for example, index
        // 2 forwards the label "PDF转Excel" together with index 2.
        when (index) {
            0 -> handlePdfToOtherConversion(context, index, "PDF转图片")
            1 -> handlePdfToOtherConversion(context, index, "PDF转Word")
            2 -> handlePdfToOtherConversion(context, index, "PDF转Excel")
            3 -> handlePdfToOtherConversion(context, index, "PDF转PPT")
            4 -> handlePdfToOtherConversion(context, index, "PDF转TXT")
        }
    }

    /**
     * 处理其他格式转PDF的转换逻辑
     */
    private fun handleOtherToPdfConversion(
        context: Context,
        index: Int,
        conversionType: String
    ) {
        when (index) {
            // Only this branch asks for gallery access through useGallery instead of all-files
            // access. It skips the selection activity and passes the picked file's FileInfo to
            // ConversionActivity with 1 as the second argument.
            0 -> {  // IMAGE_TO_PDF -> PictureSelector, then ConversionActivity
                AllowPermissionUseCase.useGallery(requireActivity(), "媒体库", "请开启必要权限", {
                    openPictureSelector { fileInfo ->
                        ConversionActivity.go(
                            context,
                            1,
                            conversionType,
                            index,
                            fileInfo
                        )
                    }
                })
            }

            // Word, Excel and PPT share one branch, so each gets the same permission prompt and
            // OtherToPdfSelectActivity receives the index and label unchanged.
            1,  // WORD_TO_PDF
            2,  // EXCEL_TO_PDF
            3,  // PPT_TO_PDF
                -> { // -> OtherToPdfSelectActivity
                AllowPermissionUseCase.invoke(
                    requireActivity(),
                    "所有文件管理",
                    "请开启必要权限",
                    {
                        OtherToPdfSelectActivity.go(context, conversionType, index)

                    })
            }

            // Makes the same call as the 1..3 branch; it is kept separate only as its own case.
            4 -> { // TXT_TO_PDF -> OtherToPdfSelectActivity
                AllowPermissionUseCase.invoke(
                    requireActivity(),
                    "所有文件管理",
                    "请开启必要权限",
                    {
                        OtherToPdfSelectActivity.go(context, conversionType, index)

                    })
            }
        }
    }

    /**
     * Handles conversion from other formats to PDF Navigates to appropriate screens based on the
     * selected option
     *
     * @param index Index of the selected menu item
     */
    fun handleOtherToPdfClick(context: Context, index: Int) {
        // Uses the same 0..4 index order as the PDF-to-other menu, and unmatched indexes are
        // ignored.
        when (index) {
            0 -> handleOtherToPdfConversion(context, index, "图片转PDF")
            1 -> handleOtherToPdfConversion(context, index, "Word转PDF")
            2 -> handleOtherToPdfConversion(context, index, "Excel转PDF")
            3 -> handleOtherToPdfConversion(context, index, "PPT转PDF")
            4 -> handleOtherToPdfConversion(context, index, "TXT转PDF")
        }
    }

    private fun openPictureSelector(onNavigate: (FileInfo) -> Unit) {
        // Opens the gallery for images only, in single-selection mode, with Glide loading the
        // thumbnails.
        PictureSelector.create(this@MainFragment)
            .openGallery(SelectMimeType.ofImage())//.ofImage() 只选择图片不选择视频
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectionMode(SelectModeConfig.SINGLE) // 单选
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty result does nothing, and because selection is single, only
                    // result[0] is used.
                    if (result.isNotEmpty()) {
                        result[0].run {
                            // realPath serves as both the File to inspect and FileInfo.path. For a
                            // missing file, File.length() and lastModified() return 0, so the size
                            // and time come from 0.
                            val file = File(this.realPath)
                            val fileInfo = FileInfo(
                                name = file.name,
                                path = this.realPath,
                                size = FileUtils.formatFileSize(file.length()),
                                modifiedTime = SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault()
                                ).format(file.lastModified())
                            )
                            // The callback runs only after a non-empty selection; in this class it
                            // opens ConversionActivity.
                            onNavigate(fileInfo)
                        }
                    }
                }

                // Cancelling leaves the picker without calling onNavigate, so no screen is opened.
                override fun onCancel() {
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner through AdUtils after the base class has finished its own teardown.
        AdUtils.destroyBannerAd()
    }
}
