package com.bridetra.platform.util;

public class Constants {
    /** The statistics server, set by the system property dk.statistic.url; by default on this machine. */
    public static final String DK_MOBILE_STATISTIC_URL =
            System.getProperty("dk.statistic.url", "http://127.0.0.1:18090/statistic");
}
