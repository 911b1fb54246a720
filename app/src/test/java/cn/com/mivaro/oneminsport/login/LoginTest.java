/*
 * Tests login on BindPhoneActivity by phone and SMS code, auto-login from stored credentials, and
 * the third-party buttons. enter() types a phone, asks for a code, waits until the test server has
 * issued it, and types it in or types the given wrong code. toast() returns the latest toast as a
 * String, or null when none was shown. QQ and Weibo sign-in results come from the system
 * properties oms.auth.QQ and oms.auth.SINA. clearSignIn() removes both after each test, so an
 * account set by one test is not seen by the next.
 */
package cn.com.mivaro.oneminsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.login.view.BindPhoneActivity;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;
import cn.com.mivaro.oneminsport.utils.PreferenceHelper;

import com.google.gson.Gson;
import com.veldavia.sports.models.login.UserModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J02 login by SMS code, J03 auto-login, J04 third-party login. */
public class LoginTest extends AppTestBase {

    /**
     * This runs after every test, including failed ones, so a property set in a test never
     * outlives it.
     */
    @After
    public void clearSignIn() {
        System.clearProperty("oms.auth.QQ");
        System.clearProperty("oms.auth.SINA");
    }

    /**
     * Builds the login screen directly, with no intent extras.
     */
    static BindPhoneActivity login() {
        return Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
    }

    /** Asks for a code for the phone and types it (or the given code). */
    void enter(Activity a, String phone, String code) {
        ((TextView) a.findViewById(R.id.edit_phone)).setText(phone);
        // The code is issued asynchronously, so the wait polls the server until it has recorded a
        // code for this phone.
        a.findViewById(R.id.btn_code).performClick();
        waitUntil(() -> server.lastSmsCode(phone) != null);
        ((TextView) a.findViewById(R.id.edit_code)).setText(code != null ? code : server.lastSmsCode(phone));
    }

    static String toast() {
        // getTextOfLatestToast gives a CharSequence, or null when no toast was shown; the Weibo
        // test relies on that null.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void j02LoginWithPhoneAndSmsCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the not-logged-in bar is how the main screen starts login.
        main.findViewById(R.id.layout_no_login).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), started.getComponent().getClassName());

        // The login screen is built from the intent the main screen started, so it gets the same
        // extras.
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
        enter(a, "13800138000", null);
        // After a code is requested, the code button shows a countdown in seconds.
        assertTrue(((TextView) a.findViewById(R.id.btn_code)).getText().toString().contains("秒"));
        a.findViewById(R.id.btn_bind).performClick();
        waitUntil(a::isFinishing);

        // A successful login stores the phone under "0000" and the server's loginToken under
        // "0001"; j03 seeds the same two keys.
        assertEquals("13800138000", PreferenceHelper.INSTANCE.getString("0000"));
        assertEquals(server.user(1).get("loginToken").getAsString(),
                PreferenceHelper.INSTANCE.getString("0001"));
        assertTrue(AccountInfoUtil.Companion.getInstance().isLogined());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Robolectric does not deliver activity results by itself, so the result is handed to the
        // main screen, which then updates its header.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_login).getVisibility());
        // The seeded user's nickname replaces the login prompt.
        assertEquals("跑友小明", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void bindChecksThePhoneAndTheCode() {
        BindPhoneActivity a = login();
        View code = a.findViewById(R.id.btn_code), bind = a.findViewById(R.id.btn_bind);
        TextView phone = a.findViewById(R.id.edit_phone), sms = a.findViewById(R.id.edit_code);
        // The checks run in this order: an empty phone is reported first for both buttons, then a
        // missing code, then a badly formed phone.
        code.performClick();
        assertEquals("请输入手机号码", toast());
        sms.setText("1234");
        bind.performClick();
        assertEquals("请输入手机号码", toast());
        phone.setText("23800138000");
        sms.setText("");
        bind.performClick();
        assertEquals("请输入验证码", toast());
        sms.setText("1234");
        bind.performClick();
        // A phone starting with 2 fails only the format check, which comes after the code check.
        assertEquals("手机号码格式不对", toast());
        // No code was requested for the badly formed phone, so the checks stop before the server
        // is called.
        assertNull(server.lastSmsCode("23800138000"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        BindPhoneActivity a = login();
        enter(a, "13800138000", "x");
        a.findViewById(R.id.btn_bind).performClick();
        // The backend refuses the code asynchronously, so the test waits for the toast.
        waitUntil(() -> "验证码错误".equals(toast()));
        assertTrue(!a.isFinishing() && !AccountInfoUtil.Companion.getInstance().isLogined());
    }

    @Test
    public void j03AutoLoginFromTheStoredPhoneAndToken() {
        // This phone and the seed token match what the test server holds for user 1.
        PreferenceHelper.INSTANCE.setString("0000", "13800138000");
        PreferenceHelper.INSTANCE.setString("0001", "seed-token-13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.tv_phone);
        // Auto-login runs when the main screen starts, and the nickname appears once it has
        // succeeded.
        waitUntil(() -> "跑友小明".equals(name.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_login).getVisibility());
        assertEquals(1L, AccountInfoUtil.Companion.getInstance().getUserId());
    }

    @Test
    public void aStaleTokenLeavesTheAppLoggedOut() {
        PreferenceHelper.INSTANCE.setString("0000", "13800138000");
        PreferenceHelper.INSTANCE.setString("0001", "stale-token");
        // As if still logged in from before: the refused auto-login drops it.
        Session.signIn(server, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !AccountInfoUtil.Companion.getInstance().isLogined());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_login).getVisibility());
        assertEquals("点击头像登录", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void j04NewQqUserBindsAPhoneThenLogsInByQq() {
        // The property gives the QQ sign-in result as an id and a token separated by a comma.
        System.setProperty("oms.auth.QQ", "qq-open-1,qq-token");
        BindPhoneActivity a = login();
        a.findViewById(R.id.btn_qq).performClick();
        // A QQ account with no phone hides the third-party buttons, shows a toast and turns the
        // bind button into phone binding.
        waitUntil(() -> a.findViewById(R.id.layout_third_login).getVisibility() == View.GONE);
        assertEquals("您需要绑定手机号码", toast());
        assertEquals("绑定手机", ((TextView) a.findViewById(R.id.btn_bind)).getText().toString());
        enter(a, "13700137000", null);
        a.findViewById(R.id.btn_bind).performClick();
        waitUntil(a::isFinishing);
        // Clearing the local login makes the second QQ tap start logged out.
        AccountInfoUtil.Companion.getInstance().clear();

        // The binding carried the QQ account: it now logs in straight away as that phone's user.
        BindPhoneActivity again = login();
        again.findViewById(R.id.btn_qq).performClick();
        waitUntil(again::isFinishing);
        // The logged-in user comes back as JSON under "model_user".
        UserModel user = new Gson().fromJson(shadowOf(again).getResultIntent().getStringExtra("model_user"), UserModel.class);
        assertEquals("13700137000", user.getMobile());
        assertTrue(AccountInfoUtil.Companion.getInstance().isLogined());
    }

    @Test
    public void weiboWithoutAnAccountDoesNothingAndWechatNeedsItsApp() {
        BindPhoneActivity a = login();
        a.findViewById(R.id.btn_weibo).performClick();
        // Running the main looper lets any posted toast appear before the test asserts that none
        // was shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_third_login).getVisibility());
        a.findViewById(R.id.btn_wechat).performClick();
        // Robolectric has no WeChat client installed, so the button only shows this toast.
        assertEquals("您还未安装微信客户端", toast());
    }
}
