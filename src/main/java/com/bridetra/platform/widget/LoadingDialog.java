/*
 * A dialog with a progress spinner and a line of text beside it, in a horizontal LinearLayout.
 */
package com.bridetra.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        layout.addView(messageView);
        setContentView(layout);
    }

    /**
     * Sets the text and then shows the dialog; calling it again while it shows only changes the
     * text.
     */
    public void showMessage(String message) {
        messageView.setText(message);
        show();
    }
}
