/*
 * Base for dialog controllers; it reads the orientation from the context in GameSdk, which must be
 * set.
 */
package com.bridetra.platform.ui.dialog;

import android.content.res.Configuration;

import com.bridetra.platform.GameSdk;

public class BaseDialogController {
    public boolean isLandscape() {
        return GameSdk.getInstance().getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
