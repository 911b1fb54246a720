/*
 * Callback contract for the map screen: a presenter pushes stores, recommendation and marketing
 * dialogs, the system-message count, last-sports stats and login outcomes to it, and reads the
 * Context it needs from it.
 */
package cn.com.mivaro.oneminsport.main.mainmap.view

import android.content.Context

import com.veldavia.sports.models.activity.MainActivityListModel
import com.veldavia.sports.models.login.UserModel
import com.veldavia.sports.models.message.ConsoleMessageModel
import com.veldavia.sports.models.sports.LastSportsStatModel
import com.veldavia.sports.models.store.StoreModel

interface IMapView {

    fun showStore(data: List<StoreModel>)

    val context: Context

    /**
     * 控制台推荐信息信息
     */
    fun showDialog(consoleMessageModel: ConsoleMessageModel?)

    /**
     * 营销活动
     */
    fun showMarketingDialog(actList : MainActivityListModel)

    fun showSysMsgCount(count: Int)

    fun showSportsInfoDialog(lastSportsStatModel: LastSportsStatModel)

    /**
     * isOutLogin defaults to false, so callers reporting an ordinary login can omit it.
     */
    fun loginResult(data: UserModel?, success: Boolean, isOutLogin: Boolean = false)
}
