// Stand-in for the werb pickphotoview picker screen: a grid of the image files under the public
// Pictures and DCIM folders, newest first. A tap selects (or unselects) a photo; once pickSize
// photos are chosen their paths go back as "intent_img_list_select". Back cancels.
package com.werb.pickphotoview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickPhotoActivity extends Activity {
    static final String EXTRA_PICK_SIZE = "pick_size";
    static final String EXTRA_SPAN_COUNT = "span_count";
    static final String EXTRA_SHOW_GIF = "show_gif";
    private static final String SELECTED = "intent_img_list_select";

    private final List<File> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    private int pickSize, cellSize;
    private boolean showGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickSize = Math.max(1, getIntent().getIntExtra(EXTRA_PICK_SIZE, 1));
        int span = Math.max(1, getIntent().getIntExtra(EXTRA_SPAN_COUNT, 3));
        showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, true);
        cellSize = getResources().getDisplayMetrics().widthPixels / span;

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        photos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        FrameLayout root = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(span);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));
        TextView empty = new TextView(this);
        empty.setText("No photos found");
        empty.setGravity(Gravity.CENTER);
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f);
            } else if (isImage(f.getName().toLowerCase(Locale.ROOT))) {
                photos.add(f);
            }
        }
    }

    private boolean isImage(String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp") || name.endsWith(".bmp") || (showGif && name.endsWith(".gif"));
    }

    private void toggle(File photo) {
        String path = photo.getAbsolutePath();
        if (!selected.remove(path)) selected.add(path);
        if (selected.size() >= pickSize) {
            setResult(RESULT_OK, new Intent().putExtra(SELECTED, selected));
            finish();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PickPhotoActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            File photo = photos.get(position);
            cell.setImageBitmap(thumbnail(photo.getAbsolutePath()));
            cell.setAlpha(selected.contains(photo.getAbsolutePath()) ? 0.5f : 1f);
            return cell;
        }
    }

    private Bitmap thumbnail(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= cellSize && o.outHeight / (o.inSampleSize * 2) >= cellSize) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }
}
