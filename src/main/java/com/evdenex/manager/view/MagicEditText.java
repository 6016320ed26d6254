/*
 * An EditText whose input filters are rebuilt from two settings, emoji blocking and a length cap,
 * each time either setter runs. It also has a wrapper that forwards TextWatcher events to
 * OnXTextChangeListener.
 */
package com.evdenex.manager.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that can refuse emoji, cap its length, and report text changes.
 */
public class MagicEditText extends EditText {
	private boolean mDisableEmoji;
	/**
	 * Zero or below means no cap; the default is -1.
	 */
	private int mMaxLength = -1;

	public interface OnXTextChangeListener {
		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void onTextChanged(CharSequence s, int start, int before, int count);

		void afterTextChanged(Editable s);
	}

	public MagicEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisableEmoji(boolean disable) {
		mDisableEmoji = disable;
		applyFilters();
	}

	public void setMaxLength(int maxLength) {
		mMaxLength = maxLength;
		applyFilters();
	}

	/**
	 * setFilters replaces every filter already on the view, including one that came from an XML
	 * maxLength.
	 */
	private void applyFilters() {
		List<InputFilter> filters = new ArrayList<InputFilter>();
		if (mDisableEmoji) {
			filters.add(new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					StringBuilder kept = new StringBuilder();
					for (int i = start; i < end; i++) {
						char c = source.charAt(i);
						int type = Character.getType(c);
						// Drops each UTF-16 surrogate and any OTHER_SYMBOL character such as ©.
						// Both halves of an emoji pair are removed, so typing a😀 keeps only a.
						if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
							kept.append(c);
						}
					}
					// Returning null accepts the source unchanged; otherwise the kept text takes
					// its place.
					return kept.length() == end - start ? null : kept;
				}
			});
		}
		// This filter is added after the emoji filter, so stripped characters never count toward
		// the cap.
		if (mMaxLength > 0) {
			filters.add(new InputFilter.LengthFilter(mMaxLength));
		}
		setFilters(filters.toArray(new InputFilter[filters.size()]));
	}

	public void setOnXTextChangeListener(final OnXTextChangeListener listener) {
		// Each call adds another watcher; earlier ones keep firing.
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				listener.beforeTextChanged(s, start, count, after);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				listener.onTextChanged(s, start, before, count);
			}

			@Override
			public void afterTextChanged(Editable s) {
				listener.afterTextChanged(s);
			}
		});
	}
}
