/*
 * Fills the document screen's list with the files found by the scan, or shows the empty
 * placeholder when there are none, and closes the loading dialog in both cases. Tapping a row
 * reads the stored peer address. If one is saved, it starts a WifiClientTask with that address and
 * the file's URI; if not, a toast asks the user to connect. bind touches the owner's views and
 * dialog, so it must run on the main thread after the scan has finished.
 */
package wifip2p.chooseres

import android.content.Context
import android.view.View
import android.widget.Toast
import com.jtkj.common.SharedPreferencesUtil
import com.telnotec.module_wifi.R
import com.telnotec.module_wifi.databinding.ItemTabMp3Binding
import java.io.File
import wifip2p.chooseres.adapter.bindAdapter
import wifip2p.task.WifiClientTask

/**
 * adapter 简单绑定
 */
internal class FileListBinder(private val filesWithExtension: List<File>,private val owner: MyFileActivity) {

    // 使用默认 Diff 逻辑绑定 adapter
    fun bind() {
        // A non-empty list shows the RecyclerView and hides the placeholder; the else branch does
        // the reverse.
        if (!filesWithExtension.isEmpty()) {
            owner.hideLoadingDialog()
            owner.binding.llNoting.visibility = View.GONE
            owner.binding.rvList.visibility = View.VISIBLE
            // Each row shows the file name and the same fixed document icon, whatever the file
            // type.
            owner.binding.rvList.bindAdapter<File, ItemTabMp3Binding>(filesWithExtension) {
                onBindView { binding, item, position ->
                    binding.tvName.text = item.name
                    binding.ivMusic.setImageResource(R.mipmap.m_file_manage_ic10)
                }
                onItemClick { binding, item, position ->
                    val context: Context = owner
                    // The "address" key defaults to an empty string, so when no peer has been
                    // saved the tap falls through to the toast.
                    val ip = SharedPreferencesUtil.getInstance(context).getString("address", "")
                    if (ip!!.isNotEmpty()) {
                        // Every tap creates a new task and passes it two arguments: the peer
                        // address and the file's URI.
                        val clientTask = WifiClientTask(context)
                        clientTask.execute(ip, item.toURI())
                    } else {
                        Toast.makeText(context,  "需要连接对方手机", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            owner.hideLoadingDialog()
            owner.binding.llNoting.visibility = View.VISIBLE
            owner.binding.rvList.visibility = View.GONE
        }

    }


}
