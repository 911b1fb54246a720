/*
 * Turns a URI string into an Intent for an in-app screen, or returns null when nothing matches.
 * Plain http or https links open MarketingDetailActivity with the whole original string as the
 * "web_url" extra. A "jupiter" scheme is routed by its host, and the order and user-center hosts
 * also copy query parameters into extras. Every Intent returned carries FLAG_ACTIVITY_NEW_TASK, so
 * a caller can start it from any Context, but callers must handle the null result for unknown
 * schemes or hosts.
 */
package cn.com.mivaro.oneminsport.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.main.sport.view.SportsOrderActivity
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.WeekReportActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity
import cn.com.mivaro.oneminsport.user.view.ScoreCenterActivity
import cn.com.mivaro.oneminsport.user.view.UserCenterActivity

/**
 * scheme跳转解析工具
 */
object JupiterUriHandler {

    /**
     * 从scheme格式的地址，生成跳转到相应Activity的Intent
     * @param context 上下文
     * @param uriPath uri地址 待解析的scheme路径
     */
    fun parseUri(context: Context, uriPath: String): Intent? {
        // Uri.parse does not validate; a string with no "scheme:" part gives a null scheme and
        // falls through to the final return null.
        val parseUri: Uri = Uri.parse(uriPath)?:return null
        if (parseUri.scheme!=null){
            if (parseUri.scheme.equals("http", true)||"https".equals(parseUri.scheme, true)) {
                val intent = Intent(context, MarketingDetailActivity::class.java)
                intent.putExtra("web_url", uriPath)
                // 添加跳转时的flag
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return intent
            }else if ("jupiter".equals(parseUri.scheme, true)){
                // host is null for forms such as "jupiter:abc", and then no branch below matches,
                // so the method returns null.
                val host = parseUri.host
                when{
                //支付押金页面（host不区分大小写）
                    "new_deposit".equals(host, true)->{
                        val intent = Intent(context, PayDepositActivity::class.java)
                        // 添加跳转时的flag
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        return intent
                    }
                //我的钱包
                    host == "my_wallet" ->{
                        val intent = Intent(context, MyWalletActivity::class.java)
                        // 添加跳转时的flag
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        return intent
                    }
                //我的卡券
                    host == "my_coupons" ->{
                        val intent = Intent(context, CouponActivity::class.java)
                        // 添加跳转时的flag
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        return intent
                    }
                    host == "order_form" ->{
                        val orderformno: String? = parseUri.getQueryParameter("id")
                       val intent = Intent(context, SportsOrderActivity::class.java)
                       intent.putExtra("orderformno", orderformno)
                       // 添加跳转时的flag
                       intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                       return intent
                   }
                    host == "score_index"    ->{
                        val intent = Intent(context, ScoreCenterActivity::class.java)
                        // 添加跳转时的flag
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        return intent
                    }
                    host == "sp_rec_week_index"->{
                        val intent = Intent(context, WeekReportActivity::class.java)
                        // 添加跳转时的flag
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        return intent
                    }

                    host == "user_center"->{
                        val intent = Intent(context, UserCenterActivity::class.java)
                        val userId = parseUri.getQueryParameter("userId")
                        intent.putExtra("userId", if (userId != null && userId.isNotEmpty()) userId.toLong() else 0L)
                        // 添加跳转时的flag
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        return intent
                    }
                }
            }
        }
        // Reached for a null or unsupported scheme, or for a jupiter host that none of the
        // branches lists.
        return null
    }

}
