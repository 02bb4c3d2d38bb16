/*
 * Binds CouponActivity's back button, title, right-hand action button, coupon list and empty-tips
 * text by resource id. The back and right buttons both forward clicks to the activity's single
 * onClick, which tells them apart by view id. reset drops all five references.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class CouponActivity$$ViewInjector implements ButterKnife.Injector<CouponActivity>
{
    public void inject(ButterKnife.Finder finder, final CouponActivity target, Object source)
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
        target.titleText = ((TextView)finder.findRequiredView(source, R.id.toptitle, "field 'mTitleTv'"));
        // faultrecoad is the right-hand text button, which CouponActivity.onClick maps to
        // useDefaultCoupon.
        View rightView = finder.findRequiredView(source, R.id.faultrecoad, "field 'mRightBtn' and method 'onClick'");
        target.rightButton = ((TextView)rightView);
        rightView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
        target.couponList = ((ListView)finder.findRequiredView(source, R.id.lv_coupon, "field 'mCouponLv'"));
        // The activity shows tipsText in place of couponList when there are no coupons.
        target.tipsText = ((TextView)finder.findRequiredView(source, R.id.lr_coupon, "field 'mCouponTipsTv'"));
    }

    public void reset(CouponActivity target)
    {
        target.backButton = null;
        target.titleText = null;
        target.rightButton = null;
        target.couponList = null;
        target.tipsText = null;
    }
}
