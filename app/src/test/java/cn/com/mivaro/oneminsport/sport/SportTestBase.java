package cn.com.mivaro.oneminsport.sport;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavia.sports.models.login.UserModel;

/** Signs a seeded user in and makes runs on the backend as the treadmill screen would. */
public abstract class SportTestBase extends AppTestBase {

    /** The seeded user as the login reply gives it, now the app's account. */
    protected UserModel login(long userId) {
        UserModel u = new Gson().fromJson(server.user(userId), UserModel.class);
        AccountInfoUtil.Companion.getInstance().setAccountModel(u);
        return u;
    }

    /** One GET call to the backend, answered as its envelope. */
    protected JsonObject call(String path) throws Exception {
        return call("GET", path);
    }

    protected JsonObject call(String method, String path) throws Exception {
        return new JsonParser().parse(backend(server, method, path, null)).getAsJsonObject();
    }

    /** Starts and ends a run of the user on the device; the number of the unpaid order it leaves. */
    protected String finishedRun(String deviceNo, long userId) throws Exception {
        call("sports/start/" + deviceNo + "/" + userId);
        return call("sports/end/" + deviceNo + "/" + userId).getAsJsonObject("data").get("orderFormNo").getAsString();
    }
}
