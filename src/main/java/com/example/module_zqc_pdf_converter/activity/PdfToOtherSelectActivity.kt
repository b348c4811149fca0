/*
 * Lets the user pick a PDF to convert into another format. FileSelectScreen lists only .pdf files,
 * and a tapped file opens ConversionActivity with direction 0, forwarding the type and index
 * unchanged.
 */
package com.example.module_zqc_pdf_converter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.module_zqc_pdf_converter.mvi.screen.FileSelectScreen
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme

/**
 * 选择要转换成其他格式的PDF文件
 */
class PdfToOtherSelectActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val conversionType = intent.getStringExtra(EXTRA_TYPE).orEmpty()
        // Index plays no part in filtering here; it is only forwarded to ConversionActivity, which
        // passes it to the converter.
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        setContent {
            ZqcPDFTheme {
                FileSelectScreen(conversionType, listOf("pdf")) {
                    // 0 selects the PDF-to-other direction.
                    ConversionActivity.go(this, 0, conversionType, index, it)
                }
            }
        }
    }

    companion object {
        const val EXTRA_TYPE = "conversionType"
        const val EXTRA_INDEX = "index"

        fun go(context: Context, conversionType: String, index: Int) {
            context.startActivity(
                Intent(context, PdfToOtherSelectActivity::class.java)
                    .putExtra(EXTRA_TYPE, conversionType).putExtra(EXTRA_INDEX, index)
            )
        }
    }
}
