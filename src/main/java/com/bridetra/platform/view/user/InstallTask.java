package com.bridetra.platform.view.user;

import android.app.Activity;
import android.view.View;

import com.bridetra.platform.util.DownloadUtil;

/**
 * Runs when made; type 1 installs the APK that DownloadUtil holds and shows the user view's content again.
 */
public class InstallTask {
    public static final int TYPE_INSTALL = 1;

    public InstallTask(UserView userView, Activity activity, int type) {
        // Any other type does nothing. The work happens in the constructor, so creating an
        // InstallTask runs it.
        if (TYPE_INSTALL == type) {
            DownloadUtil.installApk(activity, DownloadUtil.getApkFile());
            userView.contentView.setVisibility(View.VISIBLE);
        }
    }
}
