/*
 * Opens personal info from the drawer avatar of an auto-logged-in main screen and checks the
 * account fields. It then runs the picture picker through Session.pick and follows the upload to
 * the backend, the cached account, a broadcast and both avatar images. The other tests cache an
 * account directly. They check which screen the health report row opens and the toast shown when
 * the backend refuses an avatar change.
 */
package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.Records;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.HealthInfoActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.HealthReportActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.UserInfoActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J42: personal info and a new avatar. */
public class UserInfoTest extends AppTestBase {

    @Test
    public void j42ShowsTheAccountAndUploadsTheChosenPictureAsTheAvatar() throws Exception {
        Session.storeLogin();
        // storeLogin only writes credentials; starting MainActivity makes its auto-login fetch and
        // cache the seeded user.
        MainActivity main = startMain().get();
        ImageView drawerAvatar = main.findViewById(R.id.user_icon);
        drawerAvatar.performClick();
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, Session.next(main)).setup().get();
        assertEquals("个人信息", a.getTopBar().getTitle());
        assertEquals("跑友小明", text(a, R.id.tv_name));
        // The middle four digits of 13800138000 are masked.
        assertEquals("138****8000", text(a, R.id.tv_phone));
        assertEquals("标准", text(a, R.id.tv_report)); // 70 kg, 175 cm, 28 years, male: body fat 17.7

        a.findViewById(R.id.user_icon).performClick();
        // The avatar tap starts the picker; pick runs it with a 64 × 48 PNG and returns its result
        // to this screen.
        Session.pick(a, Session.picture("avatar.png", 64, 48));
        // The cached photo URL stays empty until the upload and edit replies come back.
        waitUntil(() -> !"".equals(AccountInfoUtil.Companion.getInstance().getAccountModel().getPhotoUrl()));

        String url = server.user(1).get("photoUrl").getAsString();
        // The backend stores the picture under a name with a small_ prefix, while its upload
        // record keeps the picked file name.
        assertTrue(url, url.endsWith("/small_avatar.png"));
        assertEquals(List.of("avatar.png"), server.received("upload"));
        assertEquals(url, AccountInfoUtil.Companion.getInstance().getAccountModel().getPhotoUrl());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(url, sent.get(sent.size() - 1).getStringExtra("usericonurl"));
        // the seeded user had no picture, so the drawer held none until this one
        waitUntil(() -> Records.loaded(drawerAvatar)
                && Records.loaded(a.findViewById(R.id.user_icon)));
    }

    @Test
    public void healthReportRowOpensTheEntryScreenUntilAWeightIsStored() {
        Session.signIn(server, 2); // no body parameters yet
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // User 2 has no weight stored, so the row shows the pending state and opens the entry
        // screen.
        assertEquals("待测", text(a, R.id.tv_report));
        a.findViewById(R.id.btn_health_report).performClick();
        assertEquals(HealthInfoActivity.class.getName(), Session.next(a).getComponent().getClassName());

        Session.signIn(server, 1);
        // A new screen is built after switching to user 1, whose stored body data make the same
        // row open the report.
        a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        a.findViewById(R.id.btn_health_report).performClick();
        assertEquals(HealthReportActivity.class.getName(), Session.next(a).getComponent().getClassName());
    }

    @Test
    public void aRefusedAvatarEditSaysSo() throws Exception {
        // setId changes only the cached copy, so the edit request names an id the backend rejects.
        Session.signIn(server, 1).setId(99L); // an account the backend does not know
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        a.findViewById(R.id.user_icon).performClick();
        Session.pick(a, Session.picture("b.png", 8, 8));
        waitUntil(() -> "修改头像失败".equals(ShadowToast.getTextOfLatestToast()));
        // The seeded user has no picture, so an unchanged backend record still holds an empty URL.
        assertEquals("", server.user(1).get("photoUrl").getAsString());
    }
}
