/*
 * Starts MainActivity with native graphics on a 360x640 dp xhdpi screen and lets the main looper
 * run for a while. It then checks the three bottom tabs and that the main container holds
 * MainFragment. It also checks that the drawn screen contains the menu's background colour and
 * saves that screen. Finally it checks that the third tab launches OldSendActivity.
 */
package com.telnotec.module_wifi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.example.module_zqc_pdf_converter.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import wifip2p.ui.activity.OldSendActivity
import java.io.File
import java.time.Duration

/** The start: runs the launcher activity and saves its screen as target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @Test
    fun startsOnThePdfToolsReachesTheEntriesAndSavesTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 50 rounds of 10 ms sleep and 20 ms of looper time, about 1 s of main-looper time, for
        // start-up work to settle.
        repeat(50) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        val tabs = activity.findViewById<ViewGroup>(R.id.ll_tag)!!
        assertEquals(listOf("PDF工具", "转换记录", "文件互传"), tabs.children.map { (it as TextView).text.toString() }.toList())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flLayout) is MainFragment)

        val decor = activity.window.decorView
        // xhdpi is 2x density, so the 360 dp width maps to 720 pixels in this bitmap.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // Scans the centre column from top to bottom for any opaque 0xF5F5F5 pixel, the colour
        // expected from the PDF tools menu.
        assertTrue("the PDF tools menu is drawn", (0 until bitmap.height).any { bitmap.getPixel(bitmap.width / 2, it) == 0xFFF5F5F5.toInt() })
        // The path is relative to the working directory, and the target folder must already exist
        // for outputStream to succeed.
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(png.length() > 0)

        // The third tab, 文件互传, must start another activity rather than swap the fragment.
        tabs.getChildAt(2).performClick()
        assertEquals(OldSendActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
