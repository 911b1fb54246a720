package cn.com.mivaro.oneminsport.main.marketing.view

import cn.com.mivaro.oneminsport.common.view.BaseBrowserActivity

/**
 * 营销活动详情（网页），打开 intent 中 web_url 指定的地址
 */
class MarketingDetailActivity : BaseBrowserActivity()
