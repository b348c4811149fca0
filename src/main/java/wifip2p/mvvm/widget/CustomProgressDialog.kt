package wifip2p.mvvm.widget

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.telnotec.module_wifi.R

/**
 * A spinning progress with the tips below it.
 */
class CustomProgressDialog(context: Context, tips: String?) : Dialog(context, R.style.LoadingDialogTheme) {
    init {
        setContentView(R.layout.custom_progress_dialog_layout)
        findViewById<TextView>(R.id.tvTips)!!.text = tips
    }
}
