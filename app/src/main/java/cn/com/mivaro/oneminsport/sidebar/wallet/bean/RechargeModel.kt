/*
 * Holds one recharge row: type, ONE or TWO, picks its layout, and data is the payload it shows.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.bean

import java.io.Serializable

class RechargeModel : Serializable {
    var type: Int = 0
    var data: Any? = null


    constructor(type: Int,data:Any?){
        this.type=type
        this.data=data
    }
    companion object {
        val ONE=1001
        val TWO=1002
    }


}
