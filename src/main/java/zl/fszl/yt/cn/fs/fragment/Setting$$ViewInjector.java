/*
 * Wires up Setting's text rows and buttons after its layout is set. inject looks up each id in
 * source and stores six views in the activity's package-visible fields. It also gives six
 * clickable views a listener that forwards to Setting.onClick, which dispatches on the view id.
 * reset clears the same six fields so the activity keeps no view references once it is torn down.
 */
package zl.fszl.yt.cn.fs.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

/**
 * Binds Setting's views to its fields by id. Every listed id must exist in the layout, because
 * each lookup goes through findRequiredView and the description string names the field or method it
 * serves.
 */
public class Setting$$ViewInjector implements ButterKnife.Injector<zl.fszl.yt.cn.fs.fragment.Setting> {
  public void inject(ButterKnife.Finder finder, final zl.fszl.yt.cn.fs.fragment.Setting target, Object source) {
    View view;
    // Each clickable row gets its own anonymous listener, but all of them call the same
    // target.onClick. Adding a row here therefore also needs a matching case in Setting.onClick,
    // or the click does nothing.
    view = finder.findRequiredView(source, R.id.about_Us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onClick'");
    target.feedback = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_valuation, "field 'rlValuation' and method 'onClick'");
    target.rlValuation = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_familiar, "field 'rlFamiliar' and method 'onClick'");
    target.rlFamiliar = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // These two views are display-only and get no listener; versionNumber is later filled with the
    // package version name.
    target.versionNumber = (TextView) finder.findRequiredView(source, R.id.version_number, "field 'versionNumber'");
    target.edition = (TextView) finder.findRequiredView(source, R.id.edition, "field 'edition'");
    // back and rl_addone are bound for clicks only and have no field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_addone, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  public void reset(zl.fszl.yt.cn.fs.fragment.Setting target) {
    // Only the fields are cleared; the listeners set in inject are not removed here.
    target.aboutUs = null;
    target.feedback = null;
    target.rlValuation = null;
    target.rlFamiliar = null;
    target.versionNumber = null;
    target.edition = null;
  }
}
