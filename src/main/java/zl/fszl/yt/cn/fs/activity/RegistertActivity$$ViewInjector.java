/*
 * Binds the registration screen's views to RegistertActivity's fields and routes clicks on four of
 * them to the activity's single onClick method. inject must run after the layout is set, because
 * it looks every view up in source. reset is the matching teardown, reached through
 * ButterKnife.reset when the activity is destroyed.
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

public class RegistertActivity$$ViewInjector implements ButterKnife.Injector<RegistertActivity>
{
    /**
     * Each lookup goes through findRequiredView, which throws if the id is absent from the layout.
     * The quoted description only feeds that error message, so a renamed layout id fails here and
     * not later with a null field.
     */
    public void inject(ButterKnife.Finder finder, final RegistertActivity activity, Object source)
    {
        View backView = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        activity.backIcon = ((ImageView)backView);
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.onClick(view);
            }
        });
        activity.titleView = ((TextView)finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'"));
        activity.faultView = ((TextView)finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'"));
        activity.mobileInput = ((EditText)finder.findRequiredView(source, R.id.fast_et_mobile, "field 'loginEtMobile'"));
        activity.pwdInput = ((EditText)finder.findRequiredView(source, R.id.login_et_pwd, "field 'loginEtPwd'"));
        activity.codeInput = ((EditText)finder.findRequiredView(source, R.id.fast_et_code, "field 'loginEtCode'"));
        // The same view object is both stored in the field and given the listener, so the cast and
        // the click wiring always refer to one widget.
        View codeView = finder.findRequiredView(source, R.id.fast_tv_code, "field 'tvCode' and method 'onClick'");
        activity.codeButton = ((TextView)codeView);
        codeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.onClick(view);
            }
        });
        View useView = finder.findRequiredView(source, R.id.fast_bt_use, "field 'btUse' and method 'onClick'");
        activity.useButton = ((Button)useView);
        useView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.onClick(view);
            }
        });
        activity.agreeCheckBox = ((CheckBox)finder.findRequiredView(source, R.id.fast_cb_agree, "field 'cbAgree'"));
        // The agreement link is wired for clicks but kept in no field, so reset below has nothing
        // of it to clear.
        finder.<View>findRequiredView(source, R.id.tvAgreement, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.onClick(view);
            }
        });
    }

    /**
     * Nulls all nine fields set by inject. After this, code that checks codeButton for null, such
     * as the countdown, sees the screen as gone.
     */
    public void reset(RegistertActivity activity)
    {
        activity.backIcon = null;
        activity.titleView = null;
        activity.faultView = null;
        activity.mobileInput = null;
        activity.pwdInput = null;
        activity.codeInput = null;
        activity.codeButton = null;
        activity.useButton = null;
        activity.agreeCheckBox = null;
    }
}
