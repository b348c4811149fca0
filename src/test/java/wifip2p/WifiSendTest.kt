package wifip2p

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pInfo
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jtkj.common.SharedPreferencesUtil
import com.telnotec.module_wifi.databinding.ActivityMymusicBinding
import com.zaltabex.lib_pictureselect.R as PickerR
import com.zaltabex.lib_pictureselect.TestMediaProvider
import com.zaltabex.lib_pictureselect.activity.PictureSelectActivity1
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import wifip2p.chooseres.MyFileActivity
import wifip2p.chooseres.MyMusicActivity
import wifip2p.task.WifiClientTask
import wifip2p.ui.activity.OldSendActivity

/** Sends reach a server on this machine, the receiving phone's place, at the port WifiClientTask names. */
@RunWith(RobolectricTestRunner::class)
class WifiSendTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The socket is bound in each test instance and closed in close(), so every test gets the port
     * afresh. The 10 s timeout makes a missing send fail with SocketTimeoutException rather than
     * hang.
     */
    private val phone = ServerSocket(WifiClientTask.PORT, 5, InetAddress.getByName("127.0.0.1")).apply { soTimeout = 10000 }
    private val storage = Environment.getExternalStoragePublicDirectory("")

    @After
    fun close() = phone.close()

    private fun setAddress() =
        app.getSharedPreferences(SharedPreferencesUtil.NAME, 0).edit().putString("address", "127.0.0.1").commit()

    /**
     * Accepts one connection and reads a modified-UTF-8 name with its two-byte length, as readUTF
     * expects, then every byte until the sender closes. In the photo test that gives "a.jpg" to
     * [1, 2, 3].
     */
    private fun received(): Pair<String, List<Byte>> =
        phone.accept().use { DataInputStream(it.getInputStream()).run { readUTF() to readBytes().toList() } }

    private fun noSendAndToast() {
        waitFor { ShadowToast.getTextOfLatestToast() == "需要连接对方手机" }
        // 300 ms with no connection counts as no send; the long timeout is then restored for later
        // received() calls.
        phone.soTimeout = 300
        assertThrows(SocketTimeoutException::class.java) { phone.accept() }
        phone.soTimeout = 10000
    }

    /**
     * Tries up to 200 times, 25 ms apart (about 5 s), then makes one last check that fails the
     * test if the condition still does not hold.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(condition())
    }

    private fun sendScreen(extras: Intent = Intent()) =
        Robolectric.buildActivity(OldSendActivity::class.java, extras.setClass(app, OldSendActivity::class.java)).setup().get()

    /** Picks the first item in the picker that the send screen opened. */
    private fun pickFirst(send: Activity) {
        // nextStartedActivity removes the picker intent that the send screen fired, so its extras
        // reach the picker built here.
        val picker = Robolectric.buildActivity(PictureSelectActivity1::class.java, shadowOf(send).nextStartedActivity).setup().get()
        waitFor { picker.supportFragmentManager.fragments.isNotEmpty() }
        // fragments[0] is the first page, and position 0 is the first media row, which is the only
        // row in these tests.
        val grid = picker.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(PickerR.id.recyclerView)
        grid!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(PickerR.id.ivPreviewImg)!!.performClick()
        Thread.sleep(520) // the confirm button ignores taps within 500 ms of the last one
        // Confirming the pick leads to the send or to the toast that the caller checks.
        picker.findViewById<View>(PickerR.id.tvGoNext)!!.performClick()
    }

    /** Opens the screen that the entry starts, after its ad gate and all-files check. */
    private fun <T : Activity> browser(entry: (OldSendActivity) -> View, type: Class<T>): T {
        ShadowEnvironment.addExternalDir("sdcard") // Environment.isExternalStorageManager() reads the first
        val send = sendScreen()
        entry(send).performClick()
        val intent = shadowOf(send).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun rows(screen: Activity, binding: ActivityMymusicBinding): RecyclerView {
        // Either view turning visible marks the end of the scan. RecyclerView creates view holders
        // only during layout, so the list is measured and laid out at a fixed 1000 by 2000 before
        // any holders are looked up.
        waitFor { binding.rvList.visibility == View.VISIBLE || binding.llNoting.visibility == View.VISIBLE }
        return binding.rvList.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 2000)
        }
    }

    /** W1, and without a stored address the toast instead of a send. */
    @Test
    fun photoEntryAsksForMediaAccessThenSendsThePickedPhoto() {
        TestMediaProvider.register().add("a.jpg", "image/jpeg", byteArrayOf(1, 2, 3), 0)
        val send = sendScreen()
        send.binding.clTagOne.performClick()
        // The photo entry first shows a dialog, and its positive button leads to the permission
        // request read below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(send).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        // Robolectric shows no system permission dialog, so the grant is set on the shadow and the
        // result is delivered by hand.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        send.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        pickFirst(send)
        // No address is stored yet, so the pick ends in the "need to connect the other phone"
        // toast and no connection.
        noSendAndToast()

        setAddress()
        // The test answers no dialog this time; pickFirst expects the picker intent to come
        // straight from the click.
        send.binding.clTagOne.performClick()
        pickFirst(send)
        assertEquals("a.jpg" to listOf<Byte>(1, 2, 3), received())
        waitFor { ShadowToast.getTextOfLatestToast() == "发送成功" }
    }

    /** W2: the video goes to the group owner that the P2P info names; with neither it nor an address, the toast. */
    @Test
    fun videoEntrySendsThePickedVideoToTheGroupOwner() {
        TestMediaProvider.register().add("c.mp4", "video/mp4", byteArrayOf(6, 7, 8, 9), 3000)
        // The permissions are granted up front, so the entry needs no dialog or request before the
        // picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val alone = sendScreen()
        alone.binding.clTagTwo.performClick()
        pickFirst(alone)
        noSendAndToast()

        val info = WifiP2pInfo().apply { groupFormed = true; groupOwnerAddress = InetAddress.getByName("127.0.0.1") }
        val send = sendScreen(Intent().putExtra("wifiP2pInfo", info))
        send.binding.clTagTwo.performClick()
        pickFirst(send)
        assertEquals("c.mp4" to listOf<Byte>(6, 7, 8, 9), received())
    }

    /** W3: documents under external storage are listed; a tap sends one, or without an address shows the toast. */
    @Test
    fun documentEntryListsDocumentsAndATapSendsOne() {
        // Two files are written, but only Documents/report.pdf is expected as a row; song.mp3 at
        // the root is left out, so the count is 1.
        File(storage, "Documents").mkdirs()
        File(storage, "Documents/report.pdf").writeBytes(byteArrayOf(5, 5))
        File(storage, "song.mp3").writeBytes(byteArrayOf(1))
        val files = browser({ it.binding.clTagWenjian }, MyFileActivity::class.java)
        val list = rows(files, files.binding)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        noSendAndToast()

        setAddress()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("report.pdf" to listOf<Byte>(5, 5), received())
    }

    /** W3, W4: a browser closed before its scan ends binds nothing. */
    @Test
    fun browsersClosedMidScanBindNothing() {
        for (type in listOf(MyFileActivity::class.java, MyMusicActivity::class.java)) {
            // The browser is only created, then destroyed while its scan may still run. Storage is
            // empty here, so a scan that bound its result would show llNoting, as the music test's
            // empty case does. llNoting still GONE after 300 ms and an idle shows that nothing was
            // bound.
            val browser = Robolectric.buildActivity(type).create()
            val binding = browser.get().binding
            browser.destroy()
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            assertEquals(View.GONE, binding.llNoting.visibility)
        }
    }

    /** W4: with no .mp3 the placeholder shows; with one, a tap sends it. */
    @Test
    fun musicEntryListsMp3FilesAndATapSendsOne() {
        // Storage holds no .mp3 yet, so the list hides and the placeholder shows.
        val empty = browser({ it.binding.clTagYinpin }, MyMusicActivity::class.java)
        assertEquals(View.GONE, rows(empty, empty.binding).visibility)
        assertEquals(View.VISIBLE, empty.binding.llNoting.visibility)

        File(storage, "Music").mkdirs()
        File(storage, "Music/song.mp3").writeBytes(byteArrayOf(9))
        // The address is stored before this second browser opens, so its tap sends at once.
        setAddress()
        val music = browser({ it.binding.clTagYinpin }, MyMusicActivity::class.java)
        rows(music, music.binding).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("song.mp3" to listOf<Byte>(9), received())
    }
}
