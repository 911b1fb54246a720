/*
 * Checks where scanned codes lead, with the scanner started from the store, reservation and main
 * screens. showCode renders the text as a QR PNG in a temporary folder and points the system
 * property "oms.camera.picture" at it. scanFrom must follow a click that started QRcodeActivity:
 * it takes that intent from the owner, runs the scanner until it finishes and drains the main
 * looper. It then returns the owner's next started intent, or null. The tests check the target
 * class and extras for device, door, web and custom-scheme codes, and check that a non-starting
 * screen or plain text starts nothing.
 */
package cn.com.mivaro.oneminsport.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.AppConst;
import cn.com.mivaro.oneminsport.main.appointment.view.AppointmentActivityV2;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.main.mainmap.view.OpenDoorActivity;
import cn.com.mivaro.oneminsport.main.mainmap.view.QRcodeActivity;
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity;
import cn.com.mivaro.oneminsport.main.sport.view.SportActivity;
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity;
import cn.com.mivaro.oneminsport.store.view.StoreInfoActivity;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;
import cn.com.mivaro.oneminsport.utils.PreferenceHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J17: a scanned code is routed by the screen that started the scanner. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends StoreTestBase {
    /**
     * JUnit deletes the folder and the generated PNGs after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Puts a picture of the code in front of the camera stand-in. */
    private void showCode(String text) throws Exception {
        // A 240 by 240 matrix; for each pixel, get(x, y) is true where the QR code is dark.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            // Dark modules become black (0) and the rest white (0xFFFFFF), giving the scanner a
            // plain two-tone image.
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        File f = tmp.newFile();
        ImageIO.write(img, "png", f);
        System.setProperty("oms.camera.picture", f.getPath());
    }

    /** Runs the scanner the owner just started until it closes; returns what the owner then started. */
    private Intent scanFrom(Activity owner, String text) throws Exception {
        // The picture property has to be in place before QRcodeActivity is set up below.
        showCode(text);
        // This consumes the scanner intent from the owner's queue, and the class check proves that
        // the preceding click really opened the scanner.
        Intent scan = shadowOf(owner).getNextStartedActivity();
        assertEquals(QRcodeActivity.class.getName(), scan.getComponent().getClassName());
        QRcodeActivity scanner = Robolectric.buildActivity(QRcodeActivity.class, scan).setup().get();
        waitUntil(scanner::isFinishing);
        // Runs any main-thread work left after the scanner finished, so the owner's follow-up
        // start is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null when nothing was started, which the last test relies
        // on for text it cannot route.
        return shadowOf(owner).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> c) throws Exception {
        // The screens read their store from the "storemodel" extra; store(1) supplies it in the
        // same shape as the store list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("storemodel", store(1));
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void j17DeviceCodeFromTheStoreOpensTheTreadmill() throws Exception {
        login(1);
        StoreInfoActivity store = open(StoreInfoActivity.class);
        store.findViewById(R.id.btn_qr_code).performClick();
        // The last path segment after qr_scan/device/ comes back as the "deviceno" extra, here
        // T0101.
        Intent started = scanFrom(store, "http://127.0.0.1/qr_scan/device/T0101");
        assertEquals(SportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T0101", started.getStringExtra("deviceno"));
    }

    @Test
    public void doorWebAndAppCodesAreRoutedEachTheirWay() throws Exception {
        login(1);
        AppointmentActivityV2 reserve = open(AppointmentActivityV2.class);
        // On this screen the top bar's child at index 1 starts the scanner, as scanFrom's class
        // check confirms.
        reserve.getTopBar().getChildAt(1).performClick();
        Intent door = scanFrom(reserve, "http://127.0.0.1/qr_scan/door/S0001");
        assertEquals(OpenDoorActivity.class.getName(), door.getComponent().getClassName());
        assertEquals("S0001", door.getStringExtra("deviceno"));

        // A stored phone number and login token let MainActivity restore the session itself. The
        // wait below holds the scan click until AccountInfoUtil reports logged in.
        PreferenceHelper.INSTANCE.setString(AppConst.PreferenceKey.Companion.getPHONENUM(), "13800138000");
        PreferenceHelper.INSTANCE.setString(AppConst.PreferenceKey.Companion.getLOGINTOKEN(), "seed-token-13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AccountInfoUtil.Companion.getInstance().isLogined());
        main.findViewById(R.id.btn_scan).performClick();
        // The upper-case scheme still counts as a web address, and the URL reaches
        // MarketingDetailActivity unchanged as "web_url".
        Intent web = scanFrom(main, "HTTPS://127.0.0.1/html/activity2.htm");
        assertEquals(MarketingDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("HTTPS://127.0.0.1/html/activity2.htm", web.getStringExtra("web_url"));
        main.findViewById(R.id.btn_scan).performClick();
        Intent app = scanFrom(main, "jupiter://my_wallet");
        assertEquals(MyWalletActivity.class.getName(), app.getComponent().getClassName());
    }

    @Test
    public void onlyTheScreenThatStartedTheScanActsAndUnknownTextRoutesNowhere() throws Exception {
        login(1);
        StoreInfoActivity store = open(StoreInfoActivity.class);
        // Both screens exist at once, but only the reservation screen's click starts the scanner.
        AppointmentActivityV2 reserve = open(AppointmentActivityV2.class);
        reserve.getTopBar().getChildAt(1).performClick();
        Intent started = scanFrom(reserve, "http://127.0.0.1/qr_scan/device/T0102");
        assertEquals("T0102", started.getStringExtra("deviceno"));
        // The store screen's queue stays empty, so the result went to the starter alone.
        assertNull(shadowOf(store).getNextStartedActivity());

        store.findViewById(R.id.btn_qr_code).performClick();
        // The scanner still finishes on text that matches no known form, but the owner starts
        // nothing, so scanFrom returns null.
        assertNull(scanFrom(store, "hello"));
    }
}
