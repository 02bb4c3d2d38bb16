/*
 * Binds DetailsActivity's nine view fields by resource id. Four of them (the back button, the
 * password row, the logout button and the avatar image) also get click listeners that all call the
 * activity's onClick, which switches on the view id. reset sets every field to null but leaves
 * those listeners in place.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class DetailsActivity$$ViewInjector implements ButterKnife.Injector<DetailsActivity>
{
    /**
     * Each id must be present in the inflated layout; a missing one makes findRequiredView throw
     * before the later fields are assigned.
     */
    public void inject(ButterKnife.Finder finder, final DetailsActivity target, Object source)
    {
        View backView = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.backButton = ((ImageView)backView);
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
        target.titleText = ((TextView)finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'"));
        target.rightText = ((TextView)finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'"));
        // tv_details_name is bound to topPhoneText, and DetailsActivity writes the phone number
        // into it rather than a name.
        target.topPhoneText = ((TextView)finder.findRequiredView(source, R.id.tv_details_name, "field 'tvDetailsName'"));
        target.nameText = ((TextView)finder.findRequiredView(source, R.id.details_name2, "field 'detailsName2'"));
        target.phoneText = ((TextView)finder.findRequiredView(source, R.id.details_phone, "field 'detailsPhone'"));
        // The whole password row is clickable, and onClick opens the password screen from it.
        View pwdView = finder.findRequiredView(source, R.id.details_pwd, "field 'detailsPwd' and method 'onClick'");
        target.pwdLayout = ((RelativeLayout)pwdView);
        pwdView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
        View logoutView = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
        target.logoutButton = ((Button)logoutView);
        logoutView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
        // Tapping the avatar starts the image picker from onClick.
        View imageView = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
        target.avatarImage = ((ImageView)imageView);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
    }

    public void reset(DetailsActivity target)
    {
        target.backButton = null;
        target.titleText = null;
        target.rightText = null;
        target.topPhoneText = null;
        target.nameText = null;
        target.phoneText = null;
        target.pwdLayout = null;
        target.logoutButton = null;
        target.avatarImage = null;
    }
}
