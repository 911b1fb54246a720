package cn.com.mivaro.oneminsport.mainmap;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.AppConst;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;
import cn.com.mivaro.oneminsport.utils.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The main screen as a seeded user sees it, and backend calls that set up a state. */
abstract class MainJobsTestBase extends AppTestBase {

    /** Stores the seeded user's phone and token, as a former login left them. */
    static void signedIn(String phone) {
        PreferenceHelper.INSTANCE.setString(AppConst.PreferenceKey.Companion.getPHONENUM(), phone);
        PreferenceHelper.INSTANCE.setString(AppConst.PreferenceKey.Companion.getLOGINTOKEN(), "seed-token-" + phone);
    }

    /** Starts the main screen and waits for the auto login (when signed in) and the store list. */
    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        boolean signed = !PreferenceHelper.INSTANCE.getString(AppConst.PreferenceKey.Companion.getPHONENUM()).isEmpty();
        RecyclerView list = c.get().findViewById(R.id.list_stores);
        waitUntil(() -> list.getAdapter().getItemCount() > 1 && (!signed || AccountInfoUtil.Companion.getInstance().isLogined()));
        return c;
    }

    /** The pay dialog (dialog_pay_not) last shown, or null. */
    static Dialog payDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.confirm_pay) != null) found = d;
        }
        return found;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A call to the backend as another device would make it; returns the reply text. */
    String call(String method, String path, String body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        con.setRequestMethod(method);
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user runs on a treadmill and stops: the backend then holds an unpaid sports order; returns its number. */
    String unpaidSportsOrder(long userId) throws Exception {
        call("GET", "sports/start/T0101/" + userId, null);
        String end = call("GET", "sports/end/T0101/" + userId, null);
        int i = end.indexOf("\"orderFormNo\":\"") + 15;
        return end.substring(i, end.indexOf('"', i));
    }
}
