/*
 * Covers the settings area against the test backend: changing the bound phone in two code-checked
 * steps, logout and its effect on the main screen, the about page, and QQ account binding. Some
 * helpers run a real auto-login through MainActivity, and others place an account with a chosen id
 * in the cache. Further helpers fetch SMS codes from the backend, tap dialog buttons by label and
 * wait for the binding screen's reply. The QQ sign-in result comes from a system property, which
 * the binding tests set and the @After method clears.
 */
package cn.com.mivaro.oneminsport.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.login.view.BindPhoneActivity;
import cn.com.mivaro.oneminsport.main.login.view.ModifyPhoneActivity;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.setting.view.AboutUsActivity;
import cn.com.mivaro.oneminsport.sidebar.setting.view.AccountBindActivity;
import cn.com.mivaro.oneminsport.sidebar.setting.view.SettingActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;
import cn.com.mivaro.oneminsport.utils.PreferenceHelper;

import com.google.gson.Gson;
import com.veldavia.sports.models.login.UserModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J05 change phone, J06 settings and logout, J07 about us, J08 account binding. */
public class SettingTest extends AppTestBase {

    @After
    public void clearSignIn() {
        // System properties outlive a single test, so clearing this one keeps a later test from
        // signing in with a leftover QQ result.
        System.clearProperty("oms.auth.QQ");
    }

    /** MainActivity logged in as the seeded user through auto-login. */
    ActivityController<MainActivity> loggedInMain() {
        // Stores the seeded phone and token, the same values Session.storeLogin writes, before
        // MainActivity starts and auto-login reads them.
        PreferenceHelper.INSTANCE.setString("0000", "13800138000");
        PreferenceHelper.INSTANCE.setString("0001", "seed-token-13800138000");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The drawer's tv_phone shows the user name only once the login reply is cached, so the
        // text marks the end of auto-login.
        waitUntil(() -> "跑友小明".equals(text(c.get(), R.id.tv_phone)));
        return c;
    }

    /** The seeded user (or another id) as the logged-in account, without the main screen. */
    void account(long id) {
        // Always starts from user 1's record and only replaces the id. So account(2) is user 1's
        // data under id 2, not the backend's user 2, and account(999) names an id the backend does
        // not know.
        UserModel u = new Gson().fromJson(server.user(1), UserModel.class);
        u.setId(id);
        Session.signIn(u);
    }

    static String toast() {
        // Returns null before any toast has been shown, which the about-page test waits on.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** The account binding screen once the backend's bindings are shown (the layout's "未绑定" comes first). */
    static AccountBindActivity bindingScreen() {
        AccountBindActivity a = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        // the rows get their taps only from the reply
        waitUntil(() -> a.findViewById(R.id.layout_qq).hasOnClickListeners());
        return a;
    }

    /** Taps the latest dialog's button with this text. */
    static void tapInDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // find searches the dialog's whole view tree for the view showing this text.
        find(d.getWindow().getDecorView(), label).performClick();
    }

    /** Asks for a code for the phone in the field and types it (or the given code). */
    void code(Activity a, String phone, String code) {
        ((TextView) a.findViewById(R.id.edit_phone)).setText(phone);
        a.findViewById(R.id.btn_code).performClick();
        // The code request is asynchronous; the backend keeps the last code it sent for each
        // phone.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        ((TextView) a.findViewById(R.id.edit_code)).setText(code != null ? code : server.lastSmsCode(phone));
        a.findViewById(R.id.btn_bind).performClick();
    }

