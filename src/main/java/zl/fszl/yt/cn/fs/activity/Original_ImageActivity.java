/*
 * Shows a full-size image read from the file path in the "Original_bitmap" extra, and closes when
 * the image or the background is tapped. onCreate inflates the layout, lets the injector bind
 * imageView, then decodes and displays the file. handleClick picks how the screen exits, and
 * onDestroy releases the bindings.
 */
package zl.fszl.yt.cn.fs.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.RectangleView;

public class Original_ImageActivity extends AppCompatActivity {
    RectangleView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_image);
        ButterKnife.inject(this);
        String path = getIntent().getStringExtra("Original_bitmap");
        // decodeFile returns null when the path is null or the file can't be decoded, so the view
        // is then given a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    void handleClick(View v) {
        switch (v.getId()) {
            case R.id.reUploadBtn:
                // This is the only exit that sets RESULT_OK; the other two finish without a
                // result, so the caller gets RESULT_CANCELED and can tell the re-upload button
                // apart from a plain close.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.cardIv:
                finish();
                // Called after finish so the exit animation replaces the default transition; 0
                // means no enter animation for the screen underneath.
                overridePendingTransition(0, R.anim.normal_dialog_exit);
                break;
            case R.id.original_bg:
                finish();
                overridePendingTransition(0, R.anim.normal_dialog_exit);
                break;
        }
    }
}
