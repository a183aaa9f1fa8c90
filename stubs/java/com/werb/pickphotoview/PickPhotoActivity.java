// Stand-in for the werb pickphotoview picker screen: a grid of the image files under the public
// Pictures and DCIM folders, newest first. A tap selects (or unselects) a photo; once pickSize
// photos are chosen their paths go back as "intent_img_list_select". Back cancels. With the camera
// asked for, the first cell opens the device's camera (ACTION_IMAGE_CAPTURE) to write a new JPEG in
// DCIM, shared through the manifest's FileProvider; the photo it takes is chosen like a tapped one.
package com.werb.pickphotoview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickPhotoActivity extends Activity {
    static final String EXTRA_PICK_SIZE = "pick_size";
    static final String EXTRA_SPAN_COUNT = "span_count";
    static final String EXTRA_SHOW_GIF = "show_gif";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final int TAKE_PHOTO = 1;
    private static final String SELECTED = "intent_img_list_select";

    private final List<File> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    private int pickSize, cellSize, cameraCells;
    private boolean showGif;
    private File newPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickSize = Math.max(1, getIntent().getIntExtra(EXTRA_PICK_SIZE, 1));
        int span = Math.max(1, getIntent().getIntExtra(EXTRA_SPAN_COUNT, 3));
        showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, true);
        cameraCells = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false) ? 1 : 0;
        cellSize = getResources().getDisplayMetrics().widthPixels / span;

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        photos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        FrameLayout root = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(span);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < cameraCells) {
                takePhoto();
            } else {
                toggle(photos.get(position - cameraCells));
            }
        });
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

    private void takePhoto() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        newPhoto = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".pickphotoview.provider", newPhoto);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            photos.add(0, newPhoto);
            toggle(newPhoto);
        }
    }

    private void toggle(File photo) {
        String path = photo.getAbsolutePath();
        if (!selected.remove(path)) selected.add(path);
        // The real picker has a toolbar and a photo preview, but here nothing asks for
        // confirmation: the result goes back the moment the selection count reaches pickSize.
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
            return cameraCells + photos.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells ? null : photos.get(position - cameraCells);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < cameraCells) {
                TextView camera = new TextView(PickPhotoActivity.this);
                camera.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.LTGRAY);
                camera.setText("Camera");
                return camera;
            }
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PickPhotoActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            File photo = photos.get(position - cameraCells);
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
