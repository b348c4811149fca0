/*
 * Lets the user pick a source file to convert into PDF. The menu index chooses the file suffixes
 * that FileSelectScreen searches for. A tapped file opens ConversionActivity with direction 1 and
 * the same type and index.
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
 * 选择要转换成PDF的文件：1 Word，2 Excel，3 PPT，4 TXT
 */
class OtherToPdfSelectActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val conversionType = intent.getStringExtra(EXTRA_TYPE).orEmpty()
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        // Index 1 lists Word files, 2 Excel and 3 PPT; any other index, such as 0 or 4, falls to
        // the txt list.
        val suffixes = when (index) {
            1 -> listOf("doc", "docx")
            2 -> listOf("xls", "xlsx")
            3 -> listOf("ppt", "pptx")
            else -> listOf("txt")
        }
        setContent {
            ZqcPDFTheme {
                FileSelectScreen(conversionType, suffixes) {
                    // Direction 1 marks other-format-to-PDF; index is forwarded unchanged so the
                    // converter receives it.
                    ConversionActivity.go(this, 1, conversionType, index, it)
                }
            }
        }
    }

    companion object {
        const val EXTRA_TYPE = "conversionType"
        const val EXTRA_INDEX = "index"

        fun go(context: Context, conversionType: String, index: Int) {
            context.startActivity(
                Intent(context, OtherToPdfSelectActivity::class.java)
                    .putExtra(EXTRA_TYPE, conversionType).putExtra(EXTRA_INDEX, index)
            )
        }
    }
}
