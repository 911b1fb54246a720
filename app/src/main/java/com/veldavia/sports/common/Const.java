/*
 * Shared codes for the app, grouped by topic into nested static classes: web container auth, view
 * ids, user roles, message and order types, payment states, device message numbers, login sources
 * and more. No code runs here. Every field is a static final primitive or String set from a
 * constant expression, so javac copies the value into each class that reads it, and a changed
 * value only takes effect once those classes are recompiled. Some groups use single bits so that
 * several values fit in one int. User roles are 1, 2, 4, 8 and 16. Activity show flags run from
 * 0x01 to 0x80, so SHOW_EVERY_DAY | SHOW_AD gives 0x21, and & tests each bit.
 */
package com.veldavia.sports.common;

/**
 * Holds nothing but nested classes, so every value is reached as Const.Group.NAME, for example
 * Const.PayStatus.STATUS_OK.
 */
public final class Const {
    /**
     * Web容器相关配置常量
     */
    public static final class Webkit {
        /**
         * A fixed literal name for the auth token in the web container group. Renaming it changes
         * the value inlined into every caller.
         */
        public static final String AUTH_TOKEN = "JupiterToken";
        /**
         * Ends in an underscore, so appending an id such as 42 gives the prefix followed directly
         * by 42, with no further separator needed.
         */
        public static final String AUTH_UID_PRE = "one_min_sports_2050_";

        /**
         * Ends in a slash, so appending a version such as 1.2 gives a name/version token in the
         * usual User-Agent product form.
         */
        public static final String USER_AGENT = "Jupiter OMS/";
    }


    /**
     * Each value is spelled exactly like its field name; for example FREE_RUN_AD holds the text
     * FREE_RUN_AD.
     */
    public static final class ViewID {
        public static final String FREE_RUN_AD = "FREE_RUN_AD";
        public static final String HELP = "HELP";
        public static final String SCREEN_SAVER = "SCREEN_SAVER";
    }

    /**
     *  用户角色
     */
    public static final class UserType {
        /**
         * 系统管理员
         */
        public static final int TYPE_ADMIN = 1;

        /**
         * 临时发布者
         */
        public static final int TYPE_TEMP = 2;

        /**
         * Jupiter 公司运营人员
         */
        public static final int TYPE_JUPITER = 1 << 2;

        /**
         * 普通用户
         */
        public static final int TYPE_NORMAL = 1 << 3;

        /**
         * 第三方客服(店长看板)
         */
        public static final int TYPE_CUSTOMER_SERVICE = 1 << 4;
    }
    /**
     * 系统消息类型
     */
    public static final class SysMessage {
        /**
         * 系统消息
         */
        public static final short TYPE_SYS_MSG = 1;
        /**
         * 客服消息
         */
        public static final short TYPE_CUSTOMER = 2;

        /**
         * 接收者类型： 用户端
         */
        public static final short RECIPIENT_USER = 1;
    }
    /**
     * 仓库/门店 类型
     */
    public static final class Store {
        /**
         * Store and depot are told apart only by these two short codes, 1 and 2. No code is
         * defined for 0, so a zeroed short matches neither.
         */
        public static final short TYPE_STORE = 1;
        public static final short TYPE_DEPOT = 2;
    }

    /**
     * 体育数据统计类型
     */
    public static final class Sports {
        /**
         * 按天统计
         */
        public static final short STAT_BY_DAY = 1;
        /**
         * 按周统计
         */
        public static final short STAT_BY_WEEK = 2;
        /**
         * 按月统计
         */
        public static final short STAT_BY_MONTH = 3;

        /**
         * 按总的统计
         */
        public static final short STAT_TOTAL = 4;

    }

    /**
     * Holds a single cache type, ALL = 1. It is an int, unlike the short codes in Sports next to
     * it.
     */
    public static final class SportsScoreCacheType{
        /**
         * 全部积分
         */
        public static final int ALL = 1;
    }

