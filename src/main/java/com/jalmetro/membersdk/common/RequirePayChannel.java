/*
 * Source-only IntDef limiting an annotated int to one of the three payment channel codes.
 */
package com.jalmetro.membersdk.common;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Constant.CHANNEL_UNIONPAY, Constant.CHANNEL_ALIPAY, Constant.CHANNEL_WECHAT})
@Retention(RetentionPolicy.SOURCE)
public @interface RequirePayChannel {
}
