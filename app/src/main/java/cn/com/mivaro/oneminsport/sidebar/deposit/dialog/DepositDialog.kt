/*
 * A centered, wrap-content dialog built from the deposit layout. Its close image dismisses it, and
 * its background image takes the listener passed to setClick. The Boolean constructor picks a
 * dimmed or light style, sets the cancel behaviour and inflates the layout; the theme-id
 * constructor only applies the theme.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.com.mivaro.oneminsport.R

/**
 * 提交保证金的弹框
 */
class DepositDialog : Dialog {

    lateinit var btnCancel: ImageView
    lateinit var imgBg: ImageView

    constructor(context: Context, backgroundDimEnabled: Boolean) : this(
        context, if (backgroundDimEnabled)
            R.style.base_dialog_style
        else
            R.style.base_dialog_style_light
    ) {
        // Back press closes the dialog, but touching outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        initData(context)
    }


    constructor(context: Context, themeResId: Int) : super(context, themeResId) {

    }

    private fun initData(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_deposit, null)
        this.setContentView(view)
        btnCancel = view.findViewById(R.id.btn_cancel_dialog)
        imgBg = view.findViewById(R.id.img_bg)
        btnCancel.setOnClickListener { dismiss() }
        // Gravity and size can only be set once setContentView has run, which gives the window its
        // content.
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val lp = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(lp, lp)
    }

    /**
     * Needs imgBg, which only initData sets, so use it only after the Boolean constructor.
     */
    fun setClick(listener: View.OnClickListener) {
        imgBg.setOnClickListener(listener)
    }

}
