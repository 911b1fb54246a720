/*
 * Builds a centered dialog from the dialog_custom layout, with an optional title, body text, top
 * banner and a row of buttons. The Boolean constructor inflates the layout and caches its views;
 * the setters then write into those cached views, and setCustomDialogBtn turns button models into
 * equal-width buttons separated by thin dividers.
 */
package cn.com.mivaro.oneminsport.common.widget.customdialog

import android.app.Dialog
import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.CommonUtil
import cn.com.mivaro.oneminsport.utils.ResUtils

class CustomDialog : Dialog {

	private var textTitle: TextView? = null
	private var textContent: TextView? = null
	private var layoutBtns: LinearLayout? = null
	private var topBg: RelativeLayout? = null
	private var imgTop: ImageView? = null

	/**
	 * A dialog made only through this constructor never runs initData, so the cached views stay
	 * null and every setter's !! would throw.
	 */
	constructor(context: Context, themeResId: Int) : super(context, themeResId)

	/**
	 * Picks the dimmed or light style, lets the back key cancel but ignores taps outside, then
	 * inflates and binds the views.
	 */
	constructor(context: Context, backgroundDimEnabled: Boolean) : this(context, if (backgroundDimEnabled) R.style.base_dialog_style else R.style.base_dialog_style_light) {
		setCancelable(true)
		setCanceledOnTouchOutside(false)
		initData(context)
	}

	/**
	 * Lookups must follow setContentView so the decor view already holds the layout; WRAP_CONTENT
	 * lets the window size itself to its content.
	 */
	private fun initData(context: Context) {
		setContentView(R.layout.dialog_custom)
		textTitle = window!!.decorView.findViewById(R.id.text_dialog_title) as TextView
		textContent = window!!.decorView.findViewById(R.id.text_dialog_content) as TextView
		layoutBtns = window!!.decorView.findViewById(R.id.layout_btns) as LinearLayout
		topBg = window!!.decorView.findViewById(R.id.top_bg) as RelativeLayout
		imgTop = window!!.decorView.findViewById(R.id.img_top) as ImageView
		window!!.setGravity(Gravity.CENTER)
		window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
	}

	/**
	 * These override Dialog and return nothing, so unlike setContent they cannot be chained.
	 */
	override fun setTitle(title: CharSequence?) {
		textTitle!!.visibility = View.VISIBLE
		textTitle!!.text = title
	}

	override fun setTitle(@StringRes titleId: Int) {
		textTitle!!.visibility = View.VISIBLE
		textTitle!!.setText(titleId)
	}

	/**
	 * Each setContent overload unhides the text view and returns the dialog for chaining.
	 */
	fun setContent(string: String): CustomDialog {
		textContent!!.visibility = View.VISIBLE
		textContent!!.text = string
		return this
	}

	fun setContent(@StringRes id: Int): CustomDialog {
		textContent!!.visibility = View.VISIBLE
		textContent!!.setText(id)
		return this
	}

	fun setContent(stringBuilder: SpannableStringBuilder): CustomDialog {
		textContent!!.visibility = View.VISIBLE
		textContent!!.text = stringBuilder
		return this
	}

	fun setContent(stringBuilder: SpannableString): CustomDialog {
		textContent!!.visibility = View.VISIBLE
		textContent!!.text = stringBuilder
		return this
	}

	fun setTopBg(@DrawableRes resid: Int): CustomDialog {
		topBg!!.setBackgroundResource(resid)
		return this
	}

	fun setTopImg(@DrawableRes resid: Int): CustomDialog {
		imgTop!!.setImageResource(resid)
		return this
	}

	/**
	 * Clears earlier buttons first, so calling again replaces the row, and no models just empties
	 * it. Three models give button, divider, button, divider, button, with backgrounds 2, 1 and 3;
	 * a lone button gets 4.
	 */
	fun setCustomDialogBtn(vararg btnModels: CustomDialogBtnModel) {
		layoutBtns!!.removeAllViews()
		(btnModels.indices)
				.map { getButton(btnModels[it]) }
				.forEachIndexed { i, customButton ->
					//设置背景
					if (btnModels.size == 1) {
						customButton.setBackgroundResource(R.drawable.dialog_custom_btn_background_4)
					} else if (i == 0) {
						customButton.setBackgroundResource(R.drawable.dialog_custom_btn_background_2)
					} else if (i == btnModels.size - 1) {
						customButton.setBackgroundResource(R.drawable.dialog_custom_btn_background_3)
					} else {
						customButton.setBackgroundResource(R.drawable.dialog_custom_btn_background_1)
					}
					layoutBtns!!.addView(customButton)
					if (i != btnModels.size - 1) {
						layoutBtns!!.addView(dividerView)
					}
				}
	}

	/**
	 * A getter, so each access creates a new View; a single view could not be added to the row
	 * more than once.
	 */
	private val dividerView: View
		get() {
			val view = View(context)
			view.setBackgroundResource(R.color.twenty_of_black)
			val layoutParams = LinearLayout.LayoutParams(CommonUtil.dip2px(context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT)
			layoutParams.topMargin = ResUtils.getDimensionPixelOffset(R.dimen.margin_custom_dialog_divider)
			layoutParams.bottomMargin = ResUtils.getDimensionPixelOffset(R.dimen.margin_custom_dialog_divider)
			view.layoutParams = layoutParams
			return view
		}

	/**
	 * Width 0 with weight 1 gives every button an equal share of the row.
	 */
	private fun getButton(customDialogBtnModel: CustomDialogBtnModel): Button {
		val customButton = Button(context)
		customButton.setPadding(0, 0, 0, 0)
		customButton.gravity = Gravity.CENTER
		customButton.text = customDialogBtnModel.text
		customButton.setTextColor(customDialogBtnModel.textColor)
		customButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
		// A model listener replaces the default dismiss, so it must dismiss the dialog itself if
		// that is wanted.
		if (customDialogBtnModel.clickListener != null) {
			customButton.setOnClickListener(customDialogBtnModel.clickListener)
		} else {
			customButton.setOnClickListener { dismiss() }
		}
		val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
		customButton.layoutParams = layoutParams
		return customButton
	}

	/**
	 * Only the content text loses its centering; the window stays centered.
	 */
	fun setContentNotCenter() {
		textContent!!.gravity = Gravity.NO_GRAVITY
	}

}
