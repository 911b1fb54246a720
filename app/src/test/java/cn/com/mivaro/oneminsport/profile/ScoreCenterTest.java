/*
 * Drives the points screen against the test backend. Each test caches a signed-in account, opens
 * the screen and waits until its gift grid has an adapter, then builds gift rows from that adapter
 * and taps their buy buttons. The grid found by open() is kept in a field that gift() reads, so
 * open() must run before any gift() call. The tests check the on-screen and backend score after an
 * exchange, refusals made on the device before any request, a refusal returned by the backend, and
 * the record list on the next screen.
 */
package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.user.view.ScoreCenterActivity;
import cn.com.mivaro.oneminsport.user.view.ScoreExchangeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J47: score centre, gift exchange and the exchange records. */
public class ScoreCenterTest extends AppTestBase {
    /**
     * Set by open() and read by gift(); null until open() has run in the current test.
     */
    private GridView grid;

    @Test
    public void j47ExchangeTakesTheScoreAndIsListedInTheRecords() {
        Session.signIn(server, 1);
        ScoreCenterActivity a = open();
        assertEquals("我的积分", a.getTopBar().getTitle());
        assertEquals("300", text(a, R.id.tv_user_score));
        assertEquals("运动毛巾", text(gift(0), R.id.tv_gift_name));
        assertEquals("100积分", text(gift(0), R.id.tv_gift_price));

        gift(0).findViewById(R.id.btn_score_buy).performClick();
        waitUntil(() -> "兑换成功，请在“兑换记录”中查看".equals(ShadowToast.getTextOfLatestToast()));
        // The 300 points less the 100-point towel leave 200, both on screen and in the backend
        // record.
        assertEquals("200", text(a, R.id.tv_user_score));
        assertEquals(200, server.user(1).get("remainScore").getAsInt());
        assertEquals(View.VISIBLE, gift(0).findViewById(R.id.layout_has_buy).getVisibility()); // monthly limit reached

        a.findViewById(R.id.btn_score_record).performClick();
        // Robolectric does not launch a started activity, so the test takes the intent and builds
        // the records screen from it.
        Intent records = Session.next(a);
        assertEquals(ScoreExchangeActivity.class.getName(), records.getComponent().getClassName());
        ScoreExchangeActivity r = Robolectric.buildActivity(ScoreExchangeActivity.class, records).setup().get();
        RecyclerView list = r.findViewById(R.id.recycle_view);
        // The records arrive asynchronously, and one exchange must give exactly one record.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("运动毛巾", text(Session.row(list, 0), R.id.tv_gift_name));
    }

    @Test
    public void soldOutAndTooFewPointsAreRefusedBeforeSending() {
        // setScore changes only the cached account to 30 points; the backend still holds 300,
        // which the last assertion checks to show that no request was sent.
        Session.signIn(server, 1).setScore(30);
        open();
        gift(1).findViewById(R.id.btn_score_buy).performClick(); // no stock left
        assertEquals("商品已兑完", message());
        // This gift is refused on the device with 30 points, while the next test shows that 100
        // cached points pass the same check.
        gift(2).findViewById(R.id.btn_score_buy).performClick();
        assertEquals("您的积分不够", message());
        assertEquals(300, server.user(1).get("remainScore").getAsInt());
    }

    @Test
    public void aRefusalFromTheBackendIsShownInADialog() {
        Session.signIn(server, 3).setScore(100); // a stale cache: 20 points on the backend
        open();
        // The cached 100 points clear the device check, so the request goes out and the backend,
        // holding 20, refuses it; the wait is for the dialog that carries the reply.
        gift(2).findViewById(R.id.btn_score_buy).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您的积分不够", message());
    }

    @Test
    public void withoutAnAccountTheScreenOpensEmpty() {
        ScoreCenterActivity a = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        // No list arrives to wait for, so the looper runs for a fixed while before the check that
        // the adapter is still unset.
        Session.settle();
        assertNull(((GridView) a.findViewById(R.id.grid_view)).getAdapter());
    }

    private ScoreCenterActivity open() {
        ScoreCenterActivity a = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        grid = a.findViewById(R.id.grid_view);
        // The gift list loads asynchronously, and the adapter is set only when it arrives.
        waitUntil(() -> grid.getAdapter() != null);
        return a;
    }

    private View gift(int i) {
        // Passing no recycled view makes the adapter build a fresh row from its current data, so a
        // row fetched after an exchange shows the new state.
        return grid.getAdapter().getView(i, null, grid);
    }

    private static String message() {
        // Reads the newest alert dialog, which both the device checks and the backend refusals
        // use.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
