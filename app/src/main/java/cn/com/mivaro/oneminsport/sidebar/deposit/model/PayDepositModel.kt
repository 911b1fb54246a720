/*
 * Backs the deposit screen's model: each network method takes a deposit or payment resource from
 * the shared RetrofitFactory and builds one call from its arguments. It then hands that call, with
 * the caller's TaskModel, to request. Results reach the caller only through that TaskModel, since
 * every method returns nothing. The only local state is imgList, which initData fills.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.appinit.InitWx
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.PayDepositContract
import com.veldavia.sports.models.deposit.DepositLevelModel
import com.veldavia.sports.models.deposit.DepositModel
import com.veldavia.sports.resources.IDepositResource
import com.veldavia.sports.resources.IPaymentResource

class PayDepositModel : PayDepositContract.IPayDepositModel {

    /**
     * Holds drawable resource ids typed as Any; it starts empty and has entries only after
     * initData runs.
     */
    val imgList: MutableList<Any> = mutableListOf()

    /**
     * Appends rather than replaces, so calling this twice leaves the same drawable in the list
     * twice.
     */
    override fun initData() {
        imgList.add(R.drawable.img_deposit_ad1)
    }

    override fun queryDepositLevels(taskModel: TaskModel<MutableList<DepositLevelModel>>) {
        val observable = RetrofitFactory.getInstance().getResource(IDepositResource::class.java).queryDepositLevels()
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun upgradeDepositLevel(userId: Long, newLevelId: Int, taskModel: TaskModel<DepositModel>) {
        val observable = RetrofitFactory.getInstance().getResource(IDepositResource::class.java).upgradeDepositLevel(userId, newLevelId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun aliapppayInfo(orderFormNo: String, taskModel: TaskModel<String>) {
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java).aliapppayInfo(orderFormNo)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun wxapppayInfo(orderFormNo: String, ipaddress: String, taskModel: TaskModel<MutableMap<String, String>>) {
        // Unlike aliapppayInfo, which sends only the order number, this also sends the caller's
        // ipaddress and the app id read from InitWx each time it runs.
        val observable = RetrofitFactory.getInstance().getResource(IPaymentResource::class.java).newWxApppayInfo(orderFormNo, ipaddress, InitWx.appId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }

    override fun checkDeposit(userId: Long, taskModel: TaskModel<DepositModel>) {
        val observable = RetrofitFactory.getInstance().getResource(IDepositResource::class.java).checkDeposit(userId)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