    @Test
    public void j05ChangePhoneThenLogInAgain() {
        ActivityController<MainActivity> c = loggedInMain();
        MainActivity main = c.get();

        ModifyPhoneActivity a = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        assertEquals("验证当前手机号码", a.getTopBar().getTitle());
        assertEquals("13800138000", text(a, R.id.edit_phone));
        code(a, "13800138000", null);
        // The same screen moves to its second step and clears the phone field for the new number.
        waitUntil(() -> "验证新手机号码".equals(a.getTopBar().getTitle()));
        assertEquals("", text(a, R.id.edit_phone));
        code(a, "13700137001", null);
        // After the second code is accepted, the screen finishes by itself.
        waitUntil(a::isFinishing);
        assertEquals("登录账号已修改", toast());
        assertEquals("13700137001", server.user(1).get("mobile").getAsString());

        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The started intent is delivered to the existing main screen, which then shows the
        // logged-out layout, clears the stored token and starts the phone binding screen.
        c.newIntent(back);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_login).getVisibility());
        assertEquals("", PreferenceHelper.INSTANCE.getString("0001"));
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePhoneRefusesAWrongCodeAndATakenNumber() {
        account(1);
        ModifyPhoneActivity a = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // "x" does not match the issued code, so the screen stays on its first step.
        code(a, "13800138000", "x");
        waitUntil(() -> "验证码验证失败".equals(toast()));
        assertEquals("验证当前手机号码", a.getTopBar().getTitle());
        ((TextView) a.findViewById(R.id.edit_code)).setText(server.lastSmsCode("13800138000"));
        a.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> "验证新手机号码".equals(a.getTopBar().getTitle()));
        // 13900139000 is already in use on the backend, so the second step refuses it and the
        // screen stays open.
        code(a, "13900139000", null);
        waitUntil(() -> "该手机号码已被使用".equals(toast()));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void j06LogoutFromSettings() {
        MainActivity main = loggedInMain().get();
        main.findViewById(R.id.layout_setting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        assertEquals("设置", s.getTopBar().getTitle());
        s.findViewById(R.id.btn_comfirm).performClick();
        // texts collects the text of every view in the dialog's tree.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认退出吗？"));
        tapInDialog("确认");
        waitUntil(s::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("", PreferenceHelper.INSTANCE.getString("0001"));
        // Robolectric does not deliver the result by itself, so the settings screen's code and
        // intent are handed to main here.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_login).getVisibility());
        assertEquals("点击头像登录", text(main, R.id.tv_phone));
        assertTrue(!AccountInfoUtil.Companion.getInstance().isLogined());
    }

    @Test
    public void aFailedLogoutStillLogsOutButKeepsTheStoredLogin() {
        // A token is stored first so that the test can show logout keeps it when the backend
        // refuses.
        PreferenceHelper.INSTANCE.setString("0001", "seed-token-13800138000");
        // Id 999 is unknown to the backend, so the logout request fails.
        account(999);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.btn_comfirm).performClick();
        tapInDialog("确认");
        waitUntil(s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The device still logs out and finishes with RESULT_OK, but the stored token is kept.
        assertEquals("seed-token-13800138000", PreferenceHelper.INSTANCE.getString("0001"));
        assertTrue(!AccountInfoUtil.Companion.getInstance().isLogined());
    }

    @Test
    public void j07AboutUsShowsVersionAndContacts() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.about_us).performClick();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        // The contact fields are filled only from the backend reply, so the WeChat name marks its
        // arrival.
        waitUntil(() -> text(a, R.id.tv_wx_name).length() > 0);
        assertEquals("关于我们", a.getTopBar().getTitle());
        assertEquals("V1.0.0", text(a, R.id.tv_version_name));
        assertEquals("全民约跑", text(a, R.id.tv_wx_name));
        assertEquals("service@example.com", text(a, R.id.tv_email));
        assertEquals("http://127.0.0.1/", text(a, R.id.tv_net));
        a.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row dials the number taken from the reply.
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void aboutUsWithoutTheBackendToastsAndLeavesThePhoneInert() {
        // With the backend stopped, the request fails and a toast reports it; no number is known,
        // so the phone row starts nothing.
        server.stop();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        waitUntil(() -> toast() != null);
        a.findViewById(R.id.tv_phone).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j08BindAndUnbindQq() {
        account(1);
        // The property gives the QQ sign-in its result as two comma-separated values; without it,
        // as in the next test, sign-in fails.
        System.setProperty("oms.auth.QQ", "qq-open-8,qq-token");
        AccountBindActivity a = bindingScreen();
        assertEquals("未绑定", text(a, R.id.tv_qq));
        assertEquals("未绑定", text(a, R.id.tv_wx));
        assertEquals("未绑定", text(a, R.id.tv_weibo));
        a.findViewById(R.id.layout_qq).performClick();
        waitUntil(() -> "已绑定".equals(text(a, R.id.tv_qq)));

        // A second screen reads the binding back from the backend, which shows that it was stored.
        AccountBindActivity again = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        waitUntil(() -> "已绑定".equals(text(again, R.id.tv_qq)));
        again.findViewById(R.id.layout_qq).performClick();
        // Unbinding first asks for confirmation in a dialog.
        tapInDialog("确认解绑");
        waitUntil(() -> "未绑定".equals(text(again, R.id.tv_qq)));
    }

    @Test
    public void bindingRefusesAFailedSignInAndAnAccountOfAnotherUser() {
        // No QQ property is set yet, so the sign-in fails with a toast.
        account(2);
        AccountBindActivity a = bindingScreen();
        assertEquals("未绑定", text(a, R.id.tv_qq));
        a.findViewById(R.id.layout_qq).performClick();
        waitUntil(() -> "授权失败".equals(toast()));

        // The QQ account is bound to user 1 first; user 2 may not take it.
        System.setProperty("oms.auth.QQ", "qq-open-9,qq-token");
        // account(1) and account(2) both carry user 1's data, so the backend tells them apart only
        // by id.
        account(1);
        AccountBindActivity first = bindingScreen();
        assertEquals("未绑定", text(first, R.id.tv_qq));
        first.findViewById(R.id.layout_qq).performClick();
        waitUntil(() -> "已绑定".equals(text(first, R.id.tv_qq)));
        account(2);
        // The earlier screen is reused, and the tap now offers the already-bound QQ account under
        // id 2, which the backend refuses.
        a.findViewById(R.id.layout_qq).performClick();
        waitUntil(() -> "该账号已绑定其他用户".equals(toast()));
        // The refusal leaves the row shown as unbound.
        assertEquals("未绑定", text(a, R.id.tv_qq));
    }
}