    /**
     * 短信验证码用途
     */
    public static final class SmsAuthType {
        /**
         * The purposes of an SMS code are numbered 1 to 6 with no gaps and no 0, so each purpose
         * has its own value.
         */
        public static final int TYPE_LOGIN = 1;
        public static final int TYPE_REGIST = 2;
        public static final int TYPE_MOBILE_BIND = 3;
        public static final int TYPE_MODIFY_PWD = 4;
        /**
         * Changing the login has two steps, old (5) and new (6), with separate codes, so a code
         * issued for one step can be told apart from one issued for the other.
         */
        public static final int TYPE_MODIFY_LOGIN_OLD = 5;
        public static final int TYPE_MODIFY_LOGIN_NEW = 6;
    }

    /**
     * SUCCESS is 0 and each failure kind is non-zero, so a result can be checked as zero or
     * non-zero before asking which failure it was.
     */
    public static final class SMSAuthCodeType {
        //验证码成功
        public static final int SUCCESS = 0;
        //验证码失效
        public static final int ISEXPIRED = 1;

        //验证码错误
        public static final int EEROR = 2;
    }

    /**
     * 实名认证结果
     */
    public static final class RealNameAuth {
        /**
         * Here failure is 0, so a short left at Java's default of 0 reads as a failed check rather
         * than a success (1) or a limited result (2).
         */
        public static final short RESULT_FALIED = 0;
        public static final short RESULT_SUCCESS = 1;
        public static final short RESULT_LIMITED = 2;
    }

    /**
     * 排行榜时间范围
     */
    public static final class RankTimeType {
        /**
         * The numbers here differ from the Sports stat codes. TOTAL is 0 here but STAT_TOTAL is 4,
         * and WEEK is 3 here but STAT_BY_WEEK is 2, so a value from one set cannot stand for the
         * other.
         */
        public static final short TOTAL = 0;
        public static final short DATE = 1;
        public static final short MONTH = 2;
        /**
         * WEEK comes last at 3, after MONTH at 2, so these numbers do not rise with the length of
         * the period.
         */
        public static final short WEEK = 3;
    }

    /**
     * 排行榜数据类型
     */
    public static final class RankDataType {
        /**
         * Data kinds start at 1 and end at 4 with no 0. A zeroed short therefore matches none of
         * them.
         */
        public static final short DURATION = 1;
        public static final short DISTANCE = 2;
        public static final short ENERGY = 3;
        public static final short SCORE = 4;
    }

    /**
     *  第三方 系统来源
     */
    public static final class ThirdPartySystem {
        /**
         * 微信开放平台
         */
        public static final String SYS_WECHAT          = "WECHAT";
        /**
         * 微信 小程序
         */
        public static final String SYS_WECHAT_MINI_APP = "WECHAT_MINI_APP";
        /**
         * 微信公众平台
         */
        public static final String SYS_WECHAT_MP       = "WECHAT_MP";
        /**
         * QQ
         */
        public static final String SYS_QQ              = "QQ";

        /**
         * 微博
         */
        public static final String SYS_WEIBO           = "WEIBO";

        /**
         * 支付宝 公众平台
         */
        public static final String SYS_ALIPAY_MP       = "ALIPAY_MP";
    }

    /**
     * 注册邀请
     */
    public static final class InviteType {
        /**
         * 常规注册码
         */
        public static final int REG_INVITE = 1;
    }
    /**
     * The codes are kept as four-character Strings so that the leading zero stays. Written as a
     * Java int literal, 0500 would be octal and equal 320. User-related codes share the 09 prefix
     * (0900 to 0902), and the general server and argument errors share 05.
     */
    public static final class ExceptionCode {
        /**
         * 系统异常
         */
        public static final String UNKNOW_EXCEPTION = "0000";
        /**
         * 服务器繁忙，请稍后再试,请求的业务参数有问题
         */
        public static final String ARGS_ERROR = "0501";
        /**
         *  服务器未响应，请检查您的网络或稍后再试
         */
        public static final String SERVER_ERROR = "0500";

