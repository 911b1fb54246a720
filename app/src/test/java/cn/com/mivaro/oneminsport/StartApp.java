/*
 * Prints rather than asserts, so it fails only on waitUntil's 15-second timeout or on an exception
 * while drawing or saving.
 */
package cn.com.mivaro.oneminsport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.mivaro.oneminsport.common.base.MyTopBar;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start on this machine (README, "Start"): the backend stand-in, MainActivity under Robolectric, then
 * what the screen shows, printed, and a picture of the window in app/target/start.png. Run by name only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list_stores);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Two more seconds on the main looper let delayed posted work finish before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("== " + ((MyTopBar) a.findViewById(R.id.topbar)).getTitle());
        View noLogin = a.findViewById(R.id.layout_no_login);
        // Prints the no-login bar's texts if the bar is shown, and otherwise the texts under
        // tv_phone.
        System.out.println(noLogin.getVisibility() == View.VISIBLE ? "no-login bar: " + texts(noLogin)
                : "user: " + texts(a.findViewById(R.id.tv_phone)));
        // Skips position 0. Each row is scrolled to and idled so that it gets bound, and a row
        // still without a holder prints as ?.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            System.out.println("store " + i + ": " + (row == null ? "?" : texts(row.itemView)));
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View root = a.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has not been laid out to
        // a nonzero size.
        Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        // The path is relative, so it resolves against the working directory, and FileOutputStream
        // throws if the target folder is absent.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: app/target/start.png");
    }
}
