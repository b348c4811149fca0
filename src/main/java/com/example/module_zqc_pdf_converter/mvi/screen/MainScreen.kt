/*
 * Draws the PDF tool menu as two titled groups of cards and reports the tapped entry by its
 * position within its group. Positions follow the order of pdfToOther and otherToPdf, so in each
 * group 0 is the image entry and 4 the TXT entry. Reordering either list changes the number every
 * caller receives.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val pdfToOther = listOf("PDF转图片", "PDF转Word", "PDF转Excel", "PDF转PPT", "PDF转TXT")
/**
 * The position in this list is what onOtherToPdfClick receives; for example, tapping Word转PDF
 * passes 1.
 */
private val otherToPdf = listOf("图片转PDF", "Word转PDF", "Excel转PDF", "PPT转PDF", "TXT转PDF")

/**
 * PDF工具主菜单：PDF转其他格式、其他格式转PDF 两组，点击回调该组内的序号
 */
@Composable
fun MainScreen(onPdfToOtherClick: (Int) -> Unit, onOtherToPdfClick: (Int) -> Unit) {
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        MenuGroup("PDF转其他格式", pdfToOther, onPdfToOtherClick)
        MenuGroup("其他格式转PDF", otherToPdf, onOtherToPdfClick)
    }
}

@Composable
private fun MenuGroup(title: String, entries: List<String>, onClick: (Int) -> Unit) {
    Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
    // The index is 0-based within the group, so tapping the third card passes 2, whichever group
    // it is in.
    entries.forEachIndexed { index, entry ->
        Card(Modifier.fillMaxWidth().clickable { onClick(index) }) {
            Text(entry, fontSize = 16.sp, modifier = Modifier.padding(16.dp))
        }
    }
}
