/*
 * Lets the user enter a new nickname. The commit button hands off to ChangeNamePresenter, which
 * can read the text back through editViewText. refreshView then updates the cached account and
 * reports the name to the caller and to broadcast receivers before closing.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.ChangeNameContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter.ChangeNamePresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.login.UserModel

import kotlinx.android.synthetic.main.activity_change_name.*

class ChangeNameActivity : BaseActivity(), ChangeNameContract.IChangeNameView {

    private lateinit var mPresenter: ChangeNamePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_change_name)
        topBar.setTitle("修改昵称")
        mPresenter = ChangeNamePresenter(this)
        initView()
    }

    fun initView() {

        btn_commit.setOnClickListener {
            // Only a zero-length entry is rejected; a name made of spaces still goes to the
            // presenter.
            if (et_name.text.length == 0) {
                ToastUtils.showToast("昵称不能为空")
            } else
                mPresenter.editUserInfo()
        }
    }

    override fun refreshView() {
        ToastUtils.showToast("修改成功")
        // The !! throws if no account model is cached, so this screen expects a logged-in user.
        var accountModel: UserModel = AccountInfoUtil.getInstance().getAccountModel()!!
        accountModel.userName = et_name.text.toString()
        AccountInfoUtil.getInstance().accountModel = AccountInfoUtil.getInstance().getAccountModel()!!
        // The new name goes out twice: as the result extra for the activity that started this one,
        // and as a CHANGENAME_BROADCAST extra under the same username key for any registered
        // receiver.
        var intent = Intent()
        intent.putExtra("username",et_name.text.toString())
        setResult(Activity.RESULT_OK,intent)
        var broadcast = Intent(AppConst.IntentFilterKey.CHANGENAME_BROADCAST)
        broadcast.putExtra("username",et_name.text.toString())
        sendBroadcast(broadcast)
        finish()
    }

    override fun getActivity(): Activity {
        return this
    }

    override val editViewText: String get() {
        return et_name.text.toString()
    }

}
