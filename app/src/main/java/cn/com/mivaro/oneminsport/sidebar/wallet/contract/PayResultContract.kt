/*
 * Declares the pay-result screen's roles; only the presenter has a member, which returns a list of
 * strings.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.contract

/**
 * 支付结果页面的Contract 使用MVP
 */
interface PayResultContract {
    interface IPayResultPresenter {
        fun getData():List<String>
    }

    interface IPayResultModel {

    }

    interface IPayResultView {

    }

}
