/* Stand-in for umeng socialize (a share and sign-in service; not rebuilt): keeps the platform keys. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> configs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", new String[] {appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put("sina", new String[] {appKey, appSecret, redirectUrl});
    }
}
