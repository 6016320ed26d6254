/* Stand-in for umeng socialize (a share and sign-in service; not rebuilt). */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
