/*
 * convert is the single entry point: it initialises PDFBox's Android resources, makes sure the
 * output folder exists and picks a helper from the direction and the menu index. Every
 * PDF-to-Office path goes through pageTexts, so only extracted text crosses over. The reverse path
 * for Word, Excel and PPT pulls plain text out with POI's extractor and lays it out with
 * textToPdf, just as a TXT file is. Output files reuse the source's base name inside outDir.
 */
package com.example.module_zqc_pdf_converter.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.apache.poi.extractor.ExtractorFactory
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.awt.Rectangle
import java.io.File
import java.io.IOException

/**
 * PDF与图片、Word、Excel、PPT、TXT之间的转换：PDF由pdfbox-android读写，Office文件由Apache POI读写。
 */
object PdfConverter {
    /** 系统字体目录：PDF里的中文用这里的中文字体写入 */
    var fontDir = File("/system/fonts")

    // TrueType CJK fonts; PDFBox 2.0 can't embed the CFF-based NotoSansCJK collection.
    private val cjkFonts = listOf("DroidSansFallbackFull.ttf", "DroidSansFallback.ttf")

    /**
     * 转换一个文件，返回生成的文件
     *
     * @param direction 1 其他格式转PDF，0 PDF转其他格式
     * @param index 菜单中的序号：PDF转 图片、Word、Excel、PPT、TXT；或 图片、Word、Excel、PPT、TXT 转PDF
     */
    fun convert(context: Context, direction: Int, index: Int, source: File, outDir: File): List<File> {
        // PDFBox-Android needs its resource loader initialised before fonts are loaded or pages
        // rendered, so this runs at the start of every conversion; the application context keeps
        // the caller's own context out of it.
        PDFBoxResourceLoader.init(context.applicationContext)
        outDir.mkdirs()
        val name = source.nameWithoutExtension
        // Toward PDF, the result is always a single file named after the source, for example
        // report.docx gives report.pdf. Index 0 decodes an image, 4 reads the file as UTF-8 text,
        // and any other index goes through ExtractorFactory.
        if (direction == 1) {
            val pdf = File(outDir, "$name.pdf")
            when (index) {
                0 -> imageToPdf(source, pdf)
                4 -> textToPdf(source.readText(), pdf)
                else -> textToPdf(ExtractorFactory.createExtractor(source).use { it.text }, pdf)
            }
            return listOf(pdf)
        }
        // The suffix table is indexed by menu position, so an index outside 0..4 throws here
        // before any conversion. Index 0 has an empty suffix because pdfToImages names its own
        // per-page files. For example, index 2 with a.pdf gives a.xlsx.
        val out = File(outDir, name + arrayOf("", ".docx", ".xlsx", ".pptx", ".txt")[index])
        when (index) {
            0 -> return pdfToImages(source, outDir)
            1 -> pdfToWord(source, out)
            2 -> pdfToExcel(source, out)
            3 -> pdfToPpt(source, out)
            else -> out.writeText(pageTexts(source).joinToString(""))
        }
        return listOf(out)
    }

    /** 每页的文字 */
    private fun pageTexts(pdf: File): List<String> = PDDocument.load(pdf).use { doc ->
        val stripper = PDFTextStripper()
        (1..doc.numberOfPages).map { page ->
            stripper.startPage = page
            // Setting start and end to the same 1-based page makes one reused stripper return a
            // single page per call, giving one string per page in order.
            stripper.endPage = page
            stripper.getText(doc)
        }
    }

