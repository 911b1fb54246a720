/*
 * Callbacks reporting an order's payment outcome: success, failure, or unpaid.
 */
package cn.com.mivaro.oneminsport.main.sport.view

interface IPayDialogUI {
    fun afterPaySuccess(orderFormNo: String,price:Float)
    fun onPayFailed(orderFormNo: String,price:Float)
    fun onNotPay(orderFormNo: String)
}
