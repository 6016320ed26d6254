/*
 * A span whose only effect on drawing is to turn underlining off for the text it covers.
 */
package com.hyphenate.easeui.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);//最终去掉下划线
    }
}
