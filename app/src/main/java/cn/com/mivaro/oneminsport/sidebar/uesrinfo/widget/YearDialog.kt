/*
 * Shows a bottom-anchored dialog with a year wheel and reports the chosen year through a callback.
 * Each public constructor picks a dimmed or light style, then calls initData, which inflates the
 * layout, wires both buttons, configures the wheel and places the window. The wheel starts at the
 * current year minus the given age. Cancel only dismisses; confirm passes the wheel's current year
 * to the callback and then dismisses.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.ResUtils
import com.itheima.wheelpicker.widgets.WheelYearPicker
import java.util.Calendar

class YearDialog : Dialog {

    lateinit var btnCancel: TextView
    lateinit var btnConfirm: TextView
    lateinit var yearWheel: WheelYearPicker

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Passes an age of 0 to initData, so the wheel opens on the current year.
     */
    constructor(context: Context, backgroundDimEnabled: Boolean, clickSure: (age: Int) -> Unit = {}) : this(context, if (backgroundDimEnabled) R.style.base_dialog_style else R.style.base_dialog_style_light) {
        this.setCancelable(true)
        // The back key closes the dialog, but a touch outside it does not.
        this.setCanceledOnTouchOutside(false)
        initData(context, 0, clickSure)
    }

    constructor(context: Context, age: Int, backgroundDimEnabled: Boolean, clickSure: (age: Int) -> Unit = {}) : this(context, if (backgroundDimEnabled) R.style.base_dialog_style else R.style.base_dialog_style_light) {
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(false)
        initData(context, age, clickSure)
    }

    private fun initData(context: Context, age: Int, clickSure: (age: Int) -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_year, null)
        setContentView(view)
        btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        btnConfirm = view.findViewById<TextView>(R.id.btn_comfirm)
        btnCancel.setOnClickListener {
            dismiss()
        }
        yearWheel = view.findViewById<WheelYearPicker>(R.id.year_wheel)
        val calendar = Calendar.getInstance()
        yearWheel.setYearFrame(1940, calendar.get(Calendar.YEAR))
        // With age 30, the wheel opens on the current year minus 30, inside the 1940 to
        // current-year range set just above.
        yearWheel.selectedYear = calendar.get(Calendar.YEAR) - age
        yearWheel.visibleItemCount = 5
        yearWheel.itemSpace = 60
        yearWheel.selectedItemTextColor = ResUtils.getColor(R.color.eighty_of_black)
        yearWheel.itemTextColor = ResUtils.getColor(R.color.forty_of_black)
        findViewById<WheelYearPicker>(R.id.year_wheel).itemTextSize = 65

        btnConfirm.setOnClickListener {
            // The callback gets the year the wheel shows at the moment of the click, not the age
            // passed in.
            clickSure(yearWheel.currentYear)
            dismiss()
        }

        // Places the dialog at the bottom of the screen and sizes it to its content.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val layoutParams = RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 20)
    }
}
