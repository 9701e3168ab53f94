/*
 * Builds and shows the SDK's modal dialogs: a loading indicator, tip and two-button action
 * dialogs, a Wi-Fi prompt, a back prompt, and install and download prompts. Every layout, string,
 * style and color is looked up by name through ResourceUtil against the Activity passed to
 * setActivity, so that call must come first. Action dialogs send button clicks through the shared
 * okListener and cancelListener fields. showWifiDialog and showBackDialog replace those fields, so
 * only the handlers of the most recently shown action dialog are live. A session failure is
 * reported to DKProCallbackListener, then the activity is finished and a close action is
 * broadcast.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.DKProCallbackListener;
import com.bridetra.platform.GameSdk;
import com.bridetra.platform.widget.LoadingDialog;
import com.bridetra.platform.protocol.RequestEncoder;
import com.bridetra.platform.net.NetworkUtil;
import com.bridetra.platform.util.DownloadUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;
import com.bridetra.platform.view.user.InstallTask;
import com.bridetra.platform.view.user.UserView;

public class DialogController extends BaseDialogController {
    /**
     * Created lazily with double-checked locking on the class; volatile makes the published
     * reference visible to other threads.
     */
    private static volatile DialogController instance = null;
    /**
     * Only one loading dialog is kept: showLoading replaces it and dismissLoading clears it.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Both listeners are attached to each new loading dialog as it is built, so changing them
     * later does not affect a dialog already showing.
     */
    protected DialogInterface.OnCancelListener onCancelListener;
    protected DialogInterface.OnKeyListener onKeyListener;
    private Activity activity;
    /**
     * Read at click time, not when the buttons are wired, so a listener assigned after
     * createActionDialog returns is the one that runs; it must be non-null before the button is
     * tapped.
     */
    public OkListener okListener;
    public CancelListener cancelListener;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the controller, so
     * loading-dialog work runs on that thread.
     */
    private Handler handler = new Handler();

    public interface OkListener {
        public void onOk();
    }

    public interface CancelListener {
        public void onCancel();
    }

    private DialogController() {
        super();
    }

    public static DialogController getInstance() {
        if (instance == null) {
            synchronized (DialogController.class) {
                if (instance == null) {
                    instance = new DialogController();
                }
            }
        }
        return instance;
    }

    public void showLoading(final String message, final boolean cancelable) {
        if (null == handler) {
            handler = new Handler();
        }
        // Posting defers the dialog to the handler's thread, so showLoading can be called from any
        // thread, and dismissLoading can still drop it before it runs.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // Any earlier loading dialog is closed first so two never stack.
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new LoadingDialog(activity);
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.setOnKeyListener(onKeyListener);
                    loadingDialog.setOnCancelListener(onCancelListener);
                    loadingDialog.showMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismissLoading() {
        // A dialog still waiting in the posted runnable is dropped; a showing one is dismissed and
        // cleared.
        handler.removeCallbacksAndMessages(null);
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }





    /**
     * Builds but does not show a tip dialog; callers show it. A null title falls back to the
     * dk_tip string.
     */
    public Dialog createDialog(final String title, final String message,
                               final double widthScale) {

        // 创建自定义样式dialog
        final Dialog dialog = new Dialog(activity,
                ResourceUtil.getStyleId(activity, "payment_dialog_style"));
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // Portrait and landscape use separate layouts, and both must define the title and info
        // view ids looked up below.
        if (!isLandscape()) {// 竖屏

            dialog.setContentView(ResourceUtil.getLayoutId(activity,
                    "dk_payment_layout_dialog_portrait"));


        } else if (isLandscape()) {// 横屏

            dialog.setContentView(ResourceUtil.getLayoutId(activity,
                    "dk_payment_layout_dialog_landscape"));
        }

        TextView tvTitle = (TextView) dialog.findViewById(ResourceUtil.getViewId(
                activity, "dk_tv_dialog_tip_title"));
        TextView tv = (TextView) dialog.findViewById(ResourceUtil.getViewId(
                activity, "dk_tv_dialog_tip_info"));
        if (null == title) {
            tvTitle.setText(ResourceUtil
                    .getStringId(activity, "dk_tip"));
        } else {
            tvTitle.setText(title);
        }

        tv.setText(message);
        // 按屏幕宽度比值设置对话框宽度
        if (!isLandscape()) {
            // Portrait only: the message view's width becomes the screen width times widthScale,
            // so 1080 px at 0.8 gives 864 px; in landscape the layout's width is kept.
            int width = (int) (activity.getWindowManager().getDefaultDisplay()
                    .getWidth() * widthScale);
            tv.setWidth(width);
        }
        return dialog;
    }

    /**
     * Builds on createDialog at 0.8 width, then shows the dialog before returning it. A null
     * okText or cancelText hides that button, and a zero background or color resource keeps the
     * layout's default. OK dismisses the dialog and then calls okListener. Cancel only calls
     * cancelListener, so whether the dialog closes on cancel is up to that listener.
     */
    public Dialog createActionDialog(final String title, final String message,
                                     final String okText, final String cancelText,
                                     int okBackgroundRes, int cancelBackgroundRes, int okTextColorRes,
                                     int cancelTextColorRes) {
        final Dialog dialog = this.createDialog(title, message, 0.8);
        LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_layout_dialog_tip_title"));
        Button btnOk = (Button) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_btn_dialog_back"));
        Button btnCancel = (Button) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_btn_dialog_cancel"));
        // The title row is forced visible even when the layout hides it.
        if (layoutTitle.getVisibility() == View.GONE) {
            layoutTitle.setVisibility(View.VISIBLE);
        }
        if (null == okText) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(okText);
        }
        if (null == cancelText) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelText);
        }
        if (okBackgroundRes != 0) {
            btnOk.setBackgroundResource(okBackgroundRes);
        }
        if (cancelBackgroundRes != 0) {
            btnCancel.setBackgroundResource(cancelBackgroundRes);
        }
        if (okTextColorRes != 0) {
            btnOk.setTextColor(activity.getResources().getColor(okTextColorRes));
        }
        if (cancelTextColorRes != 0) {
            btnCancel.setTextColor(activity.getResources().getColor(cancelTextColorRes));
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                okListener.onOk();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onCancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows a tip with an OK button and a check-network button styled with the retry background.
     * OK just closes the dialog. The network button opens the system Wi-Fi settings and leaves the
     * dialog open behind them.
     */
    public void showWifiDialog(final String title, final String message, final String okText) {
        final Dialog dialog = this.createActionDialog(
                title, message, okText, this.getCheckNetworkText(), 0, this.getRetryBackgroundRes(), 0, this.getTextColorRes());
        okListener = new OkListener() {

            @Override
            public void onOk() {
                dialog.dismiss();
            }
        };
        cancelListener = new CancelListener() {

            @Override
            public void onCancel() {
                try {
                    // Starting the settings screen can throw when nothing handles the intent; the
                    // error is printed and the dialog stays.
                    Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    activity.startActivity(wifiIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        dialog.show();
    }

    /**
     * Shows a two-button dialog whose first button uses the back text; both buttons just close it.
     * setCancelable(false) stops the back key from closing it.
     */
    public Dialog showBackDialog(boolean cancelable, String title, final String message, String cancelButtonText) {
        final Dialog dialog = this.createActionDialog(
                title, message, this.getBackButtonText(), cancelButtonText, 0, this.getRetryBackgroundRes(), 0, this.getTextColorRes());
        dialog.setCancelable(false);
        okListener = new OkListener() {

            @Override
            public void onOk() {
                dialog.dismiss();
            }
        };
        cancelListener = new CancelListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.show();
        return dialog;
    }

    /**
     * Builds, without showing, the alternate tip dialog used by the install and download prompts;
     * it has no title and no width scaling, only a message view.
     */
    public Dialog createNewDialog(final String message) {

        // 对话框样式
        final Dialog dialog = new Dialog(activity,
                ResourceUtil.getStyleId(activity, "payment_dialog_style_new"));
        dialog.setCanceledOnTouchOutside(false);
        if (!isLandscape()) {// 竖屏
            dialog.setContentView(ResourceUtil.getLayoutId(activity,
                    "dk_payment_layout_dialog_new_portrait"));


        } else if (isLandscape()) {// 横屏
            dialog.setContentView(ResourceUtil.getLayoutId(activity,
                    "dk_payment_layout_dialog_new_landscape"));
        }

        TextView tv = (TextView) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_tv_dialog_tip_info_new"));
        tv.setText(message);
        return dialog;
    }

    /**
     * The prompt cannot be closed by back or by outside taps, so the user must pick a button. The
     * left button only closes it. The right button hides the user view's content, constructs an
     * InstallTask of TYPE_INSTALL with that view and the activity, and then closes the prompt;
     * userview and its contentView must be non-null.
     */
    public void showInstallDialog(final String message, final UserView userview) {
        final Dialog dialog = this.createNewDialog(message);
        final String textBackName = activity.getResources().getString(ResourceUtil.getStringId(activity, "dk_dialog_install_left"));
        final String textCancelName = activity.getResources().getString(ResourceUtil.getStringId(activity, "dk_dialog_method_right"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnOk = (Button) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_btn_dialog_back_new"));
        Button btnCancel = (Button) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_btn_dialog_cancel_new"));
        btnOk.setText(textBackName);
        btnCancel.setText(textCancelName);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userview.contentView.setVisibility(View.GONE);
                new InstallTask(userview, activity, InstallTask.TYPE_INSTALL);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reports result code 1004, built by RequestEncoder, through onSessionFailed, then closes the
     * SDK activity.
     */
    public void notifySessionFailed() {
        DKProCallbackListener.onSessionFailed(RequestEncoder.getInstance().buildResult(1004, null, null, null));
        closeActivity();
    }

    /**
     * The close broadcast goes out even when no activity is set; it is sent through GameSdk's
     * context, which must be non-null.
     */
    public void closeActivity() {
        if (null != activity) {
            activity.finish();
        }
        Intent intent = new Intent();
        intent.setAction("com.bridetra.close");
        GameSdk.getInstance().getContext().sendBroadcast(intent);
    }

    /**
     * Offers to install an APK, and like the install prompt it cannot be dismissed without a
     * button. The right button takes the first case that matches. If the APK is ready at path, it
     * installs it. If there is no network, it shows an error toast. If a download thread is alive,
     * it flags downloading and shows the downloading toast. Otherwise it sets url, flags
     * downloading and starts a new download. Every case closes the dialog.
     */
    public void showDownloadDialog(final String message, final String url, final String path) {
        final Dialog dialog = this.createNewDialog(message);
        final String textBackName = activity.getResources().getString(ResourceUtil.getStringId(activity, "dk_dialog_install_left"));
        final String textCancelName = activity.getResources().getString(ResourceUtil.getStringId(activity, "dk_dialog_install_right"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnOk = (Button) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_btn_dialog_back_new"));
        Button btnCancel = (Button) dialog.findViewById(ResourceUtil.getViewId(activity,
                "dk_btn_dialog_cancel_new"));
        btnOk.setText(textBackName);
        btnCancel.setText(textCancelName);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ready = DownloadUtil.isApkReady(DownloadUtil.getApkFile(), activity, path);
                if (ready) {
                    DownloadUtil.installApk(activity, DownloadUtil.getApkFile());
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast(
                            activity,
                            activity.getResources()
                                    .getString(
                                            ResourceUtil
                                                    .getStringId(activity,
                                                            "dk_tip_payment_network_error")));
                } else if (DownloadUtil.getDownloadThread().isAlive()) {
                    DownloadUtil.setDownloading(true);
                    ToastUtil.showToast(
                            activity,
                            activity.getResources()
                                    .getString(
                                            ResourceUtil
                                                    .getStringId(activity,
                                                            "dk_toast_down_text")));
                } else {
                    ToastUtil.showToast(
                            activity,
                            activity.getResources()
                                    .getString(
                                            ResourceUtil
                                                    .getStringId(activity,
                                                            "dk_toast_down_text")));
                    DownloadUtil.setUrl(url);
                    DownloadUtil.setDownloading(true);
                    DownloadUtil.startDownload();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Must be called before any show or create method, because each one looks up resources against
     * this activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Looked up by name against the current activity on every call.
     */
    public int getRetryBackgroundRes() {
        return ResourceUtil.getDrawableId(activity, "dk_payment_btn_retry_selector");
    }

    public int getTextColorRes() {
        return ResourceUtil.getColorId(activity, "dk_color_333333");
    }

    public String getBackButtonText() {
        return activity.getString(ResourceUtil.getStringId(activity, "dk_btn_string_back"));
    }

    public String getCheckNetworkText() {
        return activity.getString(ResourceUtil.getStringId(activity, "dk_btn_string_check_network"));
    }


}
