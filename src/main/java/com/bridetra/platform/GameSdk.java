package com.bridetra.platform;

import android.content.Context;

/**
 * Holds the context that the SDK's caller hands in.
 */
public class GameSdk {
    private static final GameSdk instance = new GameSdk();
    /**
     * Null until setContext. NetworkUtil, DownloadUtil and BaseDialogController need it set first.
     */
    private Context context;

    public static GameSdk getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
