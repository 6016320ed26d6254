/*
 * Integer codes for device type, payment channel and server environment, grouped by the matching
 * IntDef annotation types.
 */
package com.jalmetro.membersdk.common;

public class Constant {

    public final static int DEVICE_TYPE_NFC = 1;
    public final static int DEVICE_TYPE_BLUETOOTH = 2;

    public final static int CHANNEL_UNIONPAY = 1;
    public final static int CHANNEL_ALIPAY = 2;
    public final static int CHANNEL_WECHAT = 3;

    public final static int ENV_PRODUCT = 1;
    public final static int ENV_BETA = 2;
}
