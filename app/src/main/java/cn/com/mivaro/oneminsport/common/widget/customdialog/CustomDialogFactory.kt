/*
 * Helpers that each build a dimmed CustomDialog, fill its content and buttons, show it and return
 * it already visible. Apart from the single-button createDialogA, each passes a green confirm
 * model first and a default-colored model second; the second has no listener and only dismisses.
 * Confirm dismisses the dialog and then calls the caller's listener.
 */
package cn.com.mivaro.oneminsport.common.widget.customdialog

import android.content.Context
import android.view.View
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.utils.ResUtils

class CustomDialogFactory {

	companion object {

		/**
		 * One green button with no listener, so tapping it only dismisses the dialog.
		 */
		fun createDialogA(context: Context, content: String): CustomDialog {
			val dialog = CustomDialog(context, true)
			dialog.setContent(content)
			val dialogBtnModel = CustomDialogBtnModel()
			dialogBtnModel.text = ResUtils.getString(R.string.btn_enter)
			dialogBtnModel.textColor = ResUtils.getColor(R.color.green_text_dialog)
			dialog.setCustomDialogBtn(dialogBtnModel)
			dialog.show()
			return dialog
		}

		/**
		 * Listing the confirm model first gives it the first-position background and the other
		 * model the last-position one.
		 */
		fun createDialogA(context: Context, content: String, onClickListener: View.OnClickListener): CustomDialog {
			val dialog = CustomDialog(context, true)
			val btnModel0 = CustomDialogBtnModel()
			btnModel0.text = "取消"
			val btnModel1 = CustomDialogBtnModel()
			btnModel1.text = "确定"
			btnModel1.textColor = ResUtils.getColor(R.color.green_text_dialog)
			// Dismisses before calling back and passes null, so the caller's listener must not use
			// its view argument.
			btnModel1.clickListener = View.OnClickListener {
				dialog.dismiss()
				onClickListener.onClick(null)
			}
			dialog.setCustomDialogBtn(btnModel1, btnModel0)
			dialog.setContent(content)
			dialog.show()
			return dialog
		}

		/**
		 * Built exactly like the two-button createDialogA, with the same labels and colors.
		 */
		fun createDialogColor(context: Context, content: String, onClickListener: View.OnClickListener): CustomDialog {
			val dialog = CustomDialog(context, true)
			val btnModel0 = CustomDialogBtnModel()
			btnModel0.text = "取消"
			val btnModel1 = CustomDialogBtnModel()
			btnModel1.text = "确定"
			btnModel1.textColor = ResUtils.getColor(R.color.green_text_dialog)
			btnModel1.clickListener = View.OnClickListener {
				dialog.dismiss()
				onClickListener.onClick(null)
			}
			dialog.setCustomDialogBtn(btnModel1, btnModel0)
			dialog.setContent(content)
			dialog.show()
			return dialog
		}

		/**
		 * Same two-button layout with different labels; the green button carries the caller's
		 * listener.
		 */
		fun createReturnDepositDialog(context: Context, content: String, onClickListener: View.OnClickListener): CustomDialog {
			val dialog = CustomDialog(context, true)
			val btnModel0 = CustomDialogBtnModel()
			btnModel0.text = "留下看看"
			val btnModel1 = CustomDialogBtnModel()
			btnModel1.text = "去意已决"
			btnModel1.textColor = ResUtils.getColor(R.color.green_text_dialog)
			btnModel1.clickListener = View.OnClickListener {
				dialog.dismiss()
				onClickListener.onClick(null)
			}
			dialog.setCustomDialogBtn(btnModel1, btnModel0)
			dialog.setContent(content)
			dialog.show()
			return dialog
		}

		/**
		 * Besides the two buttons, sets the white top background and top image, both before show.
		 */
		fun createUnBindDepositDialog(context: Context, content: String, onClickListener: View.OnClickListener): CustomDialog {
			val dialog = CustomDialog(context, true)
			val btnModel0 = CustomDialogBtnModel()
			btnModel0.text = "取消"
			val btnModel1 = CustomDialogBtnModel()
			btnModel1.text = "确认解绑"
			btnModel1.textColor = ResUtils.getColor(R.color.green_text_dialog)
			btnModel1.clickListener = View.OnClickListener {
				dialog.dismiss()
				onClickListener.onClick(null)
			}
			dialog.setCustomDialogBtn(btnModel1, btnModel0)
			dialog.setContent(content)
			dialog.setTopBg(R.drawable.dialog_custom_top_bg_white)
			dialog.setTopImg(R.drawable.img_dialog_top)
			dialog.show()
			return dialog
		}

		/**
		 * Same as the unbind dialog, banner included, differing only in the confirm label.
		 */
		fun returnLoginDialog(context: Context, content: String, onClickListener: View.OnClickListener): CustomDialog {
			val dialog = CustomDialog(context, true)
			val btnModel0 = CustomDialogBtnModel()
			btnModel0.text = "取消"
			val btnModel1 = CustomDialogBtnModel()
			btnModel1.text = "确认"
			btnModel1.textColor = ResUtils.getColor(R.color.green_text_dialog)
			btnModel1.clickListener = View.OnClickListener {
				dialog.dismiss()
				onClickListener.onClick(null)
			}
			dialog.setCustomDialogBtn(btnModel1, btnModel0)
			dialog.setContent(content)
			dialog.setTopBg(R.drawable.dialog_custom_top_bg_white)
			dialog.setTopImg(R.drawable.img_dialog_top)
			dialog.show()
			return dialog
		}
	}

}
