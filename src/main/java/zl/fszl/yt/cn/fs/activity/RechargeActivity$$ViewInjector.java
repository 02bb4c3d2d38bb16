/*
 * Binds the recharge screen's views to RechargeActivity fields and sends taps on the back icon and
 * the recharge button to RechargeActivity.onClick. reset nulls every field that inject set, and
 * RechargeActivity.onDestroy calls it through ButterKnife.reset.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class RechargeActivity$$ViewInjector implements ButterKnife.Injector<RechargeActivity>
{
	public void inject(ButterKnife.Finder finder, final RechargeActivity target, Object source)
	{
		View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        target.toptitle = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
        target.faultrecoad = (TextView) finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad'");
        // radiobutton2 becomes wechatRadio and radiobutton3 becomes alipayRadio.
        // RechargeActivity.onClick compares their ids with payGroup's checked id to pick the
        // payment path, so swapping these ids in the layout swaps the payment methods.
        target.wechatRadio = (RadioButton) finder.findRequiredView(source, R.id.radiobutton2, "field 'radiobutton2'");
        target.alipayRadio = (RadioButton) finder.findRequiredView(source, R.id.radiobutton3, "field 'radiobutton3'");
        target.payGroup = (RadioGroup) finder.findRequiredView(source, R.id.radiogroup1, "field 'radiogroup1'");
        target.etZfbMoney = (EditText) finder.findRequiredView(source, R.id.et_zfb_money, "field 'etZfbMoney'");
        // Besides the click listener, the activity disables and re-enables btRecharge to block
        // repeated requests.
        view = finder.findRequiredView(source, R.id.bt_Recharge, "field 'btRecharge' and method 'onClick'");
        target.btRecharge = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        // These three labels are filled in RechargeActivity.onCreate from the intent extras and
        // the recharge type.
        target.tvRecharge = (TextView) finder.findRequiredView(source, R.id.recharge_sum_tv, "field 'tvRecharge'");
        target.mRechargeType = (TextView) finder.findRequiredView(source, R.id.rechargeType_tv, "field 'mRechargeType'");
        target.mRechargeTips = (TextView) finder.findRequiredView(source, R.id.recharge_tips_tv, "field 'mRechargeTips'");
	}

	public void reset(RechargeActivity target)
	{
		target.back = null;
		target.toptitle = null;
		target.faultrecoad = null;
		target.wechatRadio = null;
		target.alipayRadio = null;
		target.payGroup = null;
		target.etZfbMoney = null;
		target.btRecharge = null;
		target.tvRecharge = null;
        target.mRechargeType = null;
        target.mRechargeTips = null;
	}
}
