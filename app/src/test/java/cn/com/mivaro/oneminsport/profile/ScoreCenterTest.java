package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.base.MyTopBar;
import cn.com.mivaro.oneminsport.user.view.ScoreCenterActivity;
import cn.com.mivaro.oneminsport.user.view.ScoreExchangeActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J47: score centre, gift exchange and the exchange records. */
public class ScoreCenterTest extends AppTestBase {

    @Test
    public void j47ExchangeTakesTheScoreAndIsListedInTheRecords() {
        Session.signIn(server, 1);
        ScoreCenterActivity a = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        assertEquals("我的积分", a.getTopBar().getTitle());
        assertEquals("300", UserCenterTest.text(a.findViewById(R.id.tv_user_score)));
        GridView grid = a.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null);
        View towel = row(grid, 0);
        assertEquals("运动毛巾", UserCenterTest.text(towel.findViewById(R.id.tv_gift_name)));
        assertEquals("100积分", UserCenterTest.text(towel.findViewById(R.id.tv_gift_price)));

        towel.findViewById(R.id.btn_score_buy).performClick();
        waitUntil(() -> "兑换成功，请在“兑换记录”中查看".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200", UserCenterTest.text(a.findViewById(R.id.tv_user_score)));
        assertEquals(200, server.user(1).get("remainScore").getAsInt());
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.layout_has_buy).getVisibility()); // monthly limit reached

        a.findViewById(R.id.btn_score_record).performClick();
        Intent records = Session.next(a);
        assertEquals(ScoreExchangeActivity.class.getName(), records.getComponent().getClassName());
        ScoreExchangeActivity r = Robolectric.buildActivity(ScoreExchangeActivity.class, records).setup().get();
        RecyclerView list = r.findViewById(R.id.recycle_view);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertTrue(texts(Session.row(list, 0)).contains("运动毛巾"));
    }

    @Test
    public void soldOutLimitReachedAndTooFewPointsAreRefusedBeforeSending() {
        Session.signIn(server, 1);
        ScoreCenterActivity a = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null);
        row(grid, 1).findViewById(R.id.btn_score_buy).performClick(); // no stock left
        assertEquals("商品已兑完", message());

        AccountInfoUtil.Companion.getInstance().getAccountModel().setScore(30);
        row(grid, 2).findViewById(R.id.btn_score_buy).performClick();
        assertEquals("您的积分不够", message());
        assertEquals(300, server.user(1).get("remainScore").getAsInt());
    }

    @Test
    public void aRefusalFromTheBackendIsShownInADialog() {
        Session.signIn(server, 3); // 20 points on the backend
        AccountInfoUtil.Companion.getInstance().getAccountModel().setScore(100); // a stale cache
        ScoreCenterActivity a = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null);
        row(grid, 2).findViewById(R.id.btn_score_buy).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您的积分不够", message());
    }

    @Test
    public void withoutAnAccountTheScreenOpensEmpty() {
        ScoreCenterActivity a = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals("我的积分", a.getTopBar().getTitle());
        assertEquals(null, ((GridView) a.findViewById(R.id.grid_view)).getAdapter());
    }

    private static View row(GridView grid, int i) {
        ListAdapter adapter = grid.getAdapter();
        return adapter.getView(i, null, grid);
    }

    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return org.robolectric.Shadows.shadowOf(d).getMessage().toString();
    }
}
