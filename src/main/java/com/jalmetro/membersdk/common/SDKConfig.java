/*
 * Base URLs for server calls; both entries read the same system property and fallback, and
 * REQUEST_URL starts as the beta one.
 */
package com.jalmetro.membersdk.common;

public class SDKConfig {

    public static String REQUEST_URL_PRODUCT = System.getProperty("SDKConfig.REQUEST_URL", "https://203.0.113.10:29001/dadapkpSit/");
    public static String REQUEST_URL_BETA = System.getProperty("SDKConfig.REQUEST_URL", "https://203.0.113.10:29001/dadapkpSit/");
    public static String REQUEST_URL = REQUEST_URL_BETA;
}
