/*
 * Scans shared external storage on the IO dispatcher for files whose extension is in suffixes,
 * shows them newest first and passes the tapped one to onFileClick. The files state is null while
 * the scan runs and a list afterwards, so the screen can tell "still searching" apart from "found
 * nothing".
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.entity.toFileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 选择要转换的文件：列出外部存储中后缀为 suffixes 的文件，点击回调该文件
 */
@Composable
fun FileSelectScreen(title: String, suffixes: List<String>, onFileClick: (FileInfo) -> Unit) {
    // produceState restarts the scan when suffixes changes; keys compare by equality, so a new but
    // equal list does not trigger a rescan.
    val files by produceState<List<FileInfo>?>(null, suffixes) {
        value = withContext(Dispatchers.IO) {
            // onEnter applies to directories only, so hidden folders and everything inside them
            // are skipped, while hidden files in visible folders still pass.
            Environment.getExternalStorageDirectory().walkTopDown().onEnter { !it.isHidden }
                .filter { it.isFile && it.extension.lowercase() in suffixes }
                .sortedByDescending { it.lastModified() }.map { it.toFileInfo() }.toList()
        }
    }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
        // Copied to a local because files is a delegated property, which Kotlin cannot smart-cast
        // after the null check.
        val list = files
        if (list.isNullOrEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(if (list == null) "正在查找文件…" else "没有找到可转换的文件", color = Color.Gray)
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A path identifies one file, so it serves as a stable item key.
                items(list, key = { it.path }) { file ->
                    Card(Modifier.fillMaxWidth().clickable { onFileClick(file) }) {
                        Column(Modifier.padding(12.dp)) {
                            Text(file.name, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text("${file.size}    ${file.modifiedTime}", color = Color.Gray, fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}
