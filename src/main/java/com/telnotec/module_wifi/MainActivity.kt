/*
 * Builds the bottom entries in code from a label-to-action list. The first two swap a fragment
 * into the container and recolor the tabs; the third opens a separate activity and leaves the
 * selection as it is. The first entry is clicked in code only on a fresh start; after recreation
 * the fragment manager restores the fragment that was shown.
 */
package com.telnotec.module_wifi

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.example.module_zqc_pdf_converter.ConversionRecordFragment
import com.example.module_zqc_pdf_converter.MainFragment
import wifip2p.ui.activity.OldSendActivity

/**
 * 启动页：上方容器显示所选入口的页面，下方一排入口
 */
class MainActivity : AppCompatActivity() {
    private lateinit var tabs: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabs = findViewById<LinearLayout>(R.id.ll_tag)!!
        val entries = listOf<Pair<String, (TextView) -> Unit>>(
            "PDF工具" to { tab -> show(tab, MainFragment()) },
            "转换记录" to { tab -> show(tab, ConversionRecordFragment()) },
            "文件互传" to { startActivity(Intent(this, OldSendActivity::class.java)) }
        )
        entries.forEach { (label, open) ->
            val tab = TextView(this).apply {
                text = label
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(Color.GRAY)
                setPadding(0, 40, 0, 40)
                setOnClickListener { open(this) }
            }
            // Zero width with weight 1 splits the row evenly among the three entries.
            tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        if (savedInstanceState == null) {
            // performClick goes through the first entry's own listener, so the start screen is set
            // up exactly as a user tap would set it.
            tabs.getChildAt(0).performClick()
        }
    }

    private fun show(tab: TextView, fragment: Fragment) {
        // The selected tab takes the same color value as the theme's primary and all others turn
        // gray; every child of the row is cast to TextView.
        tabs.children.forEach { (it as TextView).setTextColor(if (it == tab) 0xFF3F51B5.toInt() else Color.GRAY) }
        // replace, not add, so only one entry's fragment sits in the container at a time, and each
        // tap puts in a fresh instance.
        supportFragmentManager.beginTransaction().replace(R.id.flLayout, fragment).commit()
    }
}
