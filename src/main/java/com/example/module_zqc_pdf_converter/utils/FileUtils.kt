package com.example.module_zqc_pdf_converter.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

object FileUtils {

    /** 文件大小的可读形式：B、KB、MB、GB */
    fun formatFileSize(size: Long): String = when {
        size < 1024 -> "${size}B"
        // Units are powers of 1024 with two decimals: for example, 1536 gives 1536 / 1024.0 = 1.5,
        // shown as "1.50KB". Locale.US keeps the decimal separator a dot whatever the device
        // locale is.
        size < 1024 * 1024 -> String.format(Locale.US, "%.2fKB", size / 1024.0)
        size < 1024 * 1024 * 1024 -> String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024))
        else -> String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024))
    }

    /** 用其他应用打开文件；文件已不存在时提示并调用 onMissing */
    fun openFile(context: Context, path: String, onMissing: () -> Unit) {
        val file = File(path)
        // The existence check runs before any URI is built, so a deleted file reaches the toast
        // and onMissing instead of the FileProvider call.
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在，已删除该记录", Toast.LENGTH_SHORT).show()
            onMissing()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uriOf(context, file), mimeType(file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show()
        }
    }

    /** 通过系统分享面板发送文件 */
    fun shareFile(context: Context, path: String) {
        val file = File(path)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType(file))
            .putExtra(Intent.EXTRA_STREAM, uriOf(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "分享文件"))
    }

    private fun uriOf(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    private fun mimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: "*/*"
}
