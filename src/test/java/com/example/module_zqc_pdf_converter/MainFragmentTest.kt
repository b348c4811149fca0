/*
 * Drives the launcher activity under Robolectric and reads its Compose screen through semantics
 * texts. It checks that the menu shows the ten conversion labels in the order listed. Tapping a
 * PDF-to-other entry must start PdfToOtherSelectActivity with the label and the entry's position
 * as extras. Once the media permissions are granted and the selector's start-up window has passed,
 * tapping the image entry must open the PictureSelector gallery.
 */
package com.example.module_zqc_pdf_converter

import android.Manifest
import android.os.Looper
import com.example.module_zqc_pdf_converter.PdfTestSupport.click
import com.example.module_zqc_pdf_converter.PdfTestSupport.texts
import com.example.module_zqc_pdf_converter.PdfTestSupport.waitFor
import com.example.module_zqc_pdf_converter.activity.PdfToOtherSelectActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.telnotec.module_wifi.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    @Test
    fun startShowsTheTenConversions_entriesOpenTheSelectorAndTheGallery() {
        val entries = listOf("PDF转图片", "PDF转Word", "PDF转Excel", "PDF转PPT", "PDF转TXT", "图片转PDF", "Word转PDF", "Excel转PDF", "PPT转PDF", "TXT转PDF")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(main, "the menu shown") { texts(main).containsAll(entries) }
        // Filtering the screen texts down to the entries and comparing against the list checks
        // order as well as presence, while ignoring any other text on the screen.
        assertEquals(entries, texts(main).filter { it in entries })

        ShadowEnvironment.addExternalDir("emulated") // the device's shared storage, to which the app has access
        click(main, "PDF转Excel")
        val select = shadowOf(main).nextStartedActivity
        assertEquals(PdfToOtherSelectActivity::class.java.name, select.component!!.className)
        // The index extra is the entry's position in the list above: "PDF转Excel" is third, so 2.
        assertEquals("PDF转Excel" to 2, select.getStringExtra("conversionType") to select.getIntExtra("index", -1))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // PictureSelector ignores taps within 600 ms of boot
        click(main, "图片转PDF")
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
