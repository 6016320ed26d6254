/*
 * Source-only IntDef limiting an annotated int to the NFC or Bluetooth device type codes.
 */
package com.jalmetro.membersdk.common;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Constant.DEVICE_TYPE_NFC, Constant.DEVICE_TYPE_BLUETOOTH})
@Retention(RetentionPolicy.SOURCE)
public @interface RequireDeviceType {
}
