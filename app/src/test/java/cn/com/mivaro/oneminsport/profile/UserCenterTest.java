/*
 * Opens a user's space the way a deep link does, by turning a user_center URI into an intent. It
 * then waits until the user name is filled in, which shows that the profile reply has arrived. One
 * test views user 1 while signed in as user 2, then follows the avatar into the photo viewer and a
 * partner into that partner's space. The other test views user 2 while logged out, so the partner
 * grid and the age are hidden.
 */
package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler;
import cn.com.mivaro.oneminsport.common.view.PhotoViewActivity;
import cn.com.mivaro.oneminsport.user.view.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J46: a user's space and the photo viewer. */
public class UserCenterTest extends AppTestBase {

    @Test
    public void j46ShowsTheUserTheirBadgeAndPartnersAndOpensPhotoAndPartner() {
        Session.signIn(server, 2);
        UserCenterActivity a = open(1);
        assertEquals("个人中心", a.getTopBar().getTitle());
        assertEquals("28", text(a, R.id.tv_user_age));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_gender_age).getVisibility());
        assertEquals("西湖文化广场舱", text(a, R.id.tv_favorite_store_name));
        // 5400 s × 2.5 m/s = 13500 m, which is shown as kilometres with two decimals.
        assertEquals("13.50 Km", text(a, R.id.tv_total_distance)); // 5400 s at 2.5 m/s
        assertEquals(View.GONE, a.findViewById(R.id.btn_random_sportor).getVisibility());
        GridView grid = a.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        View partner = grid.getAdapter().getView(0, null, grid);
        assertEquals("夜跑阿强", text(partner, R.id.tv_sports_user_name));
        assertEquals(View.VISIBLE, partner.findViewById(R.id.layout_together_gender_age).getVisibility());

        a.findViewById(R.id.img_user_photo).performClick();
        // Robolectric does not launch the viewer, so the viewer is built from the intent that the
        // avatar tap started.
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, Session.next(a)).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.big_img_vp)).getAdapter().getCount());
        viewer.findViewById(R.id.btn_back).performClick();
        assertTrue(viewer.isFinishing());

        // A partner tap starts that partner's space with id 3 as a long extra and finishes the
        // current space.
        partner.performClick();
        Intent next = Session.next(a);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3L, next.getLongExtra("userId", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aUserWithoutPartnersOrAgeSeenLoggedOutShowsTheEmptyParts() {
        // Nothing is signed in here, so user 2's space is seen logged out.
        UserCenterActivity a = open(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_together_sports).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.grid_view).getVisibility());
        // The gender and age row stays visible while the age text inside it is hidden, because
        // user 2 has no age.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_gender_age).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_user_age).getVisibility());
    }

    private UserCenterActivity open(long userId) {
        // Going through JupiterUriHandler also tests that the userId in the URI query reaches the
        // activity.
        Intent i = JupiterUriHandler.INSTANCE.parseUri(RuntimeEnvironment.getApplication(), "jupiter://user_center?userId=" + userId);
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class, i).setup().get();
        // The name text starts empty and is filled only from the reply.
        waitUntil(() -> !text(a, R.id.tv_user_name).isEmpty());
        return a;
    }
}
