/*
 * Collects a real name and an ID-card number and checks that neither is empty. It then passes them
 * to RealNamePresenter in a UserModel carrying the current user id. The activity acts as the
 * presenter's view through the activity property, and refreshView does nothing here.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.view

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.contracr.RealNameContract
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.presenter.RealNamePresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils

import com.veldavia.sports.models.login.UserModel

/**
 * @title: 实名认证界面
 */
class RealNameActivity: BaseActivity(), RealNameContract.IRealNameView {
    private lateinit var mPresenter: RealNamePresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_real_name)
        topBar.setTitle("实名认证")
        // mPresenter is lateinit and the commit listener uses it, so it must be assigned before
        // any click.
        mPresenter = RealNamePresenter(this)
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            val nameLength = findViewById<EditText>(R.id.edit_name).text.length
            val idLength = findViewById<EditText>(R.id.edit_id).text.length
            // Only zero length is rejected, so whitespace-only input passes. The name is checked
            // before the ID.
            if (nameLength == 0) {
                ToastUtils.showToast("姓名不能为空")
                return@setOnClickListener
            }
            if (idLength == 0) {
                ToastUtils.showToast("身份证号不能为空")
                return@setOnClickListener
            }
            val model = UserModel()
            model.id = AccountInfoUtil.getInstance().userId
            model.idCardNo = findViewById<EditText>(R.id.edit_id).text.toString()
            model.realName = findViewById<EditText>(R.id.edit_name).text.toString()
            mPresenter.realNameAuth(model)
        }
    }

    /**
     * Returns this activity so the presenter has it through the contract's view interface.
     */
    override val activity: Activity get() {
        return this
    }

    override fun refreshView() {
    }

}
