/*
 * Each getter looks a name up by its type in the app's own package through getIdentifier.
 */
package com.bridetra.platform.util;

import android.content.Context;

/**
 * Resource ids by name, so the SDK runs inside any app that ships its resources.
 */
public class ResourceUtil {
    /**
     * getIdentifier returns 0 when no resource has that name and type, so callers get 0 rather
     * than an exception.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The type strings must match Android's resource type names, such as layout, drawable or
     * string.
     */
    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }
}
