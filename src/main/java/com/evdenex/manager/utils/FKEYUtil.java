/*
 * Makes a request key by MD5-hashing a user id joined with the current date string and a fixed
 * suffix, so the key changes whenever the result of getCurrentDate changes.
 */
package com.evdenex.manager.utils;

public class FKEYUtil {

    /**
     * 生成fkey方法FKEY
     */
    public static String obtainFKEY(String uid){
        return MD5Util.makeMD5(uid + DateObtainUtil.getCurrentDate() + ",FKEY_SALT_PLACEHOLDER,");
    }

    public static String obtainFKEY(int uid){
        return obtainFKEY(String.valueOf(uid));
    }

    public static String obtainFKEY(long uid){
        return obtainFKEY(String.valueOf(uid));
    }

}
