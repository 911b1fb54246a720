package cn.com.mivaro.oneminsport.mainmap;

import android.app.Dialog;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.profile.Session;

import org.robolectric.shadows.ShadowDialog;

/** The main screen as a seeded user sees it, and backend calls that set up a state. */
abstract class MainJobsTestBase extends AppTestBase {

    /** Stores the seeded user's phone and token, as a former login left them. */
    static void signedIn(String phone) {
        Session.storeLogin(phone, "seed-token-" + phone);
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
        return backend(server, method, path, body);
    }

    /** The user runs on a treadmill and stops: the backend then holds an unpaid sports order; returns its number. */
    String unpaidSportsOrder(long userId) throws Exception {
        call("GET", "sports/start/T0101/" + userId, null);
        String end = call("GET", "sports/end/T0101/" + userId, null);
        int i = end.indexOf("\"orderFormNo\":\"") + 15;
        return end.substring(i, end.indexOf('"', i));
    }
}
