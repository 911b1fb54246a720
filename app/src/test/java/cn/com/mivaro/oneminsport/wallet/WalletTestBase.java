package cn.com.mivaro.oneminsport.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.AppTestBase;
import cn.com.mivaro.oneminsport.profile.Session;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;

import com.alipay.sdk.app.AlipayPaid;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;

import java.util.List;

/** Wallet and deposit screens: a seeded user signed in, calls to the backend, taps on texts. */
public abstract class WalletTestBase extends AppTestBase {

    @After
    public void unpaid() {
        AlipayPaid.set(false);
        AccountInfoUtil.Companion.getInstance().setShowDesposit(true);
    }

    /** Signs the seeded user in as the login reply would leave the account. */
    protected void login(long userId) {
        Session.signIn(server, userId);
    }

    /** The data of a backend call made directly (state the app's other screens would have made). */
    protected JsonObject call(String method, String path) throws Exception {
        String reply = backend(server, method, path, method.equals("POST") ? "{}" : null);
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** A recharge the payment provider reports paid. */
    protected void recharged(long userId, int amount) throws Exception {
        server.paidBySdk(call("POST", "balance/recharge/" + userId + "/" + amount).get("orderFormNo").getAsString());
    }

    protected String lastOrderNo() {
        List<String> nos = server.orderNos();
        return nos.get(nos.size() - 1);
    }

    protected double balanceOnServer(long userId) {
        return server.user(userId).getAsJsonObject("balance").get("amount").getAsDouble();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the shown TextView with exactly this text. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        v.performClick();
    }

    /** Waits for the next activity the screen starts. */
    protected static Intent started(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    protected static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
