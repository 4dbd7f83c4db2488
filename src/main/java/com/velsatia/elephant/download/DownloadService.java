/*
 * Runs file downloads in a bound service, with a foreground notification on Android 8.0 and later.
 * Clients bind and receive the single DownloadBinder. startDownload stores the context, params,
 * listener and url, then starts a DownloadTask in the service's downloadTask field. restart,
 * error, cancelDownload and pauseDownload all act on that shared task. The binder also keeps a
 * retry counter that isRetryLimitReached advances and init resets. recycle drops the task
 * reference.
 */
package com.velsatia.elephant.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.velsatia.elephant.R;

import java.io.File;

/**
 * des:下载服务
 */
public class DownloadService extends Service {
    /**
     * Current task, shared by every binder method. startDownload and restart replace it, and
     * recycle nulls it, after which error and cancelDownload take their no-task branches.
     */
    private DownloadTask downloadTask;

    /**
     * One binder instance per service, so every bound client sees the same stored download state
     * and retry count.
     */
    private DownloadService.DownloadBinder binder = new DownloadService.DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Android 8.0 及以上需要通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道
            String channelId = "velsatia";
            // The channel is shown to the user under the app name from resources, while its id
            // stays the fixed string above.
            String channelName = getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            // On Android 8.0 and above the service must call startForeground with a notification
            // on this channel, or the system stops it; the id "velsatia" must match the channel
            // created above.
            startForeground(1, new NotificationCompat.Builder(this, "velsatia").setContentTitle("").setContentText("").build());
        }
    }

    /**
     * 下载Binder
     */
    public class DownloadBinder extends Binder {

        private Context context;
        private String url;
        private DownloadParamsBean params;
        private DownloadListener listener;
        //下载异常
        private final int maxRetries = 3;
        /**
         * Counts retries granted so far. It is advanced only by isRetryLimitReached and reset only
         * by init.
         */
        private int retryCount = 0;

        public DownloadBinder() {
        }

        /**
         * des:启动下载
         **/
        public void startDownload(Context context, DownloadParamsBean params, DownloadListener listener) {
            this.context = context;
            this.params = params;
            this.listener = listener;
            url = params.getFileDownloadUrl();

            // The url, params and listener kept above let restart start an identical task later
            // without the caller passing them again.
            downloadTask = new DownloadTask(context, params, listener);
            downloadTask.execute(url);
        }

        /**
         * des:重新下载
         **/
        public void restart() {
            // restart does nothing unless startDownload has run before, since these fields are
            // only filled there.
            if (context == null) {
                return;
            }
            if (params == null) {
                return;
            }
            if (listener == null) {
                return;
            }

            downloadTask = new DownloadTask(context, params, listener);
            downloadTask.execute(url);
        }

        /*===================================1根据服务器返回状态判断下载 s====================================*/
        /**
         * 下载失败-根据服务端来返回错误
         */
        public String error() {
            // With no task (before startDownload or after recycle), the fixed fallback message is
            // returned instead of the task's error text.
            if (downloadTask != null) {
                return downloadTask.errorMessage;
            } else {
                return "更&#160;新&#160;出&#160;错";
            }
        }

        /*===================================1根据服务器返回状态判断下载 e====================================*/

        /*===================================2异常判断下载 s====================================*/
        /**
         * 检查是否已达最大重试次数（达到则不再重试）
         */
        public boolean isRetryLimitReached() {
            //超过最大次数不再下载
            boolean limitReached = false;
            // Each call below the limit grants one retry. With maxRetries 3, calls one to three
            // return false and raise retryCount to 3, and the fourth and later calls return true
            // until init is called.
            if (retryCount < maxRetries) {
                retryCount++;
                limitReached = false;
            } else {
                limitReached = true;
            }
            return limitReached;
        }

        /**
         * 初始下载数据
         */
        public void init() {
            // Call before a fresh download so it gets all three retries again.
            retryCount = 0;
        }

        /*===================================2异常判断下载 e====================================*/

        /*===================================3手动操作下载 s====================================*/
        /**
         * 取消下载
         */
        public void cancelDownload() {
            // With a live task, cancelling is left to the task. Without one, the partly downloaded
            // file for the stored url is deleted directly.
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else {
                if (url != null) {
                    //url存在，删除已下载的文件
                    String fileName = ApkFileUtils.getApkName(url);
                    String directory = ApkFileUtils.getApkSavePath(context);
                    // The path is built by plain string joining, so the save directory string must
                    // already end with a separator.
                    File file = new File(directory + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        /**
         * 暂停下载
         */
        public void pauseDownload() {
            // Pausing is silently ignored when no task exists.
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
        }
        /*===================================3手动操作下载 e====================================*/

    }


    /**
     * 回收资源
     */
    public void recycle() {
        // Only the reference is dropped; nothing here stops a task that is still running.
        downloadTask = null;
    }
}
