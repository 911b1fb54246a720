/*
 * Tests the update offer on the main screen. `server.offerVersion` sets the version the backend
 * advertises; a second argument of 1 makes the update forced, as the second test shows. The offer
 * appears as an AppUpDateDialog with release notes. Tapping update closes it and shows a
 * ProgressDialog during the download. When the download completes, an install intent is started
 * for oms_<version>.apk through the app's file provider.
 */
package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.main.mainmap.view.MainActivity;
import cn.com.mivaro.oneminsport.utils.appUpdate.AppUpDateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J09: a newer version in the backend offers the update, downloads it and offers the install. */
public class AppUpdateTest extends MainJobsTestBase {

    @Test
    public void j09NewerVersionIsDownloadedAndOfferedForInstall() {
        server.offerVersion(2, 0);
        MainActivity a = startMain().get();
        // The version check runs asynchronously after start, so the test polls for the dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpDateDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.update_info)).getText().toString().contains("1.修复已知问题"));
        // An update that is not forced keeps the left button, so the user can decline it.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_dialog_left).getVisibility());

        d.findViewById(R.id.btn_update).performClick();
        assertFalse(d.isShowing());
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download is over when the progress dialog closes.
        waitUntil(() -> !pd.isShowing());
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is passed as a content URI under the file provider's authority, not as a
        // file path.
        assertEquals("cn.com.mivaro.oneminsport.fileProvider", install.getData().getAuthority());
        // The file name comes from the offered version, 2.
        assertTrue(install.getData().getPath().endsWith("oms_2.apk"));
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndAFailedDownloadSaysSo() {
        server.offerVersion(3, 1);
        MainActivity a = startMain().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpDateDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // A forced update hides the left button and the dialog cannot be cancelled, so the user
        // can only update.
        assertEquals(View.GONE, d.findViewById(R.id.btn_dialog_left).getVisibility());
        assertFalse(shadowOf(d).isCancelable());

        server.offerVersion(4, 1); // the offered package is no longer oms_3.apk
        d.findViewById(R.id.btn_update).performClick();
        // A failed download shows this toast, and no install intent is started.
        waitUntil(() -> "升级失败，请稍候重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
