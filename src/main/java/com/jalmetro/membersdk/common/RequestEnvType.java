/*
 * Source-only IntDef limiting an annotated int to the production or beta environment codes.
 */
package com.jalmetro.membersdk.common;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Constant.ENV_PRODUCT, Constant.ENV_BETA})
@Retention(RetentionPolicy.SOURCE)
public @interface RequestEnvType {
}