        /**
         * 用户异常
         */
        public static final String USER_ERROR_CODE = "0900";
        /**
         * 充值参数无效
         */
        public static final String DEPOSIT_ERROR = "0901";

        /**
         * 用户已经存储
         */
        public static final String USER_ERROR_CODE2 = "0902";

    }

    /**
     * The score shop has two rule types: 3 for the first form and 4 for the form with random red
     * packets. Code that handles shop rules has to treat both values.
     */
    public static final class GiftConst {
        /**
         * 成长活动
         */
        public static final short RULE_TYPE_ACTIVITY    = 1;
        /**
         * 赠送
         */
        public static final short RULE_TYPE_GIFT_CENT   = 2;
        /**
         * 积分商城(原来)
         */
        public static final short RULE_TYPE_SCORE_SHOP   = 3;
        /**
         * 积分商城（迭代后支持随机红包等属性）
         */
        public static final short RULE_TYPE_SCORE_RANDOM   = 4;
    }
    /**
     * 订单类型
     */
    public static final class OrderForm {
        /**
         * 运动预约
         */
        public static final String RESERVATION = "RESERVATION";

        /**
         * 运动
         */
        public static final String SPORTS = "SPORTS";

        /**
         * 运动简单目标订单
         */
        public static final String LITTLE_TARGET = "LITTLE_TARGET";

        /**
         * 用户余额
         */
        public static final String RECHARGE = "RECHARGE";

        /**
         * 起始定金
         */
        public static final String DEPOSIT = "DEPOSIT";

        /**
         * 定金转购卡形式升级
         */
        public static final String DEPOSIT_UPGRADE = "DEPOSIT_UPGRADE";

        /**
         * Differs from RESERVATION only by its trailing 2, so a prefix or startsWith test for
         * RESERVATION would also accept this value.
         */
        public static final String RESERVATION2 = "RESERVATION2";

        /**
         * 权益卡的充值（包月只卖卡不记时长）
         */
        public static final String EQUITY_CARD = "EQUITY_CARD";

    }

    /**
     * 权益卡售卖渠道类型
     */
    public static final class EquityCardConst {

        /**
         * 正常
         */
        public static final short SELL_TYPE_NORMAL = 0;

        /**
         * 升级
         */
        public static final short SELL_TYPE_UPGRADE = 1;

        /**
         * 新开
         */
        public static final short SELL_TYPE_NENEW = 2;
    }
    /**
     * 支付类型
     */
    public static final class PayType {
        /**
         * 微信公众号JS支付
         */
        public static final short WECHAT_JS = 1;
        /**
         * 支付宝 手机app支付
         */
        public static final short ALIPAY = 2;

        /**
         * 用户余额
         */
        public static final short BALANCE = 3;

        /**
         * 系统
         */
        public static final short SYSTEM = 4;
        /**
         * 微信APP支付
         */
        public static final short WECHAT_APP = 5;

    }
    /**
     * STATUS_ORDER (unpaid) is 0, so a short left at its default reads as unpaid. The codes run
     * from 0 to 5 and then jump to 9 for deleted orders; 6 to 8 are not defined here.
     */
    public static final class PayStatus {
        /**
         * 未支付
         */
        public static final short STATUS_ORDER = 0;
        /**
         * 支付ok
         */
        public static final short STATUS_OK = 1;
        /**
         * 支付中
         */
        public static final short STATUS_PAYING = 2;
        /**
         * 支付失败
         */
        public static final short STATUS_PAY_FAILED = 3;
        /**
         * 退款
         */
        public static final short STATUS_REFUND = 4;

        /**
         * 业务异常
         */
        public static final short STATUS_BUZ_ERROR = 5;
        /**
         * 订单删除
         */
        public static final short STATUS_DELETE = 9;

    }
    /**
     * 设备类型
     */
    public static final class DeviceType {
        /**
         * android
         */
        public static final short ANDROID = 1;
        /**
         * IOS
         */
        public static final short IOS = 2;
        /**
         * web
         */
        public static final short WEB = 3;

    }


