/*
 * Binds the title, upload button and content image of the document-photo screen to the activity's
 * fields. Clicks from the upload button, content image, back view and fault-record view all go to
 * the activity's single onClick, which tells them apart by view id.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.view.RectangleView;

// Generated code from Butter Knife. Do not modify!
public class CarViewActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.CarViewActivity> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.CarViewActivity target, Object source) {
    View view;
    // The quoted descriptions name fields other than the ones assigned; they serve only as text in
    // the error raised when an id is missing.
    view = finder.findRequiredView(source, R.id.toptitle, "field 'mTitleTV'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.upLoadBtn, "field 'mUpLoadBtn' and method 'onClick'");
    target.uploadBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The content image is both stored and clickable; its taps reach the card_content case of
    // onClick.
    view = finder.findRequiredView(source, R.id.card_content, "field 'mContentImageView' and method 'onClick'");
    target.contentImage = (RectangleView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back and fault-record views get only a click listener and no field, which is why reset
    // clears just three fields.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.faultrecoad, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public void reset(zl.fszl.yt.cn.fs.activity.CarViewActivity target) {
    target.titleTv = null;
    target.uploadBtn = null;
    target.contentImage = null;
  }
}
