/*
 * Wraps the store, account, message, sports and settings endpoints used by the map screen. Each
 * method gets a resource interface from the RetrofitFactory singleton and calls one endpoint to
 * get an observable. It then passes that observable with the caller's TaskModel to request, which
 * reports the outcome through that TaskModel's onSuccess or onFail. The class keeps no state, so
 * calls may be made in any order, and the TaskModel's type argument fixes the response type each
 * caller receives.
 */
package cn.com.mivaro.oneminsport.main.mainmap.biz

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import com.veldavia.sports.models.login.AutoLoginModel
import com.veldavia.sports.models.login.UserModel
import com.veldavia.sports.models.message.ConsoleMessageInfoModel
import com.veldavia.sports.models.message.ConsoleMessageModel
import com.veldavia.sports.models.sports.LastSportsStatModel
import com.veldavia.sports.models.store.StoreModel
import com.veldavia.sports.resources.IAccountResource
import com.veldavia.sports.resources.IMessageResource
import com.veldavia.sports.resources.ISettingResource
import com.veldavia.sports.resources.ISportsResource
import com.veldavia.sports.resources.IStoreResource

class BizMap {

    /**
     * 获取门店信息
     * @param taskModel
     */
    fun queryStores(taskModel: TaskModel<List<StoreModel>>) {
        // The four numeric arguments are always sent as 0.0, so this request is identical on every
        // call.
        val storeObservable = RetrofitFactory.getInstance().getResource(IStoreResource::class.java)
                .queryStores(0.0, 0.0, 0.0, 0.0)
        RetrofitFactory.getInstance().request(storeObservable, taskModel)
    }

    /**
     * 获取门店信息
     * @param taskModel
     */
    fun queryStoresEx(taskModel: TaskModel<List<StoreModel>>) {
        val storeObservable = RetrofitFactory.getInstance().getResource(IStoreResource::class.java)
                .queryStoresEx(AccountInfoUtil.getInstance().userId, 0.0, 0.0, 0.0, 0.0)
        RetrofitFactory.getInstance().request(storeObservable, taskModel)
    }

    /**
     * 自动登录
     * @param autoLoginModel
     * @param taskModel
     */
    fun autoLogin(autoLoginModel: AutoLoginModel, taskModel: TaskModel<UserModel>) {
        val storeObservable = RetrofitFactory.getInstance().getResource(IAccountResource::class.java)
                .autoLogin(autoLoginModel)
        RetrofitFactory.getInstance().request(storeObservable, taskModel)
    }

    /**
     * 查询是否有预警
     * @param userId
     * @param taskModel
     */
    fun getLastWarningMessage(userId: Long, taskModel: TaskModel<ConsoleMessageModel>) {
        val lastWarningMessage = RetrofitFactory.getInstance().getResource(IMessageResource::class.java)
                .getLastWarningMessage(userId)
        RetrofitFactory.getInstance().request(lastWarningMessage, taskModel)
    }
    /**
     * 查询是否有预警
     * @param userId
     * @param taskModel
     */
    fun getLastWarningMessageEx(userId: Long, taskModel: TaskModel<ConsoleMessageInfoModel>) {
        // Same message resource as getLastWarningMessage but typed to ConsoleMessageInfoModel,
        // which PresenterMap reads for both the console message and the new system message count.
        val lastWarningMessage = RetrofitFactory.getInstance().getResource(IMessageResource::class.java)
                .getLastWarningMessageEx(userId)
        RetrofitFactory.getInstance().request(lastWarningMessage, taskModel)
    }

    /**
     * 查询设备上次运行时长
     * @param orderFormNo
     */
    fun queryLastSportsStat(orderFormNo: String, taskModel: TaskModel<LastSportsStatModel>) {
        val lastWarningMessage = RetrofitFactory.getInstance().getResource(ISportsResource::class.java)
                .queryLastSportsStat(orderFormNo)
        RetrofitFactory.getInstance().request(lastWarningMessage, taskModel)
    }

    /**
     * 查询移动端系统配置
     * @param taskModel
     */
    fun queryMobiSysConfigs(taskModel: TaskModel<Map<String, @JvmSuppressWildcards Any>>) {
        // Values are typed Any, so callers must check each value's runtime type;
        // @JvmSuppressWildcards keeps the Java-side type as Map<String, Object> instead of a
        // wildcard type.
        val storeObservable = RetrofitFactory.getInstance().getResource(ISettingResource::class.java)
                .queryMobiSysConfigs()
        RetrofitFactory.getInstance().request(storeObservable, taskModel)
    }


}