    /**
     * 运动门票
     */
    public static final class Coupon {
        /**
         * 正常(没有过期,也可以过期)
         */
        public static final short STATUS_NORMAL = 1;
        /**
         * 已使用（不可使用）
         */
        public static final short STATUS_USED = 2;

        /**
         * 过期
         */
        public static final short STATUS_EXPIRED = 3;

        /**
         * 尚未生效
         */
        public static final short STATUS_NOTBEGIN = 4;
    }




    /**
     * 活动配置 启动条件
     */
    public static final class Activity {
        /**
         * 开始之后每天展示一次
         */
        public static final short BEGIN_BY_DATE = 1;

        /**
         * 第一次运动预约或者交钱的时候开始
         */
        public static final short BEGIN_DEPOSIT = 2;

        /**
         * 展示到失效时间或者永远不失效
         */
        public static final short BEGIN_FOR_EVER = 3;


        /**
         * 每天展示一次.
         */
        public static final int SHOW_EVERY_DAY = 0x01;

        /**
         * 用户首次启动App运动预约等场景出现(未登陆时也会展示）
         */
        public static final int SHOW_FIRST_DAY =  0x01 << 1;

        /**
         * 首次的前三次（只在用户登陆后显示-主要用于充值等活动，避免用户没登陆造成无效投放）
         */
        public static final int SHOW_FIRST_TIMES = 0x01 <<2;

        /**
         * 首次之后的3次或者每天
         */
        public static final int SHOW_3_TIMES = 0x01 <<3;

        /**
         * 每次都展示
         */
        public static final int SHOW_EVERY_TIMES = 0x01 <<4;

        /**
         * 在广告图片运动前运动
         */
        public static final int SHOW_AD = 0x01 <<5;

        /**
         * 匿名终端用户可以展示
         */
        public static final int SHOW_ANONYMOUS = 0x01 <<7;


        /**
         * 针对测试账号使用
         */
        public static final int FOR_TEST_ACCOUNT = 0x01 << 6;
    }


    /**
     * 广告媒体类型
     */
    public static final class AdMediaType {
        /**
         * 1:视频
         */
        public static final short TYPE_VIDEO = 1;
        /**
         * 2:静态图--轮播
         */
        public static final short TYPE_IMG_PAGER = 2;
        /**
         * 3:动态图--列表中滚动
         */
        public static final short TYPE_IMG_GIF = 3;
        /**
         * 999:Web页面--信息列表页面
         */
        public static final short TYPE_IMG_WEB = 999;

    }


    /**
     * 资产变动类型
     */
    public static final class Balance {
        /**
         * 充值（激励）
         */
        public static final short FEE_RECHARGE = 1;
        /**
         * 消费
         */
        public static final short FEE_CONSUMPTION = 2;
        /**
         * 退款
         */
        public static final short FEE_REFUND = 3;
        /**
         * 红包
         */
        public static final short FEE_RED_PACKET = 4;

    }

    /**
     * 控制台设备消息常量
     */
    public final static class ConsoleMessage {
        /**
         * 消息内容类型：运动预约订单
         */
        public static final short TYPE_ORDER_FORM = 1;

        /**
         * 消息内容类型：充值
         */
        public static final short TYPE_DEPOSIT = 2;

        /**
         * 消息内容类型：有运动
         */
        public static final short TYPE_HAVING_SPORTS = 3;
        /**
         * 消息内容类型：有运动预约第二次开启
         */
        public static final short TYPE_RESERVATION2 = 4;

        /**
         * 消息内容类型：有运动预约
         */
        public static final short TYPE_RESERVATION = 5;

        /**
         * 消息内容类型：认证失败
         */
        public static final short TYPE_AUTH_ERR    = 6;


        /**
         * 消息内容类型： 闲时计时的时候不允许退款
         */
        public static final short TYPE_NOT_IDLE  = 7;

