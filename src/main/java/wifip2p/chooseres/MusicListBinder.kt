/*
 * Does the same job as the document binder, but for the music screen. It shows the found .mp3
 * files or the empty placeholder, and each tap passes the stored peer address and the file URI to
 * a new WifiClientTask. Rows set only the name, so the icon comes from the item layout itself.
 * Here the views are toggled before the loading dialog is hidden.
 */
package wifip2p.chooseres

import android.content.Context
import android.view.View
import android.widget.Toast
import com.jtkj.common.SharedPreferencesUtil
import com.telnotec.module_wifi.databinding.ItemTabMp3Binding
import java.io.File
import wifip2p.chooseres.adapter.bindAdapter
import wifip2p.task.WifiClientTask

/**
 * adapter 简单绑定
 */
internal class MusicListBinder(private val filesWithExtension: List<File>,private val owner: MyMusicActivity) {

    // 使用默认 Diff 逻辑绑定 adapter
    fun bind() {
        if (!filesWithExtension.isEmpty()) {
            owner.binding.llNoting.visibility = View.GONE
            owner.binding.rvList.visibility = View.VISIBLE
            owner.hideLoadingDialog()
            owner.binding.rvList.bindAdapter<File, ItemTabMp3Binding>(filesWithExtension) {
                onBindView { binding, item, position ->
                    binding.tvName.text = item.name
                }
                onItemClick { binding, item, position ->
                    val context: Context = owner
                    // An empty stored address means no peer is known, and the user sees the toast
                    // instead of a transfer starting.
                    val ip = SharedPreferencesUtil.getInstance(context).getString("address", "")
                    if (ip!!.isNotEmpty()) {
                        val clientTask = WifiClientTask(context)
                        // A fresh task is built per tap, so repeated taps start separate tasks.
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
