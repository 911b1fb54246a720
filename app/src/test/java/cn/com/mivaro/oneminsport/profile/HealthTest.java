/*
 * Checks the body-parameter screen and the health report. The first test sets weight with a touch
 * drag on the ruler and age with the year dialog, saves, then checks the server's stored values
 * and the report's BMI, body fat and verdict. drag turns a tick count into a horizontal finger
 * move using the display density. A second test checks that stored parameters seed the screen and
 * that a refused save leaves it open.
 */
package cn.com.mivaro.oneminsport.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.HealthInfoActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.view.HealthReportActivity;
import cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget.YearDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** J45: body parameters and the health report. */
public class HealthTest extends AppTestBase {

    @Test
    public void j45EnteredBodyParametersAreStoredAndReported() {
        Session.signIn(server, 2); // no body parameters: the screen starts at 175 cm, 70 kg, 20 years, male
        HealthInfoActivity a = Robolectric.buildActivity(HealthInfoActivity.class).setup().get();
        assertEquals("个人信息", a.getTopBar().getTitle());
        assertEquals("175cm", text(a, R.id.tv_heigh));
        assertEquals("70kg", text(a, R.id.tv_weight));
        assertEquals("20岁", text(a, R.id.tv_age));

        drag(a.findViewById(R.id.ruler_weight), 5); // five ticks up
        assertEquals("75kg", text(a, R.id.tv_weight));
        a.findViewById(R.id.btn_age).performClick();
        YearDialog year = (YearDialog) ShadowDialog.getLatestDialog();
        // Choosing the current year minus 35 makes the age read 35.
        year.yearWheel.setSelectedYear(Calendar.getInstance().get(Calendar.YEAR) - 35);
        year.btnConfirm.performClick();
        assertEquals("35岁", text(a, R.id.tv_age));
        // Choosing women stores sex as 1, as the next check shows.
        a.findViewById(R.id.btn_sex_women).performClick();
        a.findViewById(R.id.btn_commit).performClick();
        waitUntil(a::isFinishing);

        JsonObject body = server.user(2).getAsJsonObject("bodyParams");
        // Formatting the raw JSON values checks their form too: age and sex as whole numbers,
        // height and weight with a decimal.
        assertEquals("{35, 1, 175.0, 75.0}", String.format("{%s, %s, %s, %s}", body.get("age"), body.get("sex"), body.get("height"), body.get("weight")));
        assertEquals(HealthReportActivity.class.getName(), Session.next(a).getComponent().getClassName());

        HealthReportActivity r = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        assertEquals("健康报告", r.getTopBar().getTitle());
        assertEquals("24.49", text(r, R.id.tv_health)); // 75 / 1.75²
        // A BMI of 24.49 must be reported as 超重.
        assertEquals("超重", text(r, R.id.tv_BMI));
        assertEquals("32.04", text(r, R.id.tv_fat)); // 1.2·24.49 + 0.23·35 − 5.4
        assertTrue(text(r, R.id.tv_tips).endsWith("你的身材属于肥胖"));
    }

    @Test
    public void storedParametersSeedTheScreenAndARefusedSaveStaysOnIt() {
        // User 1 has stored parameters, so the screen starts at 28; moving to id 99 makes the save
        // be refused.
        Session.signIn(server, 1).setId(99L);
        HealthInfoActivity a = Robolectric.buildActivity(HealthInfoActivity.class).setup().get();
        assertEquals("28岁", text(a, R.id.tv_age));
        a.findViewById(R.id.btn_commit).performClick();
        // Lets the refused save finish before checking that the screen stayed open.
        Session.settle();
        assertTrue(!a.isFinishing());
    }

    private static void drag(View ruler, int ticks) {
        // Each tick is taken as 10 dp; at density 1, five ticks is a 50 px move to the left.
        float px = ticks * 10 * ruler.getResources().getDisplayMetrics().density;
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500 - px, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 - px, 10, 0));
    }
}
