package com.evdenex.manager.utils;

public class FKEYUtil {

    /**
     * 生成fkey方法FKEY
     */
    public static String obtainFKEY(String uid){
        String str = "";
        str = uid + DateObtainUtil.getCurrentDate() + ",FKEY_SALT_PLACEHOLDER,";
        String FKEY = MD5Util.makeMD5(str);
        return FKEY;
    }

    public static String obtainFKEY(int uid){
        String str = "";
        str = uid + DateObtainUtil.getCurrentDate() + ",FKEY_SALT_PLACEHOLDER,";
        String FKEY = MD5Util.makeMD5(str);
        return FKEY;
    }

    public static String obtainFKEY(long uid){
        String str = "";
        str = uid + DateObtainUtil.getCurrentDate() + ",FKEY_SALT_PLACEHOLDER,";
        String FKEY = MD5Util.makeMD5(str);
        return FKEY;
    }

}
