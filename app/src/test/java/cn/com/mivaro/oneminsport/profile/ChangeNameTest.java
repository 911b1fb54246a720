/*
 * Checks changing the nickname from the user info screen: the editor saves it on the server, in
 * the local account and in the main screen's drawer, and hands it back to the info screen. The
 * main screen is started first and its drawer must update on its own, while the info screen only
 * updates once the editor's result is fed back to it. A second test covers the empty-name check
 * done before sending and a refusal from the backend.
 */
package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.ChangeNameActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.UserInfoActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J43: change the nickname. */
public class ChangeNameTest extends AppTestBase {

    @Test
    public void j43NewNicknameIsStoredAndShownOnInfoScreenAndDrawer() {
        Session.storeLogin();
        // Started before the change so its drawer is already showing and has to update rather than
        // load fresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "跑友小明".equals(text(main, R.id.tv_phone)));

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.btn_name).performClick();
        // The info screen opens the editor for a result; the same intent is used below to hand
        // that result back.
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeNameActivity a = Robolectric.buildActivity(ChangeNameActivity.class, open).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("快跑小王");
        a.findViewById(R.id.btn_commit).performClick();
        waitUntil(a::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("快跑小王", server.user(1).get("userName").getAsString());
        assertEquals("快跑小王", AccountInfoUtil.Companion.getInstance().getAccountModel().getUserName());
        assertEquals("快跑小王", text(main, R.id.tv_phone)); // the drawer, through the broadcast
        // The info screen shows the new name only after it receives the editor's result.
        shadowOf(info).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("快跑小王", text(info, R.id.tv_name));
    }

    @Test
    public void emptyNameIsRefusedHereAndABackendRefusalIsShown() {
        // Signing in as user 1 and then moving to id 99 makes the backend refuse the change.
        Session.signIn(server, 1).setId(99L);
        ChangeNameActivity a = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        // With the field empty the refusal is local and comes before any request.
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_name)).setText("无名");
        a.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the editor stays open.
        assertFalse(a.isFinishing());
    }
}
