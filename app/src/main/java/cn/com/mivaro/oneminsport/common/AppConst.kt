/*
 * Groups the app's shared constants into nested holders: preference keys, activity request codes,
 * intent extra keys, broadcast actions, a URI template and statistics page names. The holders
 * share no state, and callers read the values by qualified name, so values inside one group must
 * stay distinct for lookups to tell entries apart.
 */
package cn.com.mivaro.oneminsport.common

/**
 * 功    能：常量类
 */

class AppConst {

    /**
     * PreferenceKey class
     */
    class PreferenceKey {
        /**
         * These keys are plain vals in a companion object rather than const, so reads go through
         * generated getters; renaming or renumbering a key would leave values already stored under
         * the old key unreachable.
         */
        companion object {
            val LOGINTOKEN = "0001"  //登录与返回的令牌
            val PHONENUM = "0000"  //用户的电话号码
            val PUSHTOKEN = "0002" //推送的token
        }
    }

    /**
     * RequestCode data
     */
    object RequestCodeData {
        /**
         * Request codes run from 1 to 15 with no gaps, written in hex up to 9 and in decimal from
         * 10; each must stay unique so a returned result maps to one caller.
         */
        const val MAIN = 0x01
        const val QR_CODE = 0x02 //二维码
        const val BINDPHONE = 0x03//绑定手机
        const val COUPONLIST = 0x04//选择优惠券
        const val APPOINTMENTORDER = 0x05//返回首页
        const val CHANGENAME = 0x06 //修改个人信息--昵称
        const val CHOOSEPHOTO = 0x07 //修改个人信息--头像
        const val PAYDEPOSIT = 0x08 //订单详情
        const val RETURNDEPOSIT = 0x09 //返还保证金
        const val SETTING = 10 //设置  退出登录
        const val CHANGEPHOTO = 11 //从网页启动修改头像与名字
        const val STORE_INFO = 12//门店详情
        const val RESERVATION = 13
        const val STORE_MAP = 14//门店地图
        const val WRITE_FORUM = 15//写论坛
    }

    /**
     * IntentExtra class
     */
    object IntentExtra {
        /**
         * These keys put values into Intent extras and read them back, so sender and receiver must
         * use the same constant.
         */
        const val URL = "url"
        const val PAYSUCCESS = "paysuccess"//是否支付成功
        const val REAlNAMESUCCESS = "realnamesuccess"//实名认证成功
        const val STOREID = "storeId"//当前选中门店id
        const val PAYMENTRESULTPRICE = "paymentresultprice"//订单支付结果的价格
        const val PAYMENTRESULTREMARK = "paymentresultremark"//订单支付结果的备注
        const val ORDER_FORM_DATE = "order_form_date"//订单结果的日期
        const val QRCODE = "qrcode" //登陆后扫描二维码 打开锁
        const val MESSAGETYPE = "messagetype"
        const val ALERTMESSAGE = "alertmessage"
        const val ORDERFORMNO = "orderformno"
        const val SPORTSRECORDID = "sportsrecordid"
        const val DEVICENO = "deviceno"
        const val MODIFYPHONE = "modifyPhone" //是否是修改手机号
        const val ORDERFORMMODEL = "orderformmodel"
        const val USERICONURL = "usericonurl"
        const val USERNAME = "username"
        const val STOREMODEL = "storemodel"
        const val PAYGOODS = "paygoods"
        /**
         * It has the same name as RequestCodeData.RETURNDEPOSIT but is a separate String constant
         * in another object, so the two never clash.
         */
        const val RETURNDEPOSIT = "returndeposit"
        const val USECOUPON = "usecoupon" //是否是点击的使用优惠券
        const val USECOUPONID = "usecouponid"//使用某张优惠券进行充值
        const val USECOUPONMODEL = "usecouponidmodel"//选取优惠券的实体
        const val MODEL_USER = "model_user"
        const val FORUM_REL_ID = "forumRelId"
        const val FORUM_NAME = "forumName"
        const val FORUM_TOPICS = "forumTopics"
        const val FORUM_TYPE = "forumType"
    }

    /**
     * IntentFilterKey class
     */
    object IntentFilterKey {
        /**
         * These are broadcast action strings, and both sides must share the exact string.
         */
        val CHANGENAME_BROADCAST = "changename_broadcast"
        val NEW_VER_FOUNT_BROADCAST = "new_version_found_broadcast"    // 广播：发现新版本
    }

    /**
     * UriConst class
     */
    object UriConst {
        val USER_CENTER = "jupiter://user_center?userId=%d"    // 用户个人中心
    }

    /**
     * StatisticsMetaData class
     */
    object StatisticsMetaData {
        /**
         * Each page name's value equals its identifier.
         */
        val PAGE_MAIN = "PAGE_MAIN"                          // 首页
        val PAGE_OPENDOOR = "PAGE_OPENDOOR"                  // 开门页
        val PAGE_SPORT = "PAGE_SPORT"                        // 运动页
        val PAGE_BOOKING = "PAGE_BOOKING"                    // 预约页
        val PAGE_LOGIN = "PAGE_LOGIN"                        // 登陆页
        val PAGE_SCAN = "PAGE_SCAN"                          // 扫码页
        val PAGE_PURSE = "PAGE_PURSE"                        // 钱包
        val PAGE_PURSE_RECHARGE = "PAGE_PURSE_RECHARGE"      // 钱包
        val PAGE_PURSE_DEPOSIT = "PAGE_PURSE_DEPOSIT"        // 钱包
        val PAGE_PURSE_RETURNDEPOSIT = "PAGE_PURSE_RETURNDEPOSIT" // 押金退还
        val PAGE_PURSE_COUPON = "PAGE_PURSE_COUPON"          // 优惠券
        val PAGE_RECORD = "PAGE_RECORD"                      // 运动记录
        val PAGE_SETTING = "PAGE_SETTING"                    // 系统设置
        val PAGE_RECOMMEND = "PAGE_RECOMMEND"                // 计步规则
        val PAGE_REPAIR = "PAGE_REPAIR"                      // 故障报修
        val PAGE_PERSONAL = "PAGE_PERSONAL"                  // 个人中心
        val PAGE_HEALTHREPORT = "PAGE_HEALTHREPORT"          // 健康信息
        val PAGE_MESSAGE = "PAGE_MESSAGE"                    // 消息
        val PAGE_MESSAGE_SYS = "PAGE_MESSAGE_SYS"            // 消息--系统消息
    }
}
