/*
 * Loads the properties once, from the first context given, and answers later lookups from memory.
 */
package com.bridetra.platform.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK's settings from the properties file shipped in assets.
 */
public class ConfigReader {
    private static final String CONFIG_FILE = "dk_config.properties";
    /**
     * Made on the first getInstance call; later contexts are ignored, and synchronized keeps two
     * threads from loading the file twice.
     */
    private static ConfigReader instance;
    private final Properties properties = new Properties();

    private ConfigReader(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the properties stay empty and getValue
            // returns null for any key.
            Logger.getLogger("ConfigReader").e("cannot read " + CONFIG_FILE + ": " + e);
        }
    }

    public static synchronized ConfigReader getInstance(Context context) {
        if (null == instance) {
            instance = new ConfigReader(context);
        }
        return instance;
    }

    public String getValue(String key) {
        return properties.getProperty(key);
    }
}
