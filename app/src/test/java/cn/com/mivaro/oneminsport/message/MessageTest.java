/*
 * Exercises the message centre and the message lists against the fake server: unread counts,
 * banner pages, list rows and where a row's link leads. open builds a list screen from an intent,
 * stores its recycler view in rv and waits for the adapter. data then counts the adapter's items,
 * so it needs rv set first, by open or by hand as in the refresh test.
 */
package cn.com.mivaro.oneminsport.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.message.view.MainMessageActivity;
import cn.com.mivaro.oneminsport.main.message.view.MessageDetailActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J48: the message centre and the message lists. */
public class MessageTest extends AppTestBase {
    /**
     * Shared by open, data and the refresh test; each test sets it before use.
     */
    private RecyclerView rv;

    @Test
    public void j48CentreShowsBannersAndUnreadAndTheListOpensAMessagesLink() {
        Session.signIn(server, 1);
        MainMessageActivity a = Robolectric.buildActivity(MainMessageActivity.class).setup().get();
        assertEquals("消息", a.getTopBar().getTitle());
        // The wait is on the prefix because the counts fill in after loading; the exact text is
        // checked next.
        waitUntil(() -> text(a, R.id.tv_sys).startsWith("系统消息("));
        assertEquals("系统消息(未读1)", text(a, R.id.tv_sys));
        assertEquals("您获得一张2元优惠券", text(a, R.id.tv_sys_content));
        assertEquals("客服回复(未读1)", text(a, R.id.tv_service));
        ViewPager banners = a.findViewById(R.id.view_page);
        assertEquals(2, banners.getAdapter().getCount()); // the activity without a banner picture is left out
        ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
        assertEquals(MyWalletActivity.class.getName(), Session.next(a).getComponent().getClassName());

        // After tapping the system-messages row the label drops its unread count.
        a.findViewById(R.id.symsg_layout).performClick();
        assertEquals("系统消息", text(a, R.id.tv_sys));
        // The list screen is built from the intent the centre just started.
        MessageDetailActivity list = open(Session.next(a));
        assertEquals("系统消息", list.getTopBar().getTitle());
        assertEquals(2, data());
        assertEquals("您获得一张2元优惠券，点击查看>>", text(Session.row(rv, 0), R.id.tv_content));
        Session.row(rv, 0).performClick();
        assertEquals(CouponActivity.class.getName(), Session.next(list).getComponent().getClassName());
    }

    @Test
    public void aLinkTheAppDoesNotKnowOpensNothing() {
        Session.signIn(server, 1);
        // A messagetype of 2, passed as a short, opens the customer-service replies list.
        MessageDetailActivity list = open(new Intent().putExtra("messagetype", (short) 2));
        assertEquals("客服回复", list.getTopBar().getTitle());
        assertEquals("新活动即将上线，点击查看>>", text(Session.row(rv, 0), R.id.tv_content)); // jupiter://coming_soon
        Session.row(rv, 0).performClick();
        // Null means the tap started no screen.
        assertNull(Session.next(list));
    }

    @Test
    public void aRefreshAfterAFailedFirstLoadShowsTheMessages() throws Exception {
        MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class).setup().get(); // no account: refused
        // Lets the refused first load finish so the null adapter really shows the failure.
        Session.settle();
        rv = list.findViewById(R.id.recycle_view);
        assertNull(rv.getAdapter());

        Session.signIn(server, 1);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
        // Signing in and then pulling to refresh must load the two messages and stop the refresh
        // indicator.
        Session.pullToRefresh(swipe);
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(2, data());
        assertFalse(swipe.isRefreshing());
    }

    private MessageDetailActivity open(Intent i) {
        MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class, i).setup().get();
        rv = list.findViewById(R.id.recycle_view);
        waitUntil(() -> rv.getAdapter() != null);
        return list;
    }

    private int data() {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }
}
