/*
 * Binds FeedBackActivity's layout views into its fields and clears them again. inject looks up
 * each required view by id, casts it into the target field and routes clicks from the back and
 * submit views to target.onClick, which tells them apart by view id. reset nulls the same six
 * fields when the activity is torn down.
 */
package zl.fszl.yt.cn.fs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class FeedBackActivity$$ViewInjector implements ButterKnife.Injector<FeedBackActivity>
{
    public void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source)
    {
        View view;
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
        target.opinionEdit = (EditText) finder.findRequiredView(source, R.id.feedback_et_opinion, "field 'feedbackEtOpinion'");
        target.wordCountView = (TextView) finder.findRequiredView(source, R.id.feedback_tv_Words, "field 'feedbackTvWords'");
        // The submit button is both kept as a field and wired to onClick, so its id has to match
        // the feedback_btn_Submit case there.
        view = finder.findRequiredView(source, R.id.feedback_btn_Submit, "field 'feedbackBtnSubmit' and method 'onClick'");
        target.submitButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears exactly the fields inject assigned, leaving the activity with no references to the
     * released views.
     */
    public void reset(FeedBackActivity target)
    {
        target.backButton = null;
        target.titleView = null;
        target.faultRecordView = null;
        target.opinionEdit = null;
        target.wordCountView = null;
        target.submitButton = null;
    }
}
