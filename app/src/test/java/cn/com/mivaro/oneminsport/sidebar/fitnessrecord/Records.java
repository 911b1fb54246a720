package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.server.BackendServer;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldavia.sports.models.login.UserModel;

import java.lang.reflect.Field;

/** What the tests of the sports record screens share: signing in, a fresh user, finding a view by its text. */
public final class Records {
    /** The seeded runs (user, store, days ago, seconds), as seed.json gives them. */
    public static final long[][] RUNS = {{1, 1, 1, 1800}, {1, 2, 3, 1200}, {1, 1, 9, 2400}, {2, 1, 2, 3000},
            {2, 1, 8, 2700}, {3, 1, 1, 900}, {3, 2, 3, 600}, {3, 2, 15, 1500}};

    private Records() {
    }

    /** Signs the seeded user in, as a login reply would. */
    public static UserModel login(BackendServer server, long userId) {
        return Session.signIn(server, userId);
    }

    public static UserModel login(UserModel user) {
        AccountInfoUtil.Companion.getInstance().setAccountModel(user);
        AccountInfoUtil.Companion.getInstance().setLoginedTo(true);
        return user;
    }

    /** Binds a new phone number through the backend, giving a user without runs. */
    public static UserModel newUser(BackendServer server, String phone) throws Exception {
        Session.post(server, "auth_code/create", "{\"phoneNum\":\"" + phone + "\",\"authType\":3}");
        JsonObject reply = Session.post(server, "cl/bind", "{\"phoneNum\":\"" + phone + "\",\"authCode\":\"" + server.lastSmsCode(phone) + "\"}");
        return new Gson().fromJson(reply.get("data"), UserModel.class);
    }

    /** The shown TextView under v with exactly this text, or null. */
    public static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Puts the share screens' bottom image in place, as Glide does once it has loaded it (no network here). */
    public static void bottomImageLoaded(Object shareActivity) throws Exception {
        Field f = cn.com.mivaro.oneminsport.main.sport.view.BaseShareActivity.class.getDeclaredField("bottomImg");
        f.setAccessible(true);
        f.set(shareActivity, android.graphics.Bitmap.createBitmap(75, 20, android.graphics.Bitmap.Config.ARGB_8888));
    }
}
