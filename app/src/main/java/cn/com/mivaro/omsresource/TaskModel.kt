/*
 * Callback pair for a data request: onSuccess receives the ServiceResult, onFail an exception code
 * and message.
 */
package cn.com.mivaro.omsresource

import cn.com.mivaro.common.service.ServiceResult

/**
 * ================================================
 * 功	能：数据请求回调
 * ================================================
 */

 abstract class TaskModel<T>(){
    abstract fun onSuccess(result: ServiceResult<T>)
    abstract fun onFail(exceptionCode:String,msg:String)
}
