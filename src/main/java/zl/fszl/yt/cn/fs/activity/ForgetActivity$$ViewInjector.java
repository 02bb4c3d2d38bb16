/*
 * Binds the forgot-password screen's views to ForgetActivity's fields and wires its clicks. inject
 * looks up each view by resource id through the Finder and casts it to the field's type. For the
 * back icon, the send-code text and the next button it installs a listener that forwards the click
 * to target.onClick, where the view id picks the action. reset clears the same seven fields, so
 * the activity keeps no view references after ButterKnife.reset.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ForgetActivity$$ViewInjector implements ButterKnife.Injector<ForgetActivity> {
  public void inject(ButterKnife.Finder finder, final ForgetActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every id used here must exist in activity_forget.
    view = finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.back, "field 'back' and method 'onClick'");
    target.backIcon = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    target.titleText = (TextView) finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.toptitle, "field 'toptitle'");
    target.faultRecordText = (TextView) finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.faultrecoad, "field 'faultrecoad'");
    target.mobileInput = (EditText) finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.login_et_mobile, "field 'loginEtMobile'");
    target.codeInput = (EditText) finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.login_et_code, "field 'loginEtCode'");
    view = finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.sendCodeButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, zl.fszl.yt.cn.fs.R.id.go_btn, "field 'btUse' and method 'onClick'");
    target.goButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  public void reset(ForgetActivity target) {
    target.backIcon = null;
    target.titleText = null;
    target.faultRecordText = null;
    target.mobileInput = null;
    target.codeInput = null;
    target.sendCodeButton = null;
    target.goButton = null;
  }
}
