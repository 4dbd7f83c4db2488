// Stand-in for CheckVersionLib 2.0 com.allenliu.versionchecklib.v2.builder.DownloadBuilder:
// excuteMission downloads the UIData's url over OkHttp on a background thread into the app's
// external files dir (kept if already there unless setForceRedownload(true)). The notification
// and silent flags are kept; this stand-in shows no notification or dialog, only a toast at the end.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private final RequestBuilder requestBuilder;
    private final UIData uiData;
    private boolean showNotification = true;
    private boolean silentDownload = false;
    private boolean forceRedownload = false;

    public DownloadBuilder(RequestBuilder requestBuilder, UIData uiData) {
        this.requestBuilder = requestBuilder;
        this.uiData = uiData;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /**
     * Unlike CheckVersionLib, which shows a dialog with the UIData's title and content and a
     * download notification, then offers to install the APK, this stub never reads
     * showNotification or silentDownload. It installs nothing and only shows a toast when the
     * download ends. A file that already exists is kept with no toast.
     */
    public void excuteMission(Context context) {
        if (uiData == null || uiData.getDownloadUrl() == null || uiData.getDownloadUrl().isEmpty()) {
            return;
        }
        final Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getFilesDir();
        }
        String name = Uri.parse(uiData.getDownloadUrl()).getLastPathSegment();
        final File target = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
        if (target.exists() && !forceRedownload) {
            return;
        }
        final String url = uiData.getDownloadUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, target);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, ok ? "新版本下载完成" : "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean download(String url, File target) {
        File part = new File(target.getPath() + ".part");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(target);
        } catch (Exception e) {
            Log.e("Allen Checker", "download failed: " + e);
            part.delete();
            return false;
        }
    }
}
