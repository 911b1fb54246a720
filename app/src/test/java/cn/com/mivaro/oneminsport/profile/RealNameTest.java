/*
 * Checks real-name verification: the entered name and ID number reach the server, and the main
 * screen's drawer changes from unverified to verified. After success the screen starts the main
 * screen with clear-top and single-top flags; the test delivers that intent to the running main
 * screen through newIntent, which is what refreshes the label. A second test checks the
 * empty-field messages in their order and a backend refusal.
 */
package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.RealNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J44: real-name verification. */
public class RealNameTest extends AppTestBase {

    @Test
    public void j44NameAndIdCardAreSentAndTheDrawerShowsVerified() {
        Session.storeLogin();
        ActivityController<MainActivity> main = startMain();
        // Read before verifying so the later check shows an actual change.
        assertEquals("未认证", text(main.get(), R.id.tv_authentication));

        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_name)).setText("王小明");
        ((EditText) a.findViewById(R.id.edit_id)).setText("330106199001011234");
        a.findViewById(R.id.btn_commit).performClick();
        waitUntil(a::isFinishing);

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", server.user(1).get("realName").getAsString());
        assertEquals("330106199001011234", server.user(1).get("idCardNo").getAsString());
        Intent back = Session.next(a);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly these two so the existing main screen is reused.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // Delivers the intent to the running main screen, as a reused single-top activity would
        // receive it.
        main.newIntent(back);
        assertEquals("已认证", text(main.get(), R.id.tv_authentication));
    }

    @Test
    public void emptyFieldsAreRefusedInOrderAndARejectedNumberFails() {
        Session.signIn(server, 1);
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // With both fields empty only the name message shows, as the name is checked first.
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_name)).setText("王小明");
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edit_id)).setText("12345");
        a.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("", server.user(1).get("realName").getAsString());
    }
}
