package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.server.BackendServer;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.veldavia.sports.models.login.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * What the tests of the sports record screens share: signing in, a fresh user, the way in from the drawer, finding a
 * view by its text, loaded pictures and the picture shared.
 */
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

    /** The signed-in user's fitness statistics, opened from the main screen's drawer. */
    public static FitnessRecordActivity fromDrawer(String phone, String token) {
        Session.storeLogin(phone, token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestBase.waitUntil(() -> AccountInfoUtil.Companion.getInstance().isLogined());
        main.findViewById(R.id.layout_record).performClick();
        return Robolectric.buildActivity(FitnessRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Whether Glide has put a loaded picture into the view (its request on the view is complete). */
    public static boolean loaded(ImageView v) {
        return v.getTag() instanceof Request && ((Request) v.getTag()).isComplete() && v.getDrawable() != null;
    }

    /** The picture that the last share handed the share stand-in. */
    public static Bitmap lastSharedPicture() {
        List<ShareAction> shared = ReflectionHelpers.getStaticField(ShareAction.class, "SHARED");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(shared.get(shared.size() - 1), "media"), "bitmap");
    }
}
