/*
 * Shows one chosen file and converts it when the button is pressed. The calling screen passes a
 * direction, a conversion type, a menu index and a serialized FileInfo through the intent, and go
 * builds that intent. convert runs the converter and the record insert on the IO dispatcher. Back
 * on the main thread it clears the converting flag and then either lists the output files or shows
 * a toast. The two Compose state fields drive the button's enabled state and the result list, so
 * changing either one recomposes the screen.
 */
package com.example.module_zqc_pdf_converter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.entity.toFileInfo
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_pdf_converter.utils.PdfConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import java.io.File

/**
 * 转换页：显示转换类型和文件，点击后在后台转换到应用的输出目录，成功后保存转换记录
 */
class ConversionActivity : ComponentActivity() {
    /**
     * True from the button press until the coroutine finishes; it disables the button, so a second
     * tap cannot start a parallel conversion.
     */
    private var converting by mutableStateOf(false)
    /**
     * Files from the last successful conversion; while this is empty the result section is hidden.
     */
    private var outputs by mutableStateOf<List<File>>(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0, the PDF-to-other direction, when the extra is missing.
        val direction = intent.getIntExtra(EXTRA_DIRECTION, 0)
        val conversionType = intent.getStringExtra(EXTRA_TYPE).orEmpty()
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        // The cast throws when the extra is absent, so this screen must be started through go; the
        // suppression covers the deprecated getSerializableExtra(String).
        @Suppress("DEPRECATION")
        val fileInfo = intent.getSerializableExtra(EXTRA_FILE) as FileInfo
        setContent {
            ZqcPDFTheme {
                Column(
                    Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
                        .verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(conversionType, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(12.dp)) {
                            Text(fileInfo.name, fontWeight = FontWeight.Bold)
                            Text("${fileInfo.size}    ${fileInfo.modifiedTime}", color = Color.Gray, fontSize = 12.sp)
                        }
                    }
                    Button({ convert(direction, index, fileInfo) }, Modifier.fillMaxWidth(), enabled = !converting) {
                        Text(if (converting) "正在转换…" else "开始转换")
                    }
                    if (outputs.isNotEmpty()) {
                        // This line runs only when outputs is non-empty, so outputs[0] is always
                        // in range.
                        Text("转换完成，已保存到 ${outputs[0].parent}", fontWeight = FontWeight.Bold)
                        outputs.forEach { Text(it.name) }
                    }
                }
            }
        }
    }

    private fun convert(direction: Int, index: Int, fileInfo: FileInfo) {
        // Set before launching, so the button turns off on the next recomposition, before any work
        // starts.
        converting = true
        lifecycleScope.launch {
            // Conversion and database insert run off the main thread; runCatching turns an
            // exception from either into a failed Result instead of a crash.
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // Output goes to a PDFConverter folder under the app-specific external files
                    // directory.
                    val outDir = File(getExternalFilesDir(null), "PDFConverter")
                    // also keeps the converter's file list as the block's result while building
                    // one record per output file from it.
                    PdfConverter.convert(this@ConversionActivity, direction, index, File(fileInfo.path), outDir).also { files ->
                        val records = files.map { it.toFileInfo() }.map {
                            RecordEntity(
                                fileName = it.name, filePath = it.path, fileSize = it.size, fileTime = it.modifiedTime,
                                fileSuffix = File(it.path).extension, recordDateTime = LocalDateTime.now()
                            )
                        }
                        // All records go in with one call through the spread operator. If this
                        // insert throws, the Result is a failure even though the converter has
                        // already written its files.
                        PDFDatabase.getInstance(this@ConversionActivity).conversionRecordDao().insertFileData(*records.toTypedArray())
                    }
                }
            }
            // Cleared on both success and failure; this runs on lifecycleScope's main dispatcher
            // after withContext returns.
            converting = false
            // On success, outputs is replaced with the new files. Any failure shows the same
            // toast, whatever the cause.
            result.onSuccess { outputs = it }.onFailure {
                Toast.makeText(this@ConversionActivity, "转换失败，文件无法读取", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Intent extra keys: go writes them and onCreate reads them, so both sides rely on these
         * same names.
         */
        const val EXTRA_DIRECTION = "direction"
        const val EXTRA_TYPE = "conversionType"
        const val EXTRA_INDEX = "index"
        const val EXTRA_FILE = "fileInfo"

        /** @param direction 1 其他格式转PDF，0 PDF转其他格式 */
        fun go(context: Context, direction: Int, conversionType: String, index: Int, fileInfo: FileInfo) {
            // FileInfo is Serializable, so it travels as a serializable extra and onCreate reads
            // it back with getSerializableExtra.
            context.startActivity(
                Intent(context, ConversionActivity::class.java).putExtra(EXTRA_DIRECTION, direction)
                    .putExtra(EXTRA_TYPE, conversionType).putExtra(EXTRA_INDEX, index).putExtra(EXTRA_FILE, fileInfo)
            )
        }
    }
}
