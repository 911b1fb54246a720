package cn.com.mivaro.oneminsport.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.common.AppConst;
import cn.com.mivaro.oneminsport.server.BackendServer;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;
import cn.com.mivaro.oneminsport.utils.PreferenceHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavia.sports.models.login.UserModel;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Account, picker and backend steps the profile, message and forum tests share. */
public final class Session {
    private Session() {
    }

    /** The account as a login reply leaves it: cached and logged in. */
    public static UserModel signIn(BackendServer server, long userId) {
        return signIn(new Gson().fromJson(server.user(userId), UserModel.class));
    }

    public static UserModel signIn(UserModel u) {
        AccountInfoUtil.Companion.getInstance().setAccountModel(u);
        AccountInfoUtil.Companion.getInstance().setLogined(true);
        return u;
    }

    /** Credentials MainActivity's auto login sends (the seeded user). */
    public static void storeLogin() {
        storeLogin("13800138000", "seed-token-13800138000");
    }

    public static void storeLogin(String phone, String token) {
        PreferenceHelper.INSTANCE.setString(AppConst.PreferenceKey.Companion.getPHONENUM(), phone);
        PreferenceHelper.INSTANCE.setString(AppConst.PreferenceKey.Companion.getLOGINTOKEN(), token);
    }

    /** A PNG picture file of the given size, as the camera or album would leave it. */
    public static String picture(String name, int w, int h) throws IOException {
        File f = new File(Files.createTempDirectory("pic").toFile(), name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    /** Runs the picker the activity started and hands its result back, the user choosing these files. */
    public static void pick(Activity a, String... paths) {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        System.setProperty("oms.matisse.paths", String.join(",", paths));
        try {
            MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, req.intent).create().get();
            shadowOf(a).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } finally {
            System.clearProperty("oms.matisse.paths");
        }
    }

    /** Another client's call to the backend (JSON body), for what other users do meanwhile. */
    public static JsonObject post(BackendServer server, String path, String json) throws IOException {
        return new JsonParser().parse(AppTestBase.backend(server, "POST", path, json)).getAsJsonObject();
    }

    /** The shown row of a list at the position, laid out first. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Pulls the list down as a drag does: the spinner shows and the layout's refresh listener is told. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Runs the main looper for a while, for replies that leave no mark to wait for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        AppTestBase.waitUntil(() -> System.currentTimeMillis() > end);
    }
}
