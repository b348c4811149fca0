/*
 * Lists the saved conversion records from RecordViewModel and hands every action back to the
 * caller through callbacks, each keyed by the record's file path. The list is collected from the
 * view model's flow, so changes to the stored records appear without a manual refresh. Renaming
 * takes two steps: tapping rename stores the record in local state, which shows RenameDialog, and
 * confirming passes the trimmed name up and clears that state.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

/**
 * 转换记录列表：点击打开文件，每条记录可重命名、删除、分享
 */
@Composable
fun ConversionRecordScreen(
    viewModel: RecordViewModel,
    onNavigateToPreview: (String) -> Unit,
    onRenameRecord: (String, String) -> Unit,
    onDeleteRecord: (String) -> Unit,
    onShareFile: (String) -> Unit
) {
    // Starts from the flow's current value, which is an empty list until the first query returns,
    // so the placeholder can flash briefly.
    val records by viewModel.records.collectAsState()
    // The record being renamed, or null when no dialog is open; remember keeps it across
    // recompositions but not across configuration changes.
    var renaming by remember { mutableStateOf<RecordEntity?>(null) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Text("转换记录", fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
        if (records.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("暂无转换记录", color = Color.Gray)
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keyed by uid, so each item's composition follows its record when rows are
                // removed or reordered.
                items(records, key = { it.uid }) { record ->
                    RecordItem(
                        record,
                        onOpen = { onNavigateToPreview(record.filePath) },
                        onRename = { renaming = record },
                        onDelete = { onDeleteRecord(record.filePath) },
                        onShare = { onShareFile(record.filePath) }
                    )
                }
            }
        }
    }
    // Placed outside the Column so the dialog draws over the list; it opens with the record's
    // current file name.
    renaming?.let { record ->
        RenameDialog(record.fileName, onDismiss = { renaming = null }) { newName ->
            onRenameRecord(record.filePath, newName)
            // Cleared after the callback so the dialog closes; the list itself changes only when
            // the new name comes back through the flow.
            renaming = null
        }
    }
}

@Composable
private fun RecordItem(
    record: RecordEntity,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onShare: () -> Unit
) {
    // A tap anywhere on the card opens the file; the three buttons below handle their own clicks.
    Card(Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
        Column(Modifier.fillMaxWidth().padding(start = 12.dp, top = 12.dp, end = 4.dp)) {
            Text(record.fileName, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("${record.fileSize}    ${record.fileTime}", color = Color.Gray, fontSize = 12.sp)
            Row(Modifier.align(Alignment.End)) {
                TextButton(onClick = onRename) { Text("重命名") }
                TextButton(onClick = onDelete) { Text("删除", color = Color(0xFFD32F2F)) }
                TextButton(onClick = onShare) { Text("分享") }
            }
        }
    }
}

@Composable
private fun RenameDialog(oldName: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val context = LocalContext.current
    // Seeded from oldName only on first composition; the dialog leaves composition when it closes,
    // so each opening starts from the current name.
    var name by remember { mutableStateOf(oldName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("重命名") },
        text = { OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true) },
        confirmButton = {
            TextButton(onClick = {
                if (name.isBlank()) {
                    // A blank name, such as three spaces, keeps the dialog open and shows a toast
                    // instead.
                    Toast.makeText(context, "文件名不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    // Leading and trailing spaces are dropped, so " a.pdf " becomes "a.pdf".
                    onConfirm(name.trim())
                }
            }) { Text("确定") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}
