/*
 * Adds nothing of its own; all behaviour comes from WXPayHandlerActivity.
 */
package cn.com.mivaro.oneminsport.wxapi;

public class WXPayEntryActivity extends WXPayHandlerActivity {
}
