/*
 * A screen that searches all of shared external storage for files with five document suffixes and
 * lists them through FileListBinder. initView shows a loading dialog that cannot be cancelled. It
 * then walks the tree on the IO dispatcher and switches to Main to bind, and the binder dismisses
 * the dialog. The activity is its own coroutine scope, built on a plain Job that onDestroy
 * cancels. loadingDialog is the state shared by showLoadingDialog and hideLoadingDialog.
 */
package wifip2p.chooseres

import android.os.Environment
import com.fwlst.lib_base.activity.BaseMvvmActivity
import com.fwlst.lib_base.model.BaseViewModel
import com.telnotec.module_wifi.R
import com.telnotec.module_wifi.databinding.ActivityMymusicBinding
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wifip2p.mvvm.widget.CustomProgressDialog

class MyFileActivity : BaseMvvmActivity<ActivityMymusicBinding, BaseViewModel>(), CoroutineScope{
    /**
     * The context holds only a Job and no dispatcher, so each launch must name its dispatcher
     * explicitly.
     */
    override val coroutineContext: CoroutineContext = Job()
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
        binding.tvTitle.text = "文件"
        // 指定你要搜索的文件夹目录
        val folder = File(Environment.getExternalStoragePublicDirectory("").absolutePath)

        // 指定要查找的文件后缀
        val fileExtensions  = mutableListOf(".txt", ".pdf", ".ppt", ".docx",".xls")
        // Walking the whole public storage tree is blocking disk work, so it runs off the main
        // thread; closing the screen cancels it, so nothing is bound afterwards.
        launch(Dispatchers.IO) {
            // toList collects the lazy walk fully on the IO thread, so only the finished list is
            // handed to the main thread.
            val filesWithExtension = folder.walk()
                .filter { file -> file.isFile && fileExtensions.any { file.name.endsWith(it) } }
                .toList()
            // 列表绑定需在主线程进行
            withContext(Dispatchers.Main) {
                FileListBinder(filesWithExtension, this@MyFileActivity).bind()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a scan that is still running, so no binding happens on a
        // destroyed activity.
        cancel()
    }

    fun showLoadingDialog(tips: String?) {
        // Dismissing any current dialog first keeps two loading dialogs from stacking up.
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
            // Clearing the field makes repeated hide calls do nothing.
            loadingDialog = null
        }
    }
}
