package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.base.MyTopBar;
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler;
import cn.com.mivaro.oneminsport.common.view.PhotoViewActivity;
import cn.com.mivaro.oneminsport.user.view.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J46: a user's space and the photo viewer. */
public class UserCenterTest extends AppTestBase {

    @Test
    public void j46ShowsTheUserTheirBadgeAndPartnersAndOpensPhotoAndPartner() {
        Session.signIn(server, 2);
        Intent open = JupiterUriHandler.INSTANCE.parseUri(RuntimeEnvironment.getApplication(), "jupiter://user_center?userId=1");
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class, open).setup().get();
        assertEquals("个人中心", a.getTopBar().getTitle());
        waitUntil(() -> "跑友小明".equals(text(a.findViewById(R.id.tv_user_name))));

        assertEquals("28", text(a.findViewById(R.id.tv_user_age)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_gender_age).getVisibility());
        assertEquals("西湖文化广场舱", text(a.findViewById(R.id.tv_favorite_store_name)));
        assertEquals("13.50 Km", text(a.findViewById(R.id.tv_total_distance))); // 5400 s at 2.5 m/s
        assertEquals(View.GONE, a.findViewById(R.id.btn_random_sportor).getVisibility());
        GridView grid = a.findViewById(R.id.grid_view);
        ListAdapter partners = grid.getAdapter();
        assertEquals(1, partners.getCount());
        View row = partners.getView(0, null, grid);
        assertEquals("夜跑阿强", text(row.findViewById(R.id.tv_sports_user_name)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_together_gender_age).getVisibility());

        a.findViewById(R.id.img_user_photo).performClick();
        Intent photo = Session.next(a);
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.big_img_vp)).getAdapter().getCount());
        viewer.findViewById(R.id.btn_back).performClick();
        assertTrue(viewer.isFinishing());

        row.performClick();
        Intent partner = Session.next(a);
        assertEquals(UserCenterActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals(3L, partner.getLongExtra("userId", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aUserWithoutPartnersAgeOrLoginShowsTheEmptyParts() {
        Intent open = JupiterUriHandler.INSTANCE.parseUri(RuntimeEnvironment.getApplication(), "jupiter://user_center?userId=2");
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class, open).setup().get();
        waitUntil(() -> "晨跑达人".equals(text(a.findViewById(R.id.tv_user_name))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_together_sports).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.grid_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_gender_age).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_user_age).getVisibility());
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
