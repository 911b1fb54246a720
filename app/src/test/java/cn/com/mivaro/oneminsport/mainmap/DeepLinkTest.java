package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.utils.JupiterUriHandler;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportsOrderActivity;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.WeekReportActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.CouponActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity;
import cn.com.mivaro.oneminsport.user.view.ScoreCenterActivity;
import cn.com.mivaro.oneminsport.user.view.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J16: jupiter:// and web links, the in-app browser, and the view_action_uri extra. */
public class DeepLinkTest extends MainJobsTestBase {

    private static Intent route(String uri, Class<?> expected) {
        Intent i = JupiterUriHandler.INSTANCE.parseUri(RuntimeEnvironment.getApplication(), uri);
        // The link is the assertion message, so a failure names the link that routed wrongly.
        assertEquals(uri, expected.getName(), i.getComponent().getClassName());
        // The intent is built against the application context and not an activity, so starting it
        // needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(uri, (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return i;
    }

    @Test
    public void j16LinksRouteAndTheBrowserLoadsThePage() {
        route("jupiter://NEW_DEPOSIT", PayDepositActivity.class);
        route("jupiter://my_wallet", MyWalletActivity.class);
        route("jupiter://my_coupons", CouponActivity.class);
        // The id query parameter becomes the "orderformno" extra.
        assertEquals("2026001", route("jupiter://order_form?id=2026001", SportsOrderActivity.class).getStringExtra("orderformno"));
        route("jupiter://score_index", ScoreCenterActivity.class);
        route("jupiter://sp_rec_week_index", WeekReportActivity.class);
        assertEquals(2L, route("jupiter://user_center?userId=2", UserCenterActivity.class).getLongExtra("userId", -1));
        String page = server.baseUrl() + "html/activity2.htm";
        // The upper-case scheme shows that web links are recognised whatever the case of their
        // scheme.
        Intent web = route(page.replace("http:", "HTTP:"), MarketingDetailActivity.class);

        MarketingDetailActivity b = Robolectric.buildActivity(MarketingDetailActivity.class, web).setup().get();
        WebView view = b.findViewById(R.id.webView);
        // The page loads exactly as linked, with its upper-case scheme kept.
        assertEquals(page.replace("http:", "HTTP:"), shadowOf(view).getLastLoadedUrl());
        // Only the token's shape is checked: 32 lower-case hex digits followed by "0".
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().get("JupiterToken").matches("[0-9a-f]{32}0"));
        // The app's suffix is appended to the WebView's own user agent.
        assertTrue(view.getSettings().getUserAgentString().endsWith(" Jupiter OMS/1.0.0"));
        assertEquals(b.getString(R.string.app_name), b.getTopBar().getTitle());
    }

    @Test
    public void unknownLinksGiveNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Host names are matched with case, so My_Wallet is unknown.
        assertNull(JupiterUriHandler.INSTANCE.parseUri(app, "jupiter://My_Wallet"));
        assertNull(JupiterUriHandler.INSTANCE.parseUri(app, "ftp://example.com/a"));
        // Without a userId parameter the extra is 0 rather than absent, which would give -1 here.
        assertEquals(0L, route("jupiter://user_center", UserCenterActivity.class).getLongExtra("userId", -1));
        // Without an id, the order screen gets no order number at all.
        assertNull(route("jupiter://order_form", SportsOrderActivity.class).getStringExtra("orderformno"));
    }

    @Test
    public void viewActionUriWaitsForLoginUnlessAnonymousIsAllowed() {
        Intent wallet = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("view_action_uri", "jupiter://my_wallet");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, wallet).setup().get();
        // With no login and no anon_allowed flag, the main screen starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent anon = new Intent(wallet).putExtra("view_action_uri", "jupiter://my_wallet?anon_allowed=1");
        MainActivity b = Robolectric.buildActivity(MainActivity.class, anon).setup().get();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

        // Stores a phone and token, so the next main screen logs in automatically.
        signedIn("13800138000");
        MainActivity c = Robolectric.buildActivity(MainActivity.class, wallet).setup().get();
        // The link opens only after the asynchronous auto-login, so the test polls for it.
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }
}