    /**
     * Scale 2 renders at twice PDF's 72 units per inch. Files are numbered from 1: doc.pdf with
     * three pages gives doc_1.png, doc_2.png and doc_3.png in outDir.
     */
    private fun pdfToImages(pdf: File, outDir: File): List<File> = PDDocument.load(pdf).use { doc ->
        val renderer = PDFRenderer(doc)
        (0 until doc.numberOfPages).map { page ->
            val image = renderer.renderImage(page, 2f)
            File(outDir, "${pdf.nameWithoutExtension}_${page + 1}.png").also { file ->
                file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /**
     * Each text line of a page becomes its own paragraph, and the first paragraph of every page
     * after the first carries a page break so Word pages follow the PDF's. trimEnd drops trailing
     * line breaks so no empty paragraphs pad the end of a page.
     */
    private fun pdfToWord(pdf: File, out: File) = XWPFDocument().use { doc ->
        pageTexts(pdf).forEachIndexed { page, text ->
            text.trimEnd().lines().forEachIndexed { line, content ->
                doc.createParagraph().apply { if (page > 0 && line == 0) isPageBreak = true }.createRun().setText(content)
            }
        }
        out.outputStream().use { doc.write(it) }
    }

    private fun pdfToExcel(pdf: File, out: File) = XSSFWorkbook().use { book ->
        val sheet = book.createSheet("Sheet1")
        // All pages go into column A of one sheet, one non-blank line per row, starting at row 0
        // with no gap where one page ends and the next begins.
        pageTexts(pdf).flatMap { it.lines() }.filter { it.isNotBlank() }.forEachIndexed { row, line ->
            sheet.createRow(row).createCell(0).setCellValue(line)
        }
        out.outputStream().use { book.write(it) }
    }

    private fun pdfToPpt(pdf: File, out: File) = XMLSlideShow().use { show ->
        val size = show.pageSize
        pageTexts(pdf).forEach { text ->
            show.createSlide().createTextBox().apply {
                // One slide per PDF page, each with a single text box inset 20 points from every
                // edge of the slide size.
                anchor = Rectangle(20, 20, size.width - 40, size.height - 40)
                setText(text.trimEnd())
            }
        }
        out.outputStream().use { show.write(it) }
    }

    private fun imageToPdf(image: File, out: File) = PDDocument().use { doc ->
        val bitmap = image.inputStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("无法读取图片 ${image.name}")
        // The page size is the bitmap's pixel count read as points, so the image at 0,0 fills the
        // page without scaling; for example, a 1080×1920 image gives a 1080×1920 pt page.
        val page = PDPage(PDRectangle(bitmap.width.toFloat(), bitmap.height.toFloat()))
        doc.addPage(page)
        PDPageContentStream(doc, page).use { it.drawImage(LosslessFactory.createFromImage(doc, bitmap), 0f, 0f) }
        doc.save(out)
    }

    /** 把文字排到A4页面上；西文用Helvetica，其余用系统的中文字体 */
    private fun textToPdf(text: String, out: File) = PDDocument().use { doc ->
        val fonts = listOfNotNull<PDFont>(PDType1Font.HELVETICA,
            cjkFonts.map { File(fontDir, it) }.firstOrNull { it.exists() }?.let { PDType0Font.load(doc, it) })
        // Caches the font found for each code point, so repeated characters skip the encode probe.
        val fontOf = HashMap<Int, PDFont?>()
        val box = PDRectangle.A4
        val margin = 50f
        val size = 12f
        val leading = 18f
        // Each line is a list of runs of one font; lines are wrapped at the page width.
        val lines = mutableListOf<MutableList<Pair<PDFont, StringBuilder>>>()
        // Tabs become four spaces, and every source line starts a new output line even when it is
        // empty, so blank lines survive as empty lines.
        text.replace("\t", "    ").lines().forEach { source ->
            var line = mutableListOf<Pair<PDFont, StringBuilder>>().also { lines += it }
            var width = 0f
            source.codePoints().forEach { cp ->
                val char = String(Character.toChars(cp))
                val font = fontOf.getOrPut(cp) {
                    // Helvetica is tried first, so Latin text uses it and only characters it
                    // cannot encode fall through to the CJK font; an encode failure is caught by
                    // runCatching and counts as a miss.
                    fonts.firstOrNull { runCatching { it.encode(char) }.isSuccess }
                } ?: return@forEach
                // Glyph widths are in thousandths of the font size: a glyph 500 units wide at 12
                // pt takes 500 / 1000 × 12 = 6 pt.
                val w = font.getStringWidth(char) / 1000 * size
                // Wrapping is per character, not per word. Once the next glyph would pass the
                // usable width (A4's 595 pt minus two 50 pt margins, about 495 pt), a new line
                // starts with that glyph.
                if (width + w > box.width - 2 * margin) {
                    line = mutableListOf<Pair<PDFont, StringBuilder>>().also { lines += it }
                    width = 0f
                }
                width += w
                // Consecutive characters in the same font share one run, so the font is switched
                // only where the script changes.
                if (line.lastOrNull()?.first != font) line += font to StringBuilder()
                line.last().second.append(char)
            }
        }
        // Lines per page: (841.89 − 100) / 18 ≈ 41.2, truncated to 41. Empty text still yields one
        // blank line and so a one-page PDF.
        lines.chunked(((box.height - 2 * margin) / leading).toInt()).forEach { pageLines ->
            val page = PDPage(box)
            doc.addPage(page)
            PDPageContentStream(doc, page).use { stream ->
                stream.beginText()
                // The first baseline sits one font size below the top margin so the glyphs stay
                // inside it. newLineAtOffset is relative, so each later call moves down by one
                // leading from the previous line's start.
                stream.newLineAtOffset(margin, box.height - margin - size)
                pageLines.forEach { runs ->
                    runs.forEach { (font, run) ->
                        stream.setFont(font, size)
                        stream.showText(run.toString())
                    }
                    stream.newLineAtOffset(0f, -leading)
                }
                stream.endText()
            }
        }
        doc.save(out)
    }
}
