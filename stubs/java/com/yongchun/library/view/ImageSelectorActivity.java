/* Stand-in for the ImageSelector library's ImageSelectorActivity (com.yongchun.library.view, not
 * served here): lists the image files in the device's Pictures and DCIM folders and returns the
 * one tapped, as a list of one path under the "outputList" extra. It offers no camera, preview or
 * crop; both callers ask for a single image. */
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageSelectorActivity extends Activity {
    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};

    /** Opens the picker; its answer comes to the activity's onActivityResult with REQUEST_IMAGE. */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow,
            boolean enablePreview, boolean enableCrop) {
        // All five settings are ignored and no extras are sent, unlike the library, which passes
        // them on to its picker, so this picker always returns one image.
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> imagePaths = new ArrayList<>();
        // Images are found by walking the Pictures and DCIM folders rather than by querying
        // MediaStore as the library does, so images stored elsewhere are not listed.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imagePaths);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imagePaths);
        Collections.sort(imagePaths);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView emptyView = new TextView(this);
        emptyView.setText("No images found");
        emptyView.setPadding(30, 30, 30, 30);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, imagePaths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> selected = new ArrayList<>();
                selected.add(imagePaths.get(position));
                setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, selected));
                finish();
            }
        });
        layout.addView(emptyView);
        layout.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        setContentView(layout);
    }

    private static void findImages(File folder, List<String> imagePaths) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findImages(file, imagePaths);
            } else if (isImage(file.getName())) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String fileName) {
        String lowerCaseName = fileName.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lowerCaseName.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
