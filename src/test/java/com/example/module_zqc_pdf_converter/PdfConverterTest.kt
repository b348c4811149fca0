package com.example.module_zqc_pdf_converter

import com.example.module_zqc_pdf_converter.utils.PdfConverter
import org.apache.poi.extractor.ExtractorFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfConverterTest {
    @Test fun all() {
        TestFiles.useRobolectricFonts()
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.cacheDir, "conv").apply { deleteRecursively(); mkdirs() }
        val pdf = TestFiles.pdf(File(dir, "src/报告.pdf"), listOf("第一页内容", "第二页内容"), listOf("page one", "page two"))
        val out = File(dir, "out")
        val images = PdfConverter.convert(app, 0, 0, pdf, out)
        assertEquals(2, images.size)
        for (i in 1..4) {
            val f = PdfConverter.convert(app, 0, i, pdf, out).single()
            val text = if (i == 4) f.readText() else ExtractorFactory.createExtractor(f).use { it.text }
            println("CONV $i ${f.name}: " + text.replace("\n", "|"))
            assertTrue(text.contains("第二页内容") && text.contains("page two"))
        }
        val srcs = listOf(TestFiles.png(File(dir, "src/图.png"), 80, 60), TestFiles.docx(File(dir, "src/文档.docx"), "Word 文档内容"),
            TestFiles.xlsx(File(dir, "src/表格.xlsx"), "Excel 表格内容"), TestFiles.pptx(File(dir, "src/幻灯片.pptx"), "PPT 幻灯片内容"),
            File(dir, "src/文本.txt").apply { writeText("TXT 文本内容\n第二行 second line " + "很长的一行".repeat(40)) })
        srcs.forEachIndexed { i, s ->
            val f = PdfConverter.convert(app, 1, i, s, out).single()
            println("CONV into ${f.name}: " + TestFiles.pdfText(f).replace("\n", "|"))
        }
    }
}
