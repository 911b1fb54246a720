/*
 * Downloads one url into a file on a new background thread and reports through a ProgressListener:
 * throttled byte counts while streaming, then one completion call with a success flag and the file
 * path. The Retrofit download call runs synchronously on that thread. The body is copied in
 * 8192-byte chunks, and both streams are closed before completion is reported. Listener calls
 * arrive on the worker thread, not the main thread.
 */
package cn.com.mivaro.oneminsport.utils.fileDown;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.com.mivaro.omsresource.RetrofitFactory;

import com.veldavia.sports.resources.IFileDownResource;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 文件下载
 */
public class FileLoadUtil {

    /**
     * Shared by every download started from this instance.
     */
    private final ProgressListener progressListener;

    public FileLoadUtil(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Returns at once and downloads on a worker thread into the app's external download folder
     * (inside the FileProvider's external path). transferred() gets the bytes written so far;
     * complete() is called once, with the file path.
     */
    public void downloadFile(Context context, final String url, String fileName) {
        // getExternalFilesDir can return null when external storage is unavailable; the shared
        // Download folder is then used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "Download");
        }
        final File file = new File(dir, fileName);

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                InputStream in = null;
                OutputStream out = null;
                try {
                    // execute() blocks this worker thread until the response headers arrive, so
                    // the caller's thread is never held.
                    Response<ResponseBody> response = RetrofitFactory.Companion.getInstance()
                            .getResource(IFileDownResource.class)
                            .downloadFile(url)
                            .execute();
                    ResponseBody body = response.body();
                    // A non-success status or a missing body skips writing, so success stays false
                    // and no file is created.
                    if (response.isSuccessful() && body != null) {
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            // Creates the folder chain before the FileOutputStream opens, since
                            // opening fails when the parent folder is absent.
                            parent.mkdirs();
                        }
                        in = body.byteStream();
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        long total = 0;
                        long lastReport = 0;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            total += len;
                            // 进度最多每100毫秒通知一次
                            long now = System.currentTimeMillis();
                            // lastReport starts at 0, so the first chunk always reports. After
                            // that, chunks 40 ms and 90 ms after a report stay silent, and one 110
                            // ms later reports.
                            if (now - lastReport >= 100) {
                                lastReport = now;
                                progressListener.transferred(total);
                            }
                        }
                        out.flush();
                        // This last report gives the full total even when the final chunk fell
                        // inside the 100 ms window.
                        progressListener.transferred(total);
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Close errors are swallowed, so they cannot stop the completion call below.
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (Exception ignored) {
                    }
                }
                // Runs after success and after failure alike. The path is passed even when nothing
                // was written.
                progressListener.complete(success, file.getAbsolutePath());
            }
        }).start();
    }
}
