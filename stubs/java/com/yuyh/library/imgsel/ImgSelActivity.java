/*
 * Stand-in for imgsel's picker screen (not served): it lists the device's image files from
 * MediaStore, newest first; a tap picks or unpicks one (up to maxNum less the caller's count), and
 * 确定 returns them as "selectresult", a list of ImageInfo.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.bean.ImageInfo;
import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen lists only images already in MediaStore, in a single grid with no folder picker,
 * camera tile or crop step, unlike the library's picker.
 */
public class ImgSelActivity extends Activity {
    private static ImgSelConfig config;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private GridView grid;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        ImgSelActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config.rememberSelected) {
            picked.addAll(Constant.imageList);
        }
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                images.add(c.getString(0));
            }
        }
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setBackgroundColor(config.titleBgColor);
        title.setPadding(24, 24, 24, 24);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> finishWithResult());
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new Thumbs());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    private void toggle(String path) {
        if (picked.remove(path)) {
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            return;
        }
        if (!config.multiSelect) {
            picked.clear();
            picked.add(path);
            finishWithResult();
            return;
        }
        if (picked.size() >= config.maxNum - config.selectedNum) {
            Toast.makeText(this, "最多选择" + (config.maxNum - config.selectedNum) + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        picked.add(path);
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private void finishWithResult() {
        ArrayList<ImageInfo> result = new ArrayList<>();
        for (String path : picked) {
            ImageInfo info = new ImageInfo();
            info.path = path;
            result.add(info);
        }
        Constant.imageList.clear();
        Constant.imageList.addAll(picked);
        Constant.imageListInfos.clear();
        Constant.imageListInfos.addAll(result);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectresult", result));
        finish();
    }

    private class Thumbs extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImgSelActivity.this);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(picked.contains(images.get(position)) ? Color.parseColor("#3F51B5") : Color.TRANSPARENT);
            image.setPadding(8, 8, 8, 8);
            config.loader.displayImage(ImgSelActivity.this, images.get(position), image);
            return image;
        }
    }
}
