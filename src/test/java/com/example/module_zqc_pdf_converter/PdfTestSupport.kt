/*
 * Helpers shared by the PDF converter tests. They read Compose screens by finding every
 * ViewRootForTest under an activity's decor view and flattening each unmerged semantics tree. On
 * top of that they wait and click while advancing the paused main looper. They also read the
 * conversion record table and write sample PDF, Office and PNG files with PDFBox, Apache POI and
 * Bitmap. useRobolectricFonts must run before pdf(), which loads its CJK font from
 * PdfConverter.fontDir.
 */
package com.example.module_zqc_pdf_converter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.example.module_zqc_pdf_converter.utils.PdfConverter
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.text.PDFTextStripper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.OutputStream
import java.time.Duration

/** Compose screens read through their semantics, and test data written with the libraries the app reads it with. */
object PdfTestSupport {
    /** Robolectric's copy of the Android system fonts, which holds the CJK fallback font. */
    fun useRobolectricFonts() {
        // The !! throws at once if the robolectric.nativeruntime.fontdir property is unset.
        PdfConverter.fontDir = File(System.getProperty("robolectric.nativeruntime.fontdir")!!)
        // PDFBox on Android needs its resource loader initialized with a context before it loads
        // documents or fonts.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication())
    }

    /**
     * A view that is itself a ViewRootForTest is taken without descending further; other
     * ViewGroups contribute their children's roots, and plain views contribute none.
     */
    private fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.children?.flatMap { roots(it) }?.toList().orEmpty()

    /**
     * Depth-first with each parent before its children, so texts come out in tree order, which the
     * order assertions in the tests rely on.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /**
     * The unmerged tree keeps each text on its own node instead of merging it into a clickable
     * parent; click depends on this to climb from the text node to its handler.
     */
    private fun nodes(a: Activity) = roots(a.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * A node's Text property is a list, so one node can yield several strings and a node without
     * text yields none.
     */
    fun texts(a: Activity) = nodes(a).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun waitFor(a: Activity, what: String, condition: () -> Boolean) {
        // Up to 500 rounds, about 5 s of real time and 10 s of main-looper time, before giving up.
        repeat(500) {
            if (condition()) return
            // The real sleep gives work on other threads time to progress; idleFor then runs
            // main-thread tasks due within the next 20 ms.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // The message lists everything on screen, to show what was there instead.
        throw AssertionError("$what; screen shows ${texts(a)}")
    }

    /** Clicks the innermost clickable around the text node showing [text]. */
    fun click(a: Activity, text: String) {
        // first throws NoSuchElementException when no node shows exactly this text.
        var n: SemanticsNode? = nodes(a).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Climbs parents until one carries OnClick; if none does, n ends up null and the !! below
        // throws.
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        // The action inside OnClick is nullable, and !! makes a missing one fail loudly.
        n!!.config[SemanticsActions.OnClick].action!!()
        // Runs the main-thread work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun recordPaths(): List<String> = runBlocking {
        // Reads the first emission of the records Flow from the database given by
        // PDFDatabase.getInstance, which is the table's contents at that moment.
        PDFDatabase.getInstance(RuntimeEnvironment.getApplication()).conversionRecordDao().loadAllFileData().first().map { it.filePath }
    }

    /** A PDF whose page i holds the Chinese line zh[i] and the Latin line en[i]. */
    fun pdf(file: File, zh: List<String>, en: List<String>) = write(file) { out ->
        PDDocument().use { doc ->
            val cjk = PDType0Font.load(doc, File(PdfConverter.fontDir, "DroidSansFallback.ttf"))
            // One page per zh entry; en must have at least as many entries, or the indexing fails.
            zh.indices.forEach { i ->
                PDPageContentStream(doc, PDPage().also { doc.addPage(it) }).use {
                    // The first line starts 50 points from the left and 700 up from the bottom.
                    // Type1 Helvetica cannot encode CJK, hence the loaded Type0 font for the
                    // Chinese line.
                    it.beginText(); it.setFont(cjk, 14f); it.newLineAtOffset(50f, 700f); it.showText(zh[i])
                    // newLineAtOffset is relative to the previous line start, so the Latin line
                    // lands at 50, 680.
                    it.setFont(PDType1Font.HELVETICA, 14f); it.newLineAtOffset(0f, -20f); it.showText(en[i]); it.endText()
                }
            }
            // Saves into the stream opened by write, which closes it afterwards.
            doc.save(out)
        }
    }

    /**
     * All pages' text as one string.
     */
    fun pdfText(file: File): String = PDDocument.load(file).use { PDFTextStripper().getText(it) }

    fun docx(file: File, text: String) = write(file) { out -> XWPFDocument().use { it.createParagraph().createRun().setText(text); it.write(out) } }

    fun xlsx(file: File, text: String) = write(file) { out ->
        XSSFWorkbook().use { it.createSheet().createRow(0).createCell(0).setCellValue(text); it.write(out) }
    }

    fun pptx(file: File, text: String) = write(file) { out -> XMLSlideShow().use { it.createSlide().createTextBox().setText(text); it.write(out) } }

    /**
     * A solid red image of the given size; the quality argument of 100 has no effect on PNG.
     */
    fun png(file: File, width: Int, height: Int) = write(file) { out ->
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, out)
    }

    fun write(file: File, body: (OutputStream) -> Unit): File {
        // Creates missing folders so callers can write to fresh paths under storage; a path
        // without a parent fails the !!.
        file.parentFile!!.mkdirs()
        // use closes the stream even when body throws.
        file.outputStream().use(body)
        return file
    }
}
