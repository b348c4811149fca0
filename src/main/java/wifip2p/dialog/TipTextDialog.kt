/*
 * Shows a tip dialog with a fixed window size that cannot be dismissed by touching outside it.
 * Each of its two buttons runs the callback registered through its setter, if one is set, and then
 * dismisses the dialog.
 */
package wifip2p.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.telnotec.module_wifi.R
import com.telnotec.module_wifi.databinding.DialogTipBinding

class TipTextDialog(context: Context) : Dialog(context, R.style.PickNumDialog) {
    private val binding by lazy { DialogTipBinding.inflate(layoutInflater) }

    private var onRightBtnClickListener: (() -> Unit)? = null
    private var onLeftBtnClickListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The attributes object is edited and then assigned back to the window, because the new
        // width and height only take effect through that assignment. The sizes come from dp2px
        // with 292 and 424.
        window?.attributes?.apply {
            width = dp2px(context, 292)
            height = dp2px(context, 424)
            window?.attributes = this
        }
        setCanceledOnTouchOutside(false)
        binding.run {
            // Callbacks are read at click time, so the setters may be called before or after
            // show(). When no callback is set, a click only dismisses the dialog.
            btnLeft.setOnClickListener {
                onLeftBtnClickListener?.invoke()
                dismiss()
            }
            tvQuxiao.setOnClickListener {
                onRightBtnClickListener?.invoke()
                dismiss()
            }
        }
    }

    fun setOnLeftBtnClickListener(onLeftBtnClickListener: () -> Unit) {
        this.onLeftBtnClickListener = onLeftBtnClickListener
    }

    fun setOnRightBtnClickListener(onRightBtnClickListener: () -> Unit) {
        this.onRightBtnClickListener = onRightBtnClickListener
    }
}