        /**
         * 500故障处理模式： 9
         */
        public static final short TYPE_FAULT_500_09  = 8;





        /**
         * 消息级别：信息
         */
        public static final short LEVEL_INFO = 1;
        /**
         * 消息级别：警告
         */
        public static final short LEVEL_WARN = 2;
        /**
         * 消息级别：错误
         */
        public static final short LEVEL_ERROR = 3;
    }

    /**
     * 设备消息编目
     */
    public static final class MessageCatalog {
        /**
         * Device message numbers fall into four blocks: 0x1000 for control, 0x2000 for
         * screen-saver switches, 0x3000 for app messages and 0x4000 for device messages. Each code
         * is its block's base plus an offset, so code >> 12 gives the block. For example REBOOT is
         * 0x4003, and 0x4003 >> 12 = 4.
         */
        public static final int APP_CTRL_BASE = 0x1000;
        /**
         * Base plus 1, that is 0x1001.
         */
        public static final int DISP_DOWN = APP_CTRL_BASE + 1;
        /**
         * Equals the base itself (0x1000), so a test against APP_CTRL_BASE also matches DISP_UP.
         */
        public static final int DISP_UP = APP_CTRL_BASE;
        /**
         * Base plus 2, that is 0x1002, which closes the control block.
         */
        public static final int UNLOCK_DOOR = APP_CTRL_BASE + 2;
        /**
         * Declared before the 0x2000 block, but its codes run from RESERV_BEGIN at 0x3000 to
         * CUSTOMER_SVC_MSG at 0x3009. SPORTS_END2 (0x3007) is declared after RESERV2_END2
         * (0x3008).
         */
        public static final int APP_MSG_BASE = 0x3000;
        // 屏保时间内，不显示运动状态和数据
        public static final int SWITCH_DISP_SPORTS = 0x2000;
        // 屏保时间内，不显示广告
        public static final int SWITCH_DISP_AD     = SWITCH_DISP_SPORTS + 1;
        // 客户评论
        public static final int ADD_SPACE_COMMENT  = SWITCH_DISP_SPORTS + 2;
        // 点赞
        public static final int PSACE_PRAISE  = SWITCH_DISP_SPORTS + 3;
        /**
         * Has the same value as DEVICE_MSG_BASE, 0x4000, so a device message number of 0x4000 is
         * DVC_LOCK.
         */
        public static final int DVC_LOCK = 0x4000;
        /**
         * The offsets from this base are: +1 AD_PUSH (0x4001), +2 DANMAKU (0x4002), +3 REBOOT
         * (0x4003), +4 TOAST_SMALL (0x4004) and +5 TOAST_BIG (0x4005). They are declared out of
         * that order.
         */
        public static final int DEVICE_MSG_BASE = DVC_LOCK;

        /**
         * 弹幕开关
         */
        public static final int DANMAKU = DEVICE_MSG_BASE + 2;

        /**
         * 0x4004.
         */
        public static final int TOAST_SMALL = DEVICE_MSG_BASE + 4;
        /**
         * Built from TOAST_SMALL rather than from the base, so it is 0x4005 and moves whenever
         * TOAST_SMALL moves.
         */
        public static final int TOAST_BIG = TOAST_SMALL + 1;

        /**
         * 广告推送
         */
        public static final int AD_PUSH = DEVICE_MSG_BASE + 1;

        /**
         * 重启设备命令
         */
        public static final int REBOOT = DEVICE_MSG_BASE + 3;


        /**
         * 开始运动预约（1次开始，或者第2次顺利结束）
         */
        public static final int RESERV_BEGIN        = APP_MSG_BASE;
        /**
         * 运动预约结束
         */
        public static final int RESERV_END          = APP_MSG_BASE + 1;
        /**
         * 运动异常自动停止
         */
        public static final int SPORTS_AUTO_END     = APP_MSG_BASE + 2;
        /**
         * 运动中的推送数据
         */
        public static final int SPORTS_DATA         = APP_MSG_BASE + 3;
        /**
         * 运动预约运动状态第2步: 准备走
         */
        public static final int RESERV2_STAGE       = APP_MSG_BASE + 4;

