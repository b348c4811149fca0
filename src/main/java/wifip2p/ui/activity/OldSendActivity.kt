/*
 * Send screen for a Wi-Fi P2P transfer. Two entries let the user pick one photo or one video after
 * a media or storage permission request, then hand its URI and file extension to WifiClientTask
 * together with the peer's address. The address comes from the WifiP2pInfo in the launching intent
 * or, if that is absent, from the address string saved in shared preferences; with neither, a
 * toast asks the user to connect the other phone. Two more entries open file and music screens
 * through GlobalCountUtil and a permission use case. Private helpers query MediaStore and the
 * contacts provider for photo paths, a video count and a contact count.
 */
package wifip2p.ui.activity

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.net.wifi.p2p.WifiP2pInfo
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import com.zaltabex.lib_pictureselect.PhotoSelectorBuilder1
import com.zaltabex.lib_pictureselect.config.PhotoConfig1
import com.jtkj.common.SharedPreferencesUtil
import com.jtkj.common.utils.GlobalCountUtil
import com.ll.permission.AllowPermissionUseCase
import com.telnotec.module_wifi.databinding.ActivityOldSendBinding
import java.io.File
import wifip2p.chooseres.MyFileActivity
import wifip2p.chooseres.MyMusicActivity
import wifip2p.mvvm.viewmodel.BaseViewModel2
import wifip2p.mvvm.viewmodel.BaseViewModelActivity2
import wifip2p.task.WifiClientTask

