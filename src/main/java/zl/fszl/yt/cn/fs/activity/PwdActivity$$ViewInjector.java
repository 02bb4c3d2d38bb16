/*
 * Binds the password-change screen's views to PwdActivity fields, and sends taps on the back icon
 * and the confirm button to PwdActivity.onClick. The reset method nulls the same six fields, so
 * the activity stops holding the views.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class PwdActivity$$ViewInjector implements ButterKnife.Injector<PwdActivity>
{
	public void inject(ButterKnife.Finder finder, final PwdActivity target, Object source)
	{
		View view;
		// findRequiredView fails at once if the layout lacks the id, so a renamed layout id shows
		// up when the screen opens.
		view = finder.findRequiredView(source, R.id.back, "field \'back\' and method \'onClick\'");
		target.back = (ImageView)view;
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
		target.toptitle = (TextView)finder.findRequiredView(source, R.id.toptitle, "field \'toptitle\'");
		target.faultrecoad = (TextView)finder.findRequiredView(source, R.id.faultrecoad, "field \'faultrecoad\'");
		target.etPwd1 = (EditText)finder.findRequiredView(source, R.id.et_pwd1, "field \'etPwd1\'");
		target.etPwd2 = (EditText)finder.findRequiredView(source, R.id.et_pwd2, "field \'etPwd2\'");
		// The view with id go_btn is stored in the field named btUse, so onClick tells the two
		// buttons apart by id, not by field.
		view = finder.findRequiredView(source, R.id.go_btn, "field \'btUse\' and method \'onClick\'");
		target.btUse = (Button)view;
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
	}

	public void reset(PwdActivity target)
	{
		target.back = null;
		target.toptitle = null;
		target.faultrecoad = null;
		target.etPwd1 = null;
		target.etPwd2 = null;
		target.btUse = null;
	}
}
