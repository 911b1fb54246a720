/*
 * Asks the server whether a newer build exists for this app's channel and version, and shows
 * AppUpDateDialog when one does. It then downloads the APK and hands it to the system installer.
 * Download callbacks go through progressListener into handler as message 1 (amount transferred) or
 * message 2 (finished), so the progress dialog and the install step run on the handler's thread.
 * showProgressDialog must run before either message arrives, since both use pd. size comes from
 * the version response and drives the percentage shown.
 */
package cn.com.mivaro.oneminsport.utils.appUpdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.mivaro.common.service.ServiceResult;
import cn.com.mivaro.omsresource.RetrofitFactory;
import cn.com.mivaro.omsresource.TaskModel;
import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.AppConst;
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil;
import cn.com.mivaro.oneminsport.utils.fileDown.FileLoadUtil;
import cn.com.mivaro.oneminsport.utils.fileDown.ProgressListener;

import com.veldavia.sports.models.app_version.AppVersionModel;
import com.veldavia.sports.resources.IAppVersionResource;

import io.reactivex.Observable;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class AppUpdateUtil {

    /**
     * Set to false after the first progress update that knows the size, so the size is added to
     * the message only once.
     */
    private boolean isFirst = true;
    private int versionCode;
    private ProgressDialog pd;

    private Context context;
    private FileLoadUtil fileLoadUtil;
    private AppVersionModel appVersionModel;
    private long size;


    public AppUpdateUtil(Context context) {
        this.context = context;
        versionCode = getVersionCode();
        // progressListener is declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        fileLoadUtil = new FileLoadUtil(progressListener);

    }


    /*****************************下载更新 *******************************************/
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void transferred(long num) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = num;
            handler.sendMessage(msg);
        }

        @Override
        public void complete(boolean isComplete, String filePath) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("success", isComplete);
            bundle.putString("filePath", filePath);
            Message msg = Message.obtain();
            msg.what = 2;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object.
     * Callbacks that may arrive from a download thread are handled on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showProgressDialog();
                    break;
                case 1:
                    // obj holds a boxed Long, and parsing its text turns it back into a long.
                    updateProgressDialog(Long.parseLong(msg.obj.toString()));
                    break;
                case 2:
                    //线程创建失败 、下载中途失败、下载完成
                    Bundle data = msg.getData();
                    installApk(data.getBoolean("success"), data.getString("filePath"));
                    break;
                default:
                    break;
            }
        }
    };

    private void installApk(boolean isSuccess, String filePath) {
        // Runs on success and failure alike; pd must exist, which popUpdateDialog ensures by
        // showing it before the download starts.
        pd.dismiss(); //结束掉进度条对话框
        if (isSuccess) {
            installApk(filePath);  //安装项目：下载完成后直接安装
        } else {
            Toast.makeText(context, "升级失败，请稍候重试！", Toast.LENGTH_SHORT).show();
        }
    }


    private void installApk(String filePath) {
        File file = new File(filePath);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // Greater than M means API 24 and up, where file URIs can't be passed to other apps, so a
        // content URI with a read grant is used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { //Android 7.0及以上通过FileProvider提供文件
            // The authority must match a FileProvider declared for the app with a path that covers
            // this file, or getUriForFile throws.
            data = FileProvider.getUriForFile(context, "cn.com.mivaro.oneminsport.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    //显示进度提示框
    private void showProgressDialog() {
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//长形进度条
        pd.setMessage("下载中....");
        pd.setCancelable(false);
        pd.show();
    }

    //更新进度条
    private void updateProgressDialog(long progress) {
        // size stays 0 when the server gave no file size; the bar then never moves, and there is
        // no division by zero.
        if (isFirst && size != 0) {
            isFirst = false;
            pd.setMessage("下载中...." + formatSize(size));
        }
        if (size != 0) {
            // For example, 500,000 of 2,000,000 gives 100*500000/2000000 = 25; multiplying first
            // keeps the whole percent that integer division would otherwise drop.
            int percent = (int) (100 * progress / size);
            pd.setProgress(percent);  //进度
        }

    }

    public static String formatSize(long sizeB) {
        // The thresholds are inclusive: 1024 gives "1024B", 2048 gives "2K" and 5,242,880 gives
        // "5.0M"; the K branch truncates and the M branch rounds to one decimal.
        if (sizeB <= 1024) {
            return sizeB + "B";
        } else if (sizeB <= 1024 * 1024) {
            return (sizeB / 1024) + "K";
        } else {
            double a = sizeB / 1024.0;
            double b = a / 1024.0;
            return String.format("%.1f", b) + "M";
        }
    }

    /*****************************下载更新 *******************************************/


    //检查版本是否需要更新
    public void checkVersionUpdate() {
        // getVersionCode returns 0 when the package lookup fails, so in that case no check is
        // sent.
        if (versionCode != 0) {
            String channel = "";
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel = applicationInfo.metaData.getString("UMENG_CHANNEL_CODE");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A missing meta-data entry falls back to a fixed channel name.
            if (TextUtils.isEmpty(channel)) {
                channel = "APP_ANDROID";
            }


            Observable<ServiceResult<AppVersionModel>> observable = RetrofitFactory.Companion.getInstance()
                    .getResource(IAppVersionResource.class)
                    .checkNewVersionByUser(channel, versionCode,
                            AccountInfoUtil.Companion.getInstance().getUserId());



            RetrofitFactory.Companion.getInstance().request(observable, new TaskModel<AppVersionModel>() {
                @Override
                public void onSuccess(@NotNull ServiceResult<AppVersionModel> result) {
                    if (result.getData() != null) {
                        appVersionModel = result.getData();
                        // A response without a download URL means there is no update to offer, so
                        // nothing is shown.
                        if (!TextUtils.isEmpty(appVersionModel.getUrl())) {
                            size = appVersionModel.getFileSize();
                            // Only the value 1 forces the update; any other value lets the user
                            // skip it.
                            if (appVersionModel.getUpdateForce() == (short) 1) {
                                popUpdateDialog(true);
                            } else {
                                popUpdateDialog(false);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String code, @NotNull String msg) {

                }
            });


        }
    }

    private void popUpdateDialog(boolean force) {
        // The update logs are inserted into a string resource format to build the dialog text.
        String updateInfo = context.getString(R.string.version_update_content, appVersionModel.getUpdateLogs());
        new AppUpDateDialog(context).setForceUpdate(force).setUpdateInfo(updateInfo).setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The file name includes the new version code; for example, version 42 is saved as
                // oms_42.apk.
                fileLoadUtil.downloadFile(context, appVersionModel.getUrl(),
                        "oms_" + appVersionModel.getVersionCode() + ".apk");
            }
        }).show();
        // Sent each time the prompt appears, forced or not, before the user has made a choice.
        context.sendBroadcast(new Intent(AppConst.IntentFilterKey.INSTANCE.getNEW_VER_FOUNT_BROADCAST()));
    }

    public int getVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getVersionName() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This name is returned when the package lookup fails.
        return "1.0.0";
    }
}
