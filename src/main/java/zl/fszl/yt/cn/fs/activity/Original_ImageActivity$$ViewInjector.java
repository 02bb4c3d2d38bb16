/*
 * Binds Original_ImageActivity's views once its layout is set. inject looks up the image, the
 * re-upload button and the background by id, keeps the image in the activity's imageView field,
 * and sends clicks on all three to handleClick. reset clears that one reference. findRequiredView
 * needs each id to be present in the inflated layout.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.RectangleView;

public class Original_ImageActivity$$ViewInjector implements ButterKnife.Injector<Original_ImageActivity> {
    public void inject(ButterKnife.Finder finder, final Original_ImageActivity target, Object source) {
        View view;
        // The quoted description names differ from the field and method actually used; it is only
        // text for the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.cardIv, "field 'mOriginalIv' and method 'onClick'");
        target.imageView = (RectangleView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.handleClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.reUploadBtn, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.handleClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.original_bg, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.handleClick(v);
                    }
                });
    }

    /**
     * Only imageView is nulled; the three click listeners stay attached to their views.
     */
    public void reset(Original_ImageActivity target) {
        target.imageView = null;
    }
}
