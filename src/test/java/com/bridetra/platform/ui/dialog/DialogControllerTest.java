/*
 * Drives DialogController against a Robolectric activity. It finds dialogs through ShadowDialog,
 * presses their buttons by resource id, and checks the text shown, the activities started, the
 * toasts and the broadcasts. setUp gives GameSdk and the controller the same activity, so dialogs,
 * network checks and the APK path all use it.
 */
package com.bridetra.platform.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridetra.platform.DKProCallbackListener;
import com.bridetra.platform.GameSdk;
import com.bridetra.platform.util.DownloadUtil;
import com.bridetra.platform.view.user.UserView;
import com.bridetra.platform.widget.LoadingDialog;
import com.renronex.wade.sanguo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DialogControllerTest {
    private Activity activity;
    private DialogController dialogs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The GameSdk context feeds NetworkUtil, DownloadUtil.getApkFile and the orientation
        // checks.
        GameSdk.getInstance().setContext(activity);
        dialogs = DialogController.getInstance();
        dialogs.setActivity(activity);
    }

    private void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
    }

    private String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void loadingShowsTheMessageUntilDismissed() {
        dialogs.showLoading("加载中", false);
        // The main looper must be idled before the dialog shows, so showLoading posts its work
        // there.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog must be a LoadingDialog, and its window text must hold the message.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertTrue(shadowOf(loading.getWindow().getDecorView()).innerText().contains("加载中"));
        // A second showLoading while one is showing; a single dismissLoading must still leave no
        // dialog showing.
        dialogs.showLoading("加载中", false);
        shadowOf(Looper.getMainLooper()).idle();
        dialogs.dismissLoading();
        assertFalse(loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A dismiss called before the posted show runs must still end with no dialog showing.
        dialogs.showLoading("加载中", false);
        dialogs.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backDialogShowsTipAndEachButtonClosesIt() {
        // A null title falls back to a default title text, checked below together with the message
        // and both button labels.
        Dialog dialog = dialogs.showBackDialog(false, null, "网络异常", "取消");
        assertEquals("提示 网络异常 返回 取消", text(dialog, R.id.dk_tv_dialog_tip_title) + " "
                + text(dialog, R.id.dk_tv_dialog_tip_info) + " " + text(dialog, R.id.dk_btn_dialog_back) + " "
                + text(dialog, R.id.dk_btn_dialog_cancel));
        // The message width is capped at 80% of the screen width, so a 1080 px display gives 864
        // px.
        int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        assertEquals(width, ((TextView) dialog.findViewById(R.id.dk_tv_dialog_tip_info)).getMaxWidth());
        press(dialog, R.id.dk_btn_dialog_back);
        assertFalse(dialog.isShowing());

        dialog = dialogs.showBackDialog(false, "标题", "网络异常", "取消");
        press(dialog, R.id.dk_btn_dialog_cancel);
        assertFalse(dialog.isShowing());

        // With null as the third text, the back button is gone.
        dialog = dialogs.createActionDialog("标题", "信息", null, "取消", 0, 0, 0, 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.dk_btn_dialog_back).getVisibility());
    }

    @Test
    public void wifiButtonOpensWifiSettings() {
        // Clears any okListener left on the shared controller by an earlier test.
        dialogs.okListener = null;
        dialogs.showWifiDialog("提示", "网络异常", "返回");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wifi action sits on the cancel-id button, which has its own label and text color.
        Button wifi = (Button) dialog.findViewById(R.id.dk_btn_dialog_cancel);
        assertEquals("检查网络", wifi.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.dk_color_333333), wifi.getCurrentTextColor());
        press(dialog, R.id.dk_btn_dialog_cancel);
        // Pressing it starts the wifi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        press(dialog, R.id.dk_btn_dialog_back);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void installButtonInstallsTheDownloadedApk() {
        UserView userView = new UserView(activity);
        dialogs.showInstallDialog("新版本", userView);
        // The back_new button only closes the dialog; no installer starts.
        press(ShadowDialog.getLatestDialog(), R.id.dk_btn_dialog_back_new);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialogs.showInstallDialog("新版本", userView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即安装", text(dialog, R.id.dk_btn_dialog_cancel_new));
        press(dialog, R.id.dk_btn_dialog_cancel_new);
        assertFalse(dialog.isShowing());
        // Installing also shows the user view's content again.
        assertEquals(View.VISIBLE, userView.contentView.getVisibility());
        assertInstallerOpened();
    }

    private void assertInstallerOpened() {
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The installer intent must view the file at DownloadUtil.getApkFile.
        assertEquals(Intent.ACTION_VIEW + " " + DownloadUtil.getApkFile().getPath(),
                install.getAction() + " " + install.getData().getPath());
    }

    @Test
    public void downloadButtonDownloadsOrSaysWhyNot() throws Exception {
        // Holds back the server's answer, so the download keeps running while the dialog is
        // pressed again.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[] { 1, 2, 3 });
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        File apk = DownloadUtil.getApkFile();
        try {
            dialogs.showDownloadDialog("新版本", url, "app.apk");
            press(ShadowDialog.getLatestDialog(), R.id.dk_btn_dialog_cancel_new);
            // The first press starts the download and shows a please-wait toast.
            assertEquals("正在下载，请稍候", ShadowToast.getTextOfLatestToast());
            assertTrue(DownloadUtil.getDownloadThread().isAlive());

            dialogs.showDownloadDialog("新版本", url, "app.apk");
            // A press during the download shows a second toast, and the APK is still absent
            // because the bytes go to the .part file first.
            press(ShadowDialog.getLatestDialog(), R.id.dk_btn_dialog_cancel_new);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(apk.exists());

            // Releasing the latch lets the three bytes arrive; join waits up to five seconds for
            // the rename.
            release.countDown();
            DownloadUtil.getDownloadThread().join(5000);
            assertEquals(3, apk.length());
            dialogs.showDownloadDialog("新版本", url, "app.apk");
            // Now that the APK is complete, the press opens the installer instead.
            press(ShadowDialog.getLatestDialog(), R.id.dk_btn_dialog_cancel_new);
            assertInstallerOpened();
        } finally {
            server.stop(0);
        }

        // With the APK deleted and no active network, the next press shows only the
        // network-failure toast.
        apk.delete();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialogs.showDownloadDialog("新版本", url, "app.apk");
        press(ShadowDialog.getLatestDialog(), R.id.dk_btn_dialog_cancel_new);
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionFailureReachesTheCallbackAndClosesTheSdk() {
        List<String> results = new ArrayList<>();
        DKProCallbackListener.setSessionFailedCallback(results::add);
        // The callback gets {"code":1004}, the activity finishes, and a com.bridetra.close
        // broadcast goes out.
        dialogs.notifySessionFailed();
        assertEquals("[{\"code\":1004}]", results.toString());
        assertTrue(activity.isFinishing());
        assertEquals("com.bridetra.close",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