        /**
         * 设备进入闲态
         */
        public static final int DEVICE_IDLE         = APP_MSG_BASE + 5;

        /**
         * 运动预约结束第二次 - 跑到终点自动结束
         */
        public static final int RESERV2_END2        = APP_MSG_BASE + 8;

        /**
         * 运动主动终止的第二次  - 用户主动结束
         */
        public static final int SPORTS_END2        = APP_MSG_BASE + 7;


        //系统给用户推送动作 科目二流程完成 结束运动推送消息
        public static final int APP_NOTIFICATION     = APP_MSG_BASE + 6;

        /**
         * 客服消息
         */
        public static final int CUSTOMER_SVC_MSG = APP_MSG_BASE + 9;


    }

    /**
     * 门锁打开指令
     */
    public final static class LockOpt {
        // 锁门的命令
        public final static short TYPE_LOCK = 0;

        // 开门的命令
        public final static short TYPE_UNLOCK = 1;
    }


    /**
     *  文件上传类型
     */
    public static final class FileUpload {
        /**
         * 用户上传个人头像
         */
        public static final String FUNC_USER_PHOTO = "user_photo";

        /**
         * 空间会员照片
         */
        public static final String FUNC_SPACE = "space";

        /**
         * 活动
         */
        public static final String FUNC_ACTIVITY = "activities";
    }
    /**
     * 帖子推荐类型
     */
    public final static class ForumRecommendType {

        /**
         *Admin的推荐
         */
        public static final int ADMIN_RECOMMEND = 0x01;

    }
    /**
     * Passed review is 1 and waiting for review is 2, so the pending state has the higher number.
     * No code is defined for 0.
     */
    public final static class ForumStatusType {

        /**
         * 等待审核
         */
        public static final short WAIT_FOR_VERIFY = 2;

        /**
         * 审核通过
         */
        public static final short PASS_VERIFY = 1;

    }
    /**
     * 帖子类型
     */
    public final static class ForumType {

        /**
         * 门店贴子
         */
        public static final int STORE_TOPICS = 0x01;

    }


    /**
     * 性别
     */
    public static final class Gender {
        /**
         * MALE is 0, so a short left at its default reads as male rather than UNKNOWN (2).
         */
        public static final short MALE = 0;
        public static final short FEMAIL = 1;
        public static final short UNKNOWN = 2;
    }

    public static final class HelpTopics {
        /**
         * A key string for a help topic, written in lower case with underscores, unlike the
         * upper-case ViewID strings.
         */
        public static final String TREADMILL_MAIN_HELP="treadmill_main";

    }

    /**
     * 支持 原有授权登录 由客户来确定加特征或者属性
     * 账号来源（取值 、 微信、qq、微博、支付宝）
     */
    public static final class OpenIdType {

        /**
         * The codes run 1 WX, 2 ALI, 3 mini app, 4 Android app, 5 iOS app and 6 WX_MP, declared
         * out of that order. TYPE_APP is 32767, which is Short.MAX_VALUE and far outside that run.
         */
        public static final short TYPE_WX          = 1;
        /**
         * 微信小程序
         */
        public static final short TYPE_WECHAT_MINI_APP  = 3;


        /**
         * Declared after TYPE_WECHAT_MINI_APP (3), but its value is 2.
         */
        public static final short TYPE_ALI = 2;
        /**
         * 微信APP(安卓)
         */
        public static final short TYPE_ANDROID_APP = 4;
        /**
         * 接入微信的APP（跑步机APP）
         */
        public static final short TYPE_APP = 32767;
        /**
         * 微信APP(IOS)
         */
        public static final short TYPE_IOS_APP     = 5;

        /**
         * A numeric login source code. It has no link in this class to the String names in
         * ThirdPartySystem, such as WECHAT_MP.
         */
        public static final short TYPE_WX_MP       = 6;
    }
}
