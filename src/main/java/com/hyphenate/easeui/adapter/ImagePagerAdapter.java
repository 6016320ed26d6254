/*
 * Supplies one BigImageFragment2 page per image message body, read from a sparse array keyed by
 * page index. Each page gets either a Uri for a local file or the remote path and secret as its
 * arguments.
 */
package com.hyphenate.easeui.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.easeui.ui.BigImageFragment2;

import java.io.File;

public class ImagePagerAdapter extends FragmentPagerAdapter {

    private SparseArray<EMImageMessageBody> mImageMessages;

    public ImagePagerAdapter(FragmentManager fm, SparseArray<EMImageMessageBody> imageMessages) {
        super(fm);
        this.mImageMessages = imageMessages;
    }

    @Override
    public Fragment getItem(int position) {
        BigImageFragment2 frag = new BigImageFragment2();
        // Looks up by page index, so the array's keys must run from 0 to size minus one, as
        // EaseShowImagesActivity fills them.
        EMImageMessageBody imgBody = mImageMessages.get(position);
        File file = new File(imgBody.getLocalUrl());
        Bundle bundle = new Bundle();
        // A local copy on disk takes priority; only when it is absent does the fragment receive
        // "secret" and "remotepath" instead of "uri".
        if(file.exists()){
            Uri uri = Uri.fromFile(file);
            bundle.putParcelable("uri", uri);
        }else{
            bundle.putString("secret", imgBody.getSecret());
            bundle.putString("remotepath", imgBody.getRemoteUrl());
        }
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public int getCount() {
        return mImageMessages.size();
    }
}
