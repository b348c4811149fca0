/*
 * Runs each conversion end to end under Robolectric. A source file is written into external
 * storage and either picked in the matching select activity or passed straight to
 * ConversionActivity. The conversion runs by tapping "开始转换", and the written files are read back
 * with PDFBox or Apache POI. Output locations come from the finished screen: the "转换完成" line holds
 * the directory after "已保存到 ", and each later text is taken as a file name. Every output path must
 * also appear in the conversion record table, and an unparsable file must end with a failure toast
 * and no record.
 */
package com.example.module_zqc_pdf_converter

import android.app.Activity
import android.content.Intent
import android.os.Environment
import com.example.module_zqc_pdf_converter.PdfTestSupport.click
import com.example.module_zqc_pdf_converter.PdfTestSupport.recordPaths
import com.example.module_zqc_pdf_converter.PdfTestSupport.texts
import com.example.module_zqc_pdf_converter.PdfTestSupport.waitFor
import com.example.module_zqc_pdf_converter.activity.ConversionActivity
import com.example.module_zqc_pdf_converter.activity.OtherToPdfSelectActivity
import com.example.module_zqc_pdf_converter.activity.PdfToOtherSelectActivity
import com.example.module_zqc_pdf_converter.entity.toFileInfo
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.apache.poi.extractor.ExtractorFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfConversionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's external storage directory; sources go under its Download, Pictures and
     * Documents folders.
     */
    private val storage = Environment.getExternalStorageDirectory()

    /**
     * Runs before each test because the sample PDF is written with the CJK fallback font loaded
     * from PdfConverter.fontDir.
     */
    @Before
    fun fonts() = PdfTestSupport.useRobolectricFonts()

    /** Opens [selector] for the conversion, taps [fileName] and converts it; returns the files it wrote. */
    private fun convertThrough(selector: Class<out Activity>, type: String, index: Int, fileName: String): List<File> {
        // The selector gets the same conversionType and index extras that a menu entry puts on its
        // intent.
        val select = Robolectric.buildActivity(selector, Intent(app, selector).putExtra("conversionType", type).putExtra("index", index)).setup().get()
        waitFor(select, "$fileName listed") { fileName in texts(select) }
        click(select, fileName)
        // Tapping a listed file is expected to start the conversion screen; that started intent is
        // replayed into ConversionActivity.
        return convert(shadowOf(select).nextStartedActivity)
    }

    private fun convert(intent: Intent): List<File> {
        val conversion = Robolectric.buildActivity(ConversionActivity::class.java, intent).setup().get()
        click(conversion, "开始转换")
        // If no text ever starts with "转换完成", waitFor throws once its polling budget runs out.
        waitFor(conversion, "converted") { texts(conversion).any { it.startsWith("转换完成") } }
        // The directory is whatever follows "已保存到 "; if that marker is missing, substringAfter
        // returns the whole line.
        val dir = texts(conversion).first { it.startsWith("转换完成") }.substringAfter("已保存到 ")
        // Every text after the completion line is treated as an output name in that directory, so
        // the screen must list nothing else below it; the two-page PDF to images yields two files
        // this way.
        return texts(conversion).dropWhile { !it.startsWith("转换完成") }.drop(1).map { File(dir, it) }
    }

    @Test
    fun pdfConvertsToImagesWordExcelPptAndTxt() {
        PdfTestSupport.pdf(File(storage, "Download/报告.pdf"), listOf("第一页内容", "第二页内容"), listOf("page one", "page two"))
        val types = listOf("PDF转图片", "PDF转Word", "PDF转Excel", "PDF转PPT", "PDF转TXT")
        // Each type's index is its position in this list, and every run picks the same 报告.pdf.
        val outputs = types.mapIndexed { index, type -> convertThrough(PdfToOtherSelectActivity::class.java, type, index, "报告.pdf") }

        assertEquals(listOf("报告_1.png", "报告_2.png"), outputs[0].map { it.name })
        // Bytes 1 to 3 of the PNG signature spell "PNG", so this checks that each page image
        // really is PNG-encoded.
        outputs[0].forEach { assertEquals("PNG", String(it.readBytes().copyOfRange(1, 4))) }
        // Each of the four document conversions writes a single file named after the source with
        // the new extension.
        assertEquals(listOf("报告.docx", "报告.xlsx", "报告.pptx", "报告.txt"), outputs.drop(1).map { it.single().name })
        outputs.drop(1).map { it.single() }.forEach { file ->
            val text = if (file.extension == "txt") file.readText() else ExtractorFactory.createExtractor(file).use { it.text }
            // Both pages' Chinese and Latin lines must survive. The extracted text is the
            // assertion message, so a failure shows what came out.
            assertTrue(text, listOf("第一页内容", "page one", "第二页内容", "page two").all { it in text })
        }
        // All six written paths, two PNGs plus four documents, must appear in the record table.
        assertTrue(recordPaths().containsAll(outputs.flatten().map { it.path }))
    }

    @Test
    fun imageConvertsToOnePagePdf() {
        val image = PdfTestSupport.png(File(storage, "Pictures/照片.png"), 80, 60)
        // No selector is used here: the intent carries direction 1, the type, index 0 and the
        // image's FileInfo from toFileInfo.
        val pdf = convert(Intent(app, ConversionActivity::class.java).putExtra("direction", 1).putExtra("conversionType", "图片转PDF")
            .putExtra("index", 0).putExtra("fileInfo", image.toFileInfo())).single()

        assertEquals("照片.pdf", pdf.name)
        PDDocument.load(pdf).use { doc ->
            assertEquals(1, doc.numberOfPages)
            val resources = doc.getPage(0).resources
            // The page must hold exactly one XObject, and it must be an image whose pixel size
            // matches the 80x60 source.
            val picture = resources.getXObject(resources.xObjectNames.single()) as PDImageXObject
            assertEquals(80 to 60, picture.width to picture.height)
        }
        assertTrue(pdf.path in recordPaths())
    }

    @Test
    fun wordExcelPptAndTxtConvertToPdf_unreadableFileFails() {
        val docs = File(storage, "Documents")
        val cases = listOf(
            Triple("Word转PDF", PdfTestSupport.docx(File(docs, "文档.docx"), "Word 文档内容"), "Word 文档内容"),
            Triple("Excel转PDF", PdfTestSupport.xlsx(File(docs, "表格.xlsx"), "Excel 表格内容"), "Excel 表格内容"),
            Triple("PPT转PDF", PdfTestSupport.pptx(File(docs, "幻灯片.pptx"), "PPT 幻灯片内容"), "PPT 幻灯片内容"),
            Triple("TXT转PDF", File(docs, "笔记.txt").apply { writeText("TXT 笔记内容\n第二行") }, "TXT 笔记内容\n第二行")
        )
        // Indexes start at 1, so Word转PDF gets 1 and TXT转PDF gets 4, while the image conversion
        // uses 0.
        cases.forEachIndexed { i, (type, source, text) ->
            val pdf = convertThrough(OtherToPdfSelectActivity::class.java, type, i + 1, source.name).single()
            assertEquals(source.nameWithoutExtension + ".pdf", pdf.name)
            // For the TXT case, both lines joined by the newline must appear in the stripped text.
            assertTrue(PdfTestSupport.pdfText(pdf).contains(text))
            assertTrue(pdf.path in recordPaths())
        }

        // Plain text under a .docx name gives the Word reader a file it cannot parse.
        val broken = File(docs, "损坏.docx").apply { writeText("not a word file") }
        val conversion = Robolectric.buildActivity(ConversionActivity::class.java, Intent(app, ConversionActivity::class.java)
            .putExtra("direction", 1).putExtra("conversionType", "Word转PDF").putExtra("index", 1).putExtra("fileInfo", broken.toFileInfo())).setup().get()
        click(conversion, "开始转换")
        // Failure is detected through the latest toast text rather than through the screen's
        // texts.
        waitFor(conversion, "failure toast") { ShadowToast.getTextOfLatestToast() == "转换失败，文件无法读取" }
        // A failed conversion must leave no record whose path contains the broken file's name.
        assertFalse(recordPaths().any { "损坏" in it })
    }
}
