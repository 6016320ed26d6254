/* Stand-in for umeng socialize (a share and sign-in service; not rebuilt). */
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
