/*
 * Builds a swipeable viewer over the image messages in the static mLocalMessages array, which a
 * caller sets before starting the activity. onCreate keeps only IMAGE messages and packs their
 * bodies into consecutive page indices. It also maps each original message index to its page and
 * opens the pager at the page for the "position" extra.
 */
package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.ImagePagerAdapter;
import com.hyphenate.easeui.widget.EaseViewPager;

public class EaseShowImagesActivity extends EaseBaseActivity {
	private static final String TAG = "ShowBigImage";

	public SparseArray<EMImageMessageBody> mLocalImageMessage = new SparseArray<>();
	public SparseArray<Integer> mLocalImageMessagePosition = new SparseArray<>();
	public static EMMessage[] mLocalMessages;

	private ImagePagerAdapter mPagerAdapter;
	private EaseViewPager mViewPager;


	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ease_activity_show_big_images);
		super.onCreate(savedInstanceState);

		// get list of local image messages
		if (mLocalMessages != null) {
			for (int i = 0; i < mLocalMessages.length; i++) {
				EMMessage message = mLocalMessages[i];
				if (message.getType() == EMMessage.Type.IMAGE) {
					EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
					// Because size() is always the next free key, page keys stay dense. For
					// example, messages [text, image, image] give the position map {1→0, 2→1} and
					// bodies at pages 0 and 1.
					mLocalImageMessagePosition.put(i, mLocalImageMessage.size());
					mLocalImageMessage.put(mLocalImageMessage.size(), imageBody);
				}
			}
			// The extra indexes mLocalMessages, not pages. In the example above, position 2
			// becomes page 1.
			int position = getIntent().getIntExtra("position", 0);
			int realPos = mLocalImageMessagePosition.get(position);

			mViewPager = (EaseViewPager) findViewById(R.id.view_pager);

			mPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mLocalImageMessage);
			mViewPager.setAdapter(mPagerAdapter);
			// Keeps up to three pages on each side of the current one alive.
			mViewPager.setOffscreenPageLimit(3);
			mViewPager.setCurrentItem(realPos);
		}
	}

}