class OldSendActivity : BaseViewModelActivity2<BaseViewModel2, ActivityOldSendBinding>() {
    /**
     * Set once in initView from the intent. While it is null, sends use the saved preferences
     * address instead.
     */
    private var wifiP2pInfo: WifiP2pInfo? = null
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityOldSendBinding {
        return ActivityOldSendBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Without this extra the field stays null, and every send falls back to the stored
        // address.
        val p2pInfo = intent.getParcelableExtra<WifiP2pInfo>("wifiP2pInfo")
        p2pInfo?.let {
            this.wifiP2pInfo=it
        }
        binding.run {
            clTagOne.setOnClickListener {
                val permissions = java.util.ArrayList<String>()
                // Android 13 and above asks for the granular READ_MEDIA_IMAGES and
                // READ_MEDIA_VIDEO permissions; older versions ask for the legacy external storage
                // pair.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                } else {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                // The photo selector is built inside the trailing callback of this request, so it
                // opens only when that callback runs.
                AllowPermissionUseCase.requestWithPreviewDialogMulti(
                    this@OldSendActivity,
                    permissions,
                    "组合",
                    "请开启权限"
                ) {
                    // Exactly one item is required (min and max are both 1), so photos[0] is the
                    // chosen photo. The text after the last dot becomes the type: /x/IMG_1.jpg
                    // gives jpg, and a path with no dot yields the whole path.
                    PhotoSelectorBuilder1.builder(this@OldSendActivity)
                        .mode(PhotoConfig1.Mode.PHOTO)
                        .isCopyToPrivate(false)/*是否拷贝到沙盒私有目录*/
                        .maxCount(1).minCount(1)
                        .listener { photos ->
                            val imgType = photos[0].path.split(".").last()
                            // 连接成功
                            if (wifiP2pInfo != null) {
                                // With a connected group, the group owner's host address and the
                                // picked content URI are passed to execute. The extension was
                                // already given to the constructor.
                                WifiClientTask(
                                    this@OldSendActivity, imgType
                                )
                                    .execute(
                                        wifiP2pInfo?.groupOwnerAddress?.hostAddress,
                                        photos[0].uri
                                    )
                            } else {
                                // Falls back to the value stored under the key address. The
                                // default empty string means nothing was saved, which leads to the
                                // toast below.
                                val ret = SharedPreferencesUtil.getInstance(this@OldSendActivity)
                                    .getString("address", "")
                                Log.d("spwifiP2pInfo", "initView: ${ret}")
                                if (ret!!.isNotEmpty()) {
                                    WifiClientTask(
                                        this@OldSendActivity, imgType
                                    ).execute(ret, photos[0].uri)
                                } else {
                                    Toast.makeText(
                                        this@OldSendActivity,
                                        "需要连接对方手机",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                        }
                }
            }
            // Same flow as the photo entry, with the selector switched to video mode; the picked
            // video's extension is sent as its type.
            clTagTwo.setOnClickListener {
                val permissions = java.util.ArrayList<String>()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                } else {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                AllowPermissionUseCase.requestWithPreviewDialogMulti(
                    this@OldSendActivity,
                    permissions,
                    "组合",
                    "请开启权限"
                ) {
                    PhotoSelectorBuilder1.builder(this@OldSendActivity)
                        .mode(PhotoConfig1.Mode.VIDEO)
                        .isCopyToPrivate(false)/*是否拷贝到沙盒私有目录*/
                        .maxCount(1).minCount(1)
                        .listener { photos ->
                            val imgType = photos[0].path.split(".").last()
                            // 连接成功
                            if (wifiP2pInfo != null) {
                                WifiClientTask(
                                    this@OldSendActivity, imgType
                                ).execute(
                                    wifiP2pInfo?.groupOwnerAddress?.hostAddress,
                                    photos[0].uri
                                )
                            } else {
                                val ret = SharedPreferencesUtil.getInstance(this@OldSendActivity)
                                    .getString("address", "")
                                Log.d("spwifiP2pInfo", "initView: ${ret}")
                                if (ret!!.isNotEmpty()) {
                                    WifiClientTask(
                                        this@OldSendActivity, imgType
                                    ).execute(ret, photos[0].uri)
                                } else {
                                    Toast.makeText(
                                        this@OldSendActivity,
                                        "需要连接对方手机",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                        }
                }
            }
            ivBack.setOnClickListener {
                finish()
            }
        }
        // The file and audio entries are wired separately in onClick, after the two media entries.
        onClick()
    }

    private fun onClick() {
        binding.run {
            clTagWenjian.setOnClickListener {
                // The permission request and the activity launch both run inside the callback
                // passed here, so they happen only when GlobalCountUtil invokes it.
                GlobalCountUtil.incrementAndJump(this@OldSendActivity,"激励视频", "插屏") {
                    AllowPermissionUseCase.invoke(
                        this@OldSendActivity,
                        "所有文件管理",
                        "请开启必要权限"
                    ) {
                        startActivity(Intent(this@OldSendActivity, MyFileActivity::class.java))
                    }
                }
            }

            // Same path as the file entry, but it opens MyMusicActivity.
            clTagYinpin.setOnClickListener {
                GlobalCountUtil.incrementAndJump(this@OldSendActivity,"激励视频", "插屏") {
                    AllowPermissionUseCase.invoke(
                        this@OldSendActivity,
                        "所有文件管理",
                        "请开启必要权限"
                    ) {
                        startActivity(Intent(this@OldSendActivity, MyMusicActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * Reads every column of the image table but uses only _data. Rows whose file no longer exists
     * on disk are skipped, so the list can be shorter than the row count. Returns null, not an
     * empty list, when the query gives no cursor or zero rows.
     */
    private fun getSystemPhotoList(context: Context): MutableList<String>? {
        val photoPathList = java.util.ArrayList<String>()
        val photoUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(photoUri, null, null, null, null)
        if (null != cursor && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val photoPath: String =
                    cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                val photoFile = File(photoPath)
                if (photoFile.exists()) {
                    photoPathList.add(photoPath)
                }
            }
            cursor.close()
            return photoPathList
        } else {
            cursor?.close()
            return null
        }
    }

    /**
     * Counts video rows by stepping the cursor to the end; the four projected columns are never
     * read. Returns 0 for a null cursor or an empty table.
     */
    private fun getVideos(): Int {
        var videoCount = 0
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val cursor = contentResolver.query(
            videoUri,
            arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED
            ),
            null,
            null,
            null
        )
        if (cursor == null) {
            return 0
        } else if (cursor.count != 0) {
            while (cursor.moveToNext()) {
                videoCount++
            }
        }
        cursor.close()
        return videoCount
    }

    /**
     * Counts phone-number rows in the contacts provider, so a contact with several numbers is
     * counted once per number. The name and number are read for each row but discarded.
     */
    private fun readContacts():Int {
        var cursor: Cursor? = null
        var contactSize = 0
        try {
            cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null
            )
            cursor?.let {

                while (it.moveToNext()) {
                    val displayName: String =
                        it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val number: String =
                        it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    contactSize++
                }

            }
            println("bbbbb{${contactSize}}")
        } catch (e: Exception) {
            // Any exception, such as a SecurityException from a missing contacts permission, is
            // printed, and the count reached so far is returned.
            e.printStackTrace()
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            cursor?.close()
        }
        return contactSize

    }
}
