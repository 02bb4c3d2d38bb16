/*
 * Binds the quick-login screen's views into FastActivity's fields and releases them again. inject
 * looks up each required view by id in the given source and casts it into the matching target
 * field. For the back, get-code and login views it also installs a listener that forwards the
 * click to target.onClick, so one switch on the view id handles all three. reset nulls every field
 * that inject set, and the activity's callbacks rely on that to notice the screen is gone.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class FastActivity$$ViewInjector implements ButterKnife.Injector<FastActivity>
{
    public void inject(ButterKnife.Finder finder, final FastActivity target, Object source)
    {
        View view;
        // The description string only names the field and method in the error that is raised when
        // a required view is missing from the layout.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.backButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.titleView = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.faultRecordView = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
        target.mobileEdit = (EditText) finder.findRequiredView(source, R.id.login_et_mobile, "field 'loginEtMobile'");
        target.codeEdit = (EditText) finder.findRequiredView(source, R.id.login_et_code, "field 'loginEtCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.getCodeView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.go_btn, "field 'btUse' and method 'onClick'");
        target.useButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.agreeCheckBox = (CheckBox) finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    }

    /**
     * Must clear the same fields that inject filled, because FastActivity checks getCodeView for
     * null after this has run.
     */
    public void reset(FastActivity target)
    {
        target.backButton = null;
        target.titleView = null;
        target.faultRecordView = null;
        target.mobileEdit = null;
        target.codeEdit = null;
        target.getCodeView = null;
        target.useButton = null;
        target.agreeCheckBox = null;
    }
}
