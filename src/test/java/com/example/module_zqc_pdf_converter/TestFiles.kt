package com.example.module_zqc_pdf_converter

import android.graphics.Bitmap
import android.graphics.Color
import com.example.module_zqc_pdf_converter.utils.PdfConverter
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Test data written with the same libraries the app reads it with. */
object TestFiles {
    /** Robolectric's copy of the Android system fonts, holding the CJK fallback font. */
    fun useRobolectricFonts() {
        PdfConverter.fontDir = File(System.getProperty("robolectric.nativeruntime.fontdir")!!)
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication())
    }

    /** A PDF whose page i holds the Chinese line zh[i] and the Latin line en[i]. */
    fun pdf(file: File, zh: List<String>, en: List<String>): File = PDDocument().use { doc ->
        val cjk = PDType0Font.load(doc, File(PdfConverter.fontDir, "DroidSansFallback.ttf"))
        zh.indices.forEach { i ->
            val page = PDPage().also { doc.addPage(it) }
            PDPageContentStream(doc, page).use {
                it.beginText(); it.setFont(cjk, 14f); it.newLineAtOffset(50f, 700f); it.showText(zh[i])
                it.setFont(PDType1Font.HELVETICA, 14f); it.newLineAtOffset(0f, -20f); it.showText(en[i]); it.endText()
            }
        }
        file.parentFile!!.mkdirs()
        doc.save(file)
        file
    }

    fun pdfText(file: File): String = PDDocument.load(file).use { PDFTextStripper().getText(it) }

    fun docx(file: File, text: String) = write(file) { out -> XWPFDocument().use { it.createParagraph().createRun().setText(text); it.write(out) } }

    fun xlsx(file: File, text: String) = write(file) { out ->
        XSSFWorkbook().use { it.createSheet().createRow(0).createCell(0).setCellValue(text); it.write(out) }
    }

    fun pptx(file: File, text: String) = write(file) { out -> XMLSlideShow().use { it.createSlide().createTextBox().setText(text); it.write(out) } }

    fun png(file: File, width: Int, height: Int) = write(file) { out ->
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, out)
    }

    private fun write(file: File, body: (java.io.OutputStream) -> Unit): File {
        file.parentFile!!.mkdirs()
        file.outputStream().use(body)
        return file
    }
}
