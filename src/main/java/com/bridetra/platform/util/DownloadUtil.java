/*
 * Keeps the download state in statics: the source url, a running flag and the last download
 * thread. startDownload streams the url into a .part file beside the target and then renames that
 * file into place. isApkReady and installApk work on the finished file.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bridetra.platform.GameSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one APK at a time into getApkFile; the file appears only once the download is complete.
 */
public class DownloadUtil {
    private static final String APK_NAME = "dk_update.apk";
    private static String url;
    /**
     * Set only through setDownloading and cleared when a download thread ends; volatile so that
     * isApkReady sees the thread's write.
     */
    private static volatile boolean downloading = false;
    /**
     * Starts as an unstarted thread, so getDownloadThread never returns null and isAlive is false
     * before any download.
     */
    private static Thread downloadThread = new Thread();

    public static void setUrl(String downloadUrl) {
        url = downloadUrl;
    }

    public static void setDownloading(boolean isDownloading) {
        downloading = isDownloading;
    }

    public static Thread getDownloadThread() {
        return downloadThread;
    }

    public static File getApkFile() {
        // The app-specific external files dir of the GameSdk context, which must be set.
        return new File(GameSdk.getInstance().getContext().getExternalFilesDir(null), APK_NAME);
    }

    public static void startDownload() {
        // The url is read once here, so a later setUrl leaves a running download alone.
        final String from = url;
        final File apk = getApkFile();
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(apk.getPath() + ".part");
                try (InputStream in = new URL(from).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Logger.getLogger("DownloadUtil").e("download of " + from + " failed: " + e);
                    // Removing the partial file makes the rename below skip, so no broken APK
                    // appears.
                    part.delete();
                }
                if (part.exists()) {
                    // Until this rename the apk file does not exist, which keeps isApkReady false
                    // during a download.
                    part.renameTo(apk);
                }
                downloading = false;
            }
        });
        downloadThread.start();
    }

    /**
     * Whether the complete APK is in apkFile: no download is running and the file is there; path is
     * the caller's name for the update and is not needed to tell.
     */
    public static boolean isApkReady(File apkFile, Context context, String path) {
        return !downloading && apkFile.exists();
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // This flag is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
