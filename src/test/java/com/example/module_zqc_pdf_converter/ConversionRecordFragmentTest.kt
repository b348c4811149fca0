/*
 * Drives the conversion-record screen under Robolectric from start to end: it seeds two records
 * into the process's database, builds the activity, clicks the record tab, then reads and operates
 * the Compose UI through semantics nodes rather than a compose test rule. The
 * onViewCreatedCallback gathers every Compose root as it is created, and the helpers walk each
 * attached root's unmerged tree. Each action is followed by settle, and waitFor polls because list
 * changes can land after the click returns.
 */
package com.example.module_zqc_pdf_converter

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import com.telnotec.module_wifi.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDateTime
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConversionRecordFragmentTest {
    private val roots = mutableListOf<ViewRootForTest>()

    /**
     * Pre-order flattening, with the node first and then each child's subtree, so first{} in click
     * and typeName picks the earliest match in tree order.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /**
     * Roots stay in the list after their window goes away, so filtering on attachment keeps nodes
     * of closed windows out of every search.
     */
    private fun attached() = roots.filter { (it as View).isAttachedToWindow }

    private fun allNodes() = attached().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** Runs what is due on the main thread, then the Compose layout pass that a drawn frame would run. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        attached().forEach { it.measureAndLayoutForTest() }
    }

    /**
     * A node may carry several Text strings, and all of them are collected.
     */
    private fun texts() = allNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // At most 300 tries, each sleeping 10 ms and idling the looper 20 ms, which is about 6 s
        // of looper time before the assertion fails.
        repeat(300) {
            if (condition()) return
            Thread.sleep(10)
            settle()
        }
        // The message lists what the screen shows, to make the failure readable.
        throw AssertionError("$what; screen shows ${texts()}")
    }

    /** Clicks the innermost clickable around the first text node showing [text]. */
    private fun click(text: String) {
        var n: SemanticsNode? = allNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The text node itself is often not clickable, so the loop climbs to the nearest ancestor
        // that is. If none exists, n ends null and the !! below throws.
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    private fun typeName(name: String) {
        // This targets the first node in tree order that accepts SetText and replaces its whole
        // content.
        allNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(name))
        settle()
    }

    @Before
    fun watchComposeRoots() {
        // Roots created before this callback is set are never recorded.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    @After
    fun stopWatching() {
        // The callback is static, so it is cleared to stop later tests from adding roots to this
        // instance's list.
        ViewRootForTest.onViewCreatedCallback = null
    }

    @Test
    fun listsOpensRenamesDeletesAndSharesRecords() {
        val app = RuntimeEnvironment.getApplication()
        // These 8 bytes match the seeded size "8B".
        val kept = File(app.getExternalFilesDir(null), "报告.pdf").apply { writeText("%PDF-1.4") }
        // This file is never written, so it does not exist on disk.
        val gone = File(app.getExternalFilesDir(null), "gone.txt")
        val db = PDFDatabase.getInstance(app)
        runBlocking(Dispatchers.IO) {
            db.clearAllTables() // the one database of the process may hold other tests' records
            db.conversionRecordDao().insertFileData(
                RecordEntity(0, kept.name, kept.path, "8B", "2024-05-06 07:08:09", "pdf", LocalDateTime.now()),
                RecordEntity(0, gone.name, gone.path, "1.00KB", "2024-05-06 07:09:00", "txt", LocalDateTime.now()))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<ViewGroup>(com.telnotec.module_wifi.R.id.ll_tag)!!
        tabs.children.first { (it as TextView).text == "转换记录" }.performClick()
        // The row line is the size, four spaces, then the time, as seeded.
        waitFor("both records listed") { texts().containsAll(listOf("报告.pdf", "gone.txt", "8B    2024-05-06 07:08:09")) }

        // Rename: an empty name is refused with a toast, a new one replaces the shown name.
        click("重命名")
        // A single space must be refused like an empty name.
        typeName(" ")
        click("确定")
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast())
        typeName("年报.pdf")
        click("确定")
        waitFor("renamed") { "年报.pdf" in texts() && "报告.pdf" !in texts() && "确定" !in texts() }

        // Opening a record whose file is gone removes the record; an existing file is viewed through the provider.
        click("gone.txt")
        waitFor("missing file's record removed") { "gone.txt" !in texts() }
        click("年报.pdf")
        // This pops the earliest unread started intent, which is the view intent because nothing
        // was started before.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.telnotec.module_wifi.fileprovider", view.data!!.authority)

        // Share goes through the ad gate to a chooser of ACTION_SEND with the file's uri.
        click("分享")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Renaming changed only the shown name, so the shared uri still ends with the file's
        // original name.
        assertTrue(uri.toString(), uri.path!!.endsWith("/报告.pdf"))

        click("删除")
        waitFor("record deleted") { "年报.pdf" !in texts() && "暂无转换记录" in texts() }
    }
}
