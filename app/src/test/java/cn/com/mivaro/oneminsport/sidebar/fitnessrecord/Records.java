package cn.com.mivaro.oneminsport.sidebar.fitnessrecord;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.server.BackendServer;
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity;

import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.veldavia.sports.models.login.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * What the tests of the sports record screens share: a fresh user, the way in from the drawer, loaded pictures, the
 * share sheet and the picture shared.
 */
public final class Records {
    /** The seeded runs (user, store, days ago, seconds), as seed.json gives them. */
    public static final long[][] RUNS = {{1, 1, 1, 1800}, {1, 2, 3, 1200}, {1, 1, 9, 2400}, {2, 1, 2, 3000},
            {2, 1, 8, 2700}, {3, 1, 1, 900}, {3, 2, 3, 600}, {3, 2, 15, 1500}};

    private Records() {
    }

    /** Binds a new phone number through the backend, giving a user without runs. */
    public static UserModel newUser(BackendServer server, String phone) throws Exception {
        Session.post(server, "auth_code/create", "{\"phoneNum\":\"" + phone + "\",\"authType\":3}");
        JsonObject reply = Session.post(server, "cl/bind", "{\"phoneNum\":\"" + phone + "\",\"authCode\":\"" + server.lastSmsCode(phone) + "\"}");
        return new Gson().fromJson(reply.get("data"), UserModel.class);
    }

    /** The signed-in user's fitness statistics, opened from the main screen's drawer. */
    public static FitnessRecordActivity fromDrawer(String phone, String token) {
        Session.storeLogin(phone, token);
        MainActivity main = AppTestBase.startMain().get();
        main.findViewById(R.id.layout_record).performClick();
        return Robolectric.buildActivity(FitnessRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Whether Glide has put a loaded picture into the view (its request on the view is complete). */
    public static boolean loaded(ImageView v) {
        return v.getTag() instanceof Request && ((Request) v.getTag()).isComplete() && v.getDrawable() != null;
    }

    /** The popup window shown last, once it shows (the share sheet). */
    public static PopupWindow shownPopup() {
        PopupWindow[] shown = new PopupWindow[1];
        AppTestBase.waitUntil(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && shown[0].isShowing());
        return shown[0];
    }

    /** The picture that the last share handed the share stand-in. */
    public static Bitmap lastSharedPicture() {
        List<ShareAction> shared = ReflectionHelpers.getStaticField(ShareAction.class, "SHARED");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(shared.get(shared.size() - 1), "media"), "bitmap");
    }
}
