package cn.com.mivaro.oneminsport.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.base.MyTopBar;
import cn.com.mivaro.oneminsport.main.message.view.MainMessageActivity;
import cn.com.mivaro.oneminsport.main.message.view.MessageDetailActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** J48: the message centre and the message lists. */
public class MessageTest extends AppTestBase {

    @Test
    public void j48CentreShowsBannersAndUnreadAndTheListOpensAMessagesLink() {
        Session.signIn(server, 1);
        MainMessageActivity a = Robolectric.buildActivity(MainMessageActivity.class).setup().get();
        assertEquals("消息", a.getTopBar().getTitle());
        TextView sys = a.findViewById(R.id.tv_sys);
        waitUntil(() -> sys.getText().toString().startsWith("系统消息("));
        assertEquals("系统消息(未读1)", sys.getText().toString());
        assertEquals("您获得一张2元优惠券", text(a, R.id.tv_sys_content));
        assertEquals("客服回复(未读1)", text(a, R.id.tv_service));
        ViewPager banners = a.findViewById(R.id.view_page);
        assertEquals(2, banners.getAdapter().getCount()); // the activity without a banner picture is left out
        ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
        assertEquals(MyWalletActivity.class.getName(), Session.next(a).getComponent().getClassName());

        a.findViewById(R.id.symsg_layout).performClick();
        assertEquals("系统消息", sys.getText().toString());
        Intent open = Session.next(a);
        assertEquals((short) 1, open.getShortExtra("messagetype", (short) 0));

        MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("系统消息", list.getTopBar().getTitle());
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(2, data(rv));
        assertEquals("您获得一张2元优惠券，点击查看>>", ((TextView) Session.row(rv, 0).findViewById(R.id.tv_content)).getText().toString());
        Session.row(rv, 0).performClick();
        assertEquals(CouponActivity.class.getName(), Session.next(list).getComponent().getClassName());
    }

    @Test
    public void aLinkTheAppDoesNotKnowOpensNothing() {
        Session.signIn(server, 1);
        Intent open = new Intent().putExtra("messagetype", (short) 2);
        MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("客服回复", list.getTopBar().getTitle());
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals("新活动即将上线，点击查看>>", ((TextView) Session.row(rv, 0).findViewById(R.id.tv_content)).getText().toString());
        Session.row(rv, 0).performClick(); // jupiter://coming_soon
        assertNull(Session.next(list));
    }

    @Test
    public void aRefreshAfterAFailedFirstLoadShowsTheMessages() throws Exception {
        MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class).setup().get(); // no account: refused
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        assertNull(rv.getAdapter());

        Session.signIn(server, 1);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(2, data(rv));
        assertTrue(!swipe.isRefreshing());
    }

    private static int data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
