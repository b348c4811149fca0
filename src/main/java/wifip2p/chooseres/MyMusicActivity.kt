/*
 * The music screen scans shared external storage for .mp3 files and lists them through
 * MusicListBinder. As on the document screen, a loading dialog that cannot be cancelled is shown
 * first. The walk runs on IO, the result is bound on Main, and the binder hides the dialog. The
 * scope is supplied by delegation and cancelled in onDestroy. The screen keeps the title from its
 * layout, because unlike the document screen it does not set one.
 */
package wifip2p.chooseres

import android.os.Environment
import com.fwlst.lib_base.activity.BaseMvvmActivity
import com.fwlst.lib_base.model.BaseViewModel
import com.telnotec.module_wifi.R
import com.telnotec.module_wifi.databinding.ActivityMymusicBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wifip2p.mvvm.widget.CustomProgressDialog

/**
 * SupervisorJob keeps one failed child coroutine from cancelling the others, and IO is the default
 * dispatcher for launches in this scope.
 */
class MyMusicActivity : BaseMvvmActivity<ActivityMymusicBinding, BaseViewModel>(), CoroutineScope by
CoroutineScope(SupervisorJob() + Dispatchers.IO){
    var loadingDialog: CustomProgressDialog? = null
    override fun initLayout(): Int {
        return R.layout.activity_mymusic
    }

    override fun initBR(): Int {
        return 0
    }

    override fun initView() {
        showLoadingDialog("查找中......")
        binding.ivBack.setOnClickListener { finish() }
        // 指定你要搜索的文件夹目录
        val folder = File(Environment.getExternalStoragePublicDirectory("").absolutePath)

        // 指定要查找的文件后缀
        val fileExtension = ".mp3"
        // Scanning the whole public storage tree is blocking disk work, kept off the main thread;
        // closing the screen cancels it, so nothing is bound afterwards.
        launch(Dispatchers.IO) {
            // The lazy walk is fully materialised here before control switches to Main.
            val filesWithExtension = folder.walk()
                .filter { file -> file.isFile && file.name.endsWith(fileExtension) }
                .toList()
            // 列表绑定需在主线程进行
            withContext(Dispatchers.Main) {
                MusicListBinder(filesWithExtension, this@MyMusicActivity).bind()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the delegated scope stops an unfinished scan once the screen is gone.
        cancel()
    }

    fun showLoadingDialog(tips: String?) {
        // Any existing dialog is dismissed first so only one loading dialog is ever shown.
        hideLoadingDialog()
        loadingDialog = CustomProgressDialog(this, tips).apply {
            setCancelable(false)
        }
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }
}
