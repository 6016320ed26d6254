package com.hyphenate.easeui.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of the big-image viewer: the local image at "uri", or else the one at "remotepath".
 */
public class BigImageFragment2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Uri uri = getArguments().getParcelable("uri");
		Object source = uri != null ? uri : getArguments().getString("remotepath");
		Glide.with(getActivity().getApplicationContext()).load(source).into(image);
		return image;
	}
}
