/*
 * Wires LoginActivity's views for ButterKnife: inject looks up each view by id in the given
 * source, stores it in the matching field of the target, and for five of them attaches a click
 * listener that forwards to the target's single onClick method. reset clears the same eight
 * fields. inject must run after the layout holding these ids is in place, since every lookup is
 * required.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class LoginActivity$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.activity.LoginActivity> {
  /**
   * The finder and source decide where ids are searched; each findRequiredView call fails with the
   * quoted description when the id is absent, so a missing view stops injection at that step.
   */
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.activity.LoginActivity target, Object source) {
    View view;
    target.loginEtMobile = (EditText) finder.findRequiredView(source, R.id.login_et_mobile, "field 'loginEtMobile'");
    target.loginEtCode = (EditText) finder.findRequiredView(source, R.id.login_et_code, "field 'loginEtCode'");
    // One local is reused: the found view is both cast into the field and given the listener, so
    // the cast type must fit the layout element.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.go_btn, "field 'btUse' and method 'onClick'");
    target.btUse = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The view with id faultrecoad is stored in registerText.
    view = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad' and method 'onClick'");
    target.registerText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fast, "field 'fast' and method 'onClick'");
    target.fast = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.toptitle = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
  }

  /**
   * Nulls every injected field; the listeners attached in inject stay on the views.
   */
  public void reset(zl.fszl.yt.cn.fs.activity.LoginActivity target) {
    target.loginEtMobile = null;
    target.loginEtCode = null;
    target.tvCode = null;
    target.btUse = null;
    target.back = null;
    target.registerText = null;
    target.fast = null;
    target.toptitle = null;
  }
}
