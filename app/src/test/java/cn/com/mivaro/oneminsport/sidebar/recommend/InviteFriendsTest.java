/*
 * Taps each share button of the invite screen and checks the toast that names the platform and the
 * outcome. The oms.share.result system property sets that outcome to success, cancel or failure
 * and is cleared after each test.
 */
package cn.com.mivaro.oneminsport.sidebar.recommend;

import static org.junit.Assert.assertEquals;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.recommend.view.InviteFriendsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J41: invite friends through the four share targets. */
public class InviteFriendsTest extends AppTestBase {

    @After
    public void clearShareResult() {
        System.clearProperty("oms.share.result");
    }

    /**
     * Clicks the button and blocks until the latest toast equals the expected text.
     */
    private static void tapAndWait(InviteFriendsActivity a, int id, String toast) {
        a.findViewById(id).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j41EachButtonSharesTheInviteLinkToItsPlatform() {
        // Set before the screen is built so that every share in this test succeeds.
        System.setProperty("oms.share.result", "success");
        InviteFriendsActivity a = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertEquals("邀请好友", a.getTopBar().getTitle());
        tapAndWait(a, R.id.btn_wechat, "WEIXIN 分享成功");
        tapAndWait(a, R.id.btn_qq, "QQ 分享成功");
        tapAndWait(a, R.id.btn_friends, "WEIXIN_CIRCLE 分享成功");
        tapAndWait(a, R.id.btn_zone, "QZONE 分享成功");
    }

    @Test
    public void aCancelledOrFailedShareSaysSo() {
        InviteFriendsActivity a = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        System.setProperty("oms.share.result", "cancel");
        tapAndWait(a, R.id.btn_qq, "QQ 分享取消");
        // The value none makes the share report failure.
        System.setProperty("oms.share.result", "none");
        tapAndWait(a, R.id.btn_wechat, "WEIXIN 分享失败");
    }
}
