// Stand-in for the multi-image-selector library's screen: picks images stored on the device (MediaStore).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import com.gardara.benefit.R;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.utils.ImageUtils;

public class MultiImageSelectorActivity extends Activity {
    private final ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> selected;
    private int max;
    private Button done;
    private BaseAdapter adapter;
    private Uri photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        max = in.getIntExtra("max_select_count", 9);
        boolean multi = in.getIntExtra("select_count_mode", 1) == 1;
        selected = in.hasExtra("default_list") ? in.getStringArrayListExtra("default_list") : new ArrayList<>();
        int size = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A photo button is added whenever some app on the device can take pictures, because this
        // stub never reads the show_camera extra that the library's screen uses to turn its camera
        // entry on or off.
        if (camera.resolveActivity(getPackageManager()) != null) {
            Button shoot = new Button(this);
            shoot.setText(R.string.stub_take_photo);
            shoot.setOnClickListener(v -> {
                photo = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                startActivityForResult(camera.putExtra(MediaStore.EXTRA_OUTPUT, photo), 1);
            });
            root.addView(shoot);
        }
        done = new Button(this);
        done.setOnClickListener(v -> finishWithSelection());
        if (multi) {
            root.addView(done);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            public int getCount() { return images.size(); }
            public Object getItem(int i) { return images.get(i); }
            public long getItemId(int i) { return i; }

            public View getView(int i, View v, ViewGroup parent) {
                ImageView iv = v == null ? new ImageView(MultiImageSelectorActivity.this) : (ImageView) v;
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.display(new File(images.get(i)), iv, MultiImageSelectorActivity.this, size, size);
                iv.setAlpha(selected.contains(images.get(i)) ? 0.4f : 1f);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((p, v, i, id) -> {
            String path = images.get(i);
            if (!multi) {
                selected.clear();
                selected.add(path);
                finishWithSelection();
            } else if (!selected.remove(path) && selected.size() < max) {
                selected.add(path);
            }
            refresh();
        });
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        load();
    }

    private void load() {
        images.clear();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                images.add(c.getString(0));
            }
        }
        refresh();
    }

    private void refresh() {
        done.setText(getString(R.string.stub_select_done, selected.size(), max));
        adapter.notifyDataSetChanged();
    }

    private void finishWithSelection() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A photo just taken is only added to the grid for the user to pick, whereas the
            // library's screen adds its path to the result and finishes at once.
            load();
        } else {
            getContentResolver().delete(photo, null, null);
        }
    }
}
