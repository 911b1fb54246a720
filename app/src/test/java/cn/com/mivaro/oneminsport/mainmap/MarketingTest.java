/*
 * Tests the marketing content on the main screen. bannersShown() waits until the header pager's
 * adapter holds two ads. tapPage() makes the pager build the page at a given item and clicks that
 * page's first child. For a signed-in user, a pop-up with one ad appears. Closing it or tapping
 * its image reports ad 11 as seen, and a restart then does not show it again. The banner pages
 * open their links, and one page after them opens the store map. An update offer suppresses the
 * pop-up, even after a later login.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.adapter.MainHeaderAdapter;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.mainmap.view.StoreMapActivity;
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingInfoDialog;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.Records;
import cn.com.mivaro.oneminsport.sidebar.deposit.view.PayDepositActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity;
import cn.com.mivaro.oneminsport.utils.appUpdate.AppUpDateDialog;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.IntStream;

/** J13: banners in the header pager, the marketing pop-up, and the read ids sent back. */
public class MarketingTest extends MainJobsTestBase {

    private static MainHeaderAdapter bannersShown(MainActivity a) {
        ViewPager pager = a.findViewById(R.id.view_page);
        // The adapter is set only once the ads have loaded, so it is null-checked before the cast.
        waitUntil(() -> pager.getAdapter() != null && ((MainHeaderAdapter) pager.getAdapter()).getAdItemCount() == 2);
        return (MainHeaderAdapter) pager.getAdapter();
    }

    /** The page the pager shows at this item, tapped. */
    private static void tapPage(MainActivity a, int item) {
        // instantiateItem builds the page even if the pager has not laid it out, so any item can
        // be tapped.
        ViewPager pager = a.findViewById(R.id.view_page);
        ((ViewGroup) pager.getAdapter().instantiateItem(pager, item)).getChildAt(0).performClick();
    }

    @Test
    public void j13BannersAndPopUpOnceWithTheReadIdsSentBack() {
        signedIn("13800138000");
        MainActivity a = startMain().get();
        // The pop-up appears after the ads load asynchronously.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MarketingInfoDialog);
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewPager) popUp.findViewById(R.id.marketing_page)).getAdapter().getCount());
        popUp.findViewById(R.id.btn_cancel_dialog).performClick();
        // Set.of requires exactly ad 11, so closing the pop-up reports only the ad it showed.
        waitUntil(() -> server.seenAds(1).equals(Set.of(11L)));

        bannersShown(a);
        ViewPager pager = a.findViewById(R.id.view_page);
        assertEquals(300, pager.getCurrentItem()); // 100 * (2 banners + the map page)
        // a banner page (FIT_XY) holds its picture
        waitUntil(() -> IntStream.range(0, pager.getChildCount()).mapToObj(k -> (ImageView) ((ViewGroup) pager.getChildAt(k)).getChildAt(0))
                .anyMatch(v -> v.getScaleType() == ImageView.ScaleType.FIT_XY && Records.loaded(v)));
        // Item 300, where the pager starts, opens the wallet.
        tapPage(a, 300);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Item 302, two pages on, opens the store map.
        tapPage(a, 302);
        assertEquals(StoreMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Started again, the seen ad is not offered twice.
        MainActivity b = startMain().get();
        bannersShown(b);
        // The latest dialog is still the first pop-up, so the restart showed no new one.
        assertTrue(ShadowDialog.getLatestDialog() == popUp);
    }

    @Test
    public void popUpImageOpensItsLink() {
        signedIn("13800138000");
        MainActivity a = startMain().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MarketingInfoDialog);
        Dialog popUp = ShadowDialog.getLatestDialog();
        ViewPager page = popUp.findViewById(R.id.marketing_page);
        ((ViewGroup) page).getChildAt(0).performClick();
        assertFalse(popUp.isShowing());
        assertEquals(PayDepositActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // contains is used here, since only ad 11 needs to be among the seen ads.
        waitUntil(() -> server.seenAds(1).contains(11L));
    }

    @Test
    public void noPopUpWhenANewVersionIsOffered() {
        server.offerVersion(2, 0);
        MainActivity a = startMain().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpDateDialog);
        // Then the user logs in from the login bar (BindPhoneActivity, request 3).
        a.findViewById(R.id.layout_no_login).performClick();
        // Login was started for a result, so its intent is needed to hand the result back.
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        String user = server.user(1).toString();
        // The server marks user 1 as signed in before the main screen gets the login result.
        Session.signIn(server, 1);
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("model_user", user));
        bannersShown(a);
        // No marketing pop-up was shown at any point, before or after the login.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof MarketingInfoDialog);
        }
    }
}
