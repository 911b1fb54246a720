/*
 * Holds one dialog button's label, text color (the dialog black by default) and optional click
 * listener.
 */
package cn.com.mivaro.oneminsport.common.widget.customdialog

import android.view.View
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.ResUtils

class CustomDialogBtnModel {
	var text: String? = null
	var textColor: Int = ResUtils.getColor(R.color.black_text_dialog)
	var clickListener: View.OnClickListener? = null
}
