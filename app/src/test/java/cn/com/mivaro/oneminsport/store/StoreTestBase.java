package cn.com.mivaro.oneminsport.store;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavia.sports.models.login.UserModel;
import com.veldavia.sports.models.store.StoreModel;

import org.junit.After;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A signed-in seeded user, the seeded stores as the store list serves them, and direct calls to the backend. */
abstract class StoreTestBase extends AppTestBase {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    @After
    public void resetRealName() {
        AccountInfoUtil.Companion.getInstance().setShowRealName(false);
    }

    /** Signs the seeded user in as the login screens leave the account. */
    void login(long userId) {
        AccountInfoUtil account = AccountInfoUtil.Companion.getInstance();
        account.setAccountModel(GSON.fromJson(server.user(userId), UserModel.class));
        account.setLoginedTo(true);
    }

    /** The store as the home screen's store list hands it on. */
    StoreModel store(long id) throws IOException {
        for (JsonElement e : call("GET", "store/list_ex/0/0.0/0.0/0.0/0.0", null).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return GSON.fromJson(e, StoreModel.class);
        }
        throw new AssertionError("no store " + id);
    }

    /** Calls the backend directly, as another device or user would; returns the reply's data. */
    JsonElement call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject env = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return env.get("data");
        }
    }
}
