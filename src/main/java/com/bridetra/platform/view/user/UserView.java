package com.bridetra.platform.view.user;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The SDK's user view; contentView holds what it shows.
 */
public class UserView extends FrameLayout {
    public FrameLayout contentView;

    public UserView(Context context) {
        super(context);
        // contentView is public so that InstallTask can show it again after installing.
        contentView = new FrameLayout(context);
        addView(contentView);
    }
}
