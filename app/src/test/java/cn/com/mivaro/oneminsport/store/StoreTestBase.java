package cn.com.mivaro.oneminsport.store;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veldavia.sports.models.store.StoreModel;

import org.junit.After;

import java.io.IOException;

/** A signed-in seeded user, the seeded stores as the store list serves them, and direct calls to the backend. */
abstract class StoreTestBase extends AppTestBase {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    @After
    public void resetRealName() {
        AccountInfoUtil.Companion.getInstance().setShowRealName(false);
    }

    /** Signs the seeded user in as the login screens leave the account. */
    void login(long userId) {
        Session.signIn(server, userId);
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
        return new JsonParser().parse(backend(server, method, path, body)).getAsJsonObject().get("data");
    }
}
