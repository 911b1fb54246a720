/*
 * Catches uncaught exceptions through one shared instance, for every thread that has no handler of
 * its own. init saves whatever default handler was installed and puts this one in its place.
 * logPath and the listener are read only when a crash happens, so they can be set before or after
 * init. On a crash the report is built, written to a file, handed to the listener, and then passed
 * to the saved handler, or the process is ended when there was none.
 */
package cn.com.mivaro.adf.common;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局异常处理：把崩溃信息写入日志目录，并交给监听者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface OnCrashListener {
        void onCrash(String crashInfo);
    }

    private static CrashHandler instance;

    private Context context;
    /**
     * Handler that was installed before init; null when there was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String logPath;
    private OnCrashListener onCrashListener;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Installs this handler for uncaught exceptions; the previous handler still gets the crash
     * afterwards.
     */
    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would save this object as its own previous handler, and
        // uncaughtException would call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setOnCrashListener(OnCrashListener onCrashListener) {
        this.onCrashListener = onCrashListener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String crashInfo = getCrashInfo(thread, ex);
        // The file is written before the listener runs, so it exists even if the listener throws.
        writeLog(crashInfo);
        if (onCrashListener != null) {
            // Anything thrown by the listener or the sleep is swallowed, so the crash still
            // reaches the handler step below.
            try {
                onCrashListener.onCrash(crashInfo);
                // 给上传日志留出时间
                Thread.sleep(2000);
            } catch (Throwable ignored) {
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    private String getCrashInfo(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        printWriter.println("thread: " + thread.getName());
        printWriter.println("device: " + Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /**
     * Writes crash-yyyyMMdd-HHmmss.log under the log path; a path that cannot be written is
     * skipped.
     */
    private void writeLog(String crashInfo) {
        // With no path set nothing is written, but the listener still gets the report.
        if (logPath == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File dir = new File(logPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Names have one-second resolution, so a second crash in the same second opens the
            // same name and replaces its contents.
            String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
            out = new FileOutputStream(new File(dir, fileName));
            out.write(crashInfo.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
