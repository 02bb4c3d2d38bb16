/*
 * Lets the user choose a coupon for one order, whose id arrives in the order_Id intent extra.
 * Loading goes through CouponAdapter: onStart, a network reconnect and a tap on the error view
 * each show the LOADING dialog and call fetchCoupons. showCoupons and setupEmptyView are public
 * and are not called in this file; both dismiss that dialog and switch which views are visible.
 * Tapping a row calls useCoupon with that coupon's ID, and the right-hand button calls
 * useDefaultCoupon.
 */
package zl.fszl.yt.cn.fs.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.adapter.CouponAdapter;
import zl.fszl.yt.cn.fs.bean.GetCouponsByOrderResp;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.model.CouponModel;
import zl.fszl.yt.cn.fs.util.CommonViewHolder;
import zl.fszl.yt.cn.fs.util.DialogUtil;

public class CouponActivity extends MyBaseActivity {
    ImageView backButton;
    TextView titleText;
    TextView rightButton;
    ListView couponList;
    TextView tipsText;

    private CouponAdapter adapter;
    /**
     * Set only when showCoupons receives a model that has coupons; the list adapter reads this
     * field for every row.
     */
    private List<GetCouponsByOrderResp.ListEntity> coupons;
    private String orderId;
    private DialogUtil dialog;
    /**
     * Inflated from the ViewStub on the first setupEmptyView call and kept afterwards, because the
     * stub leaves the view hierarchy once it is inflated.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("order_Id");
        dialog = new DialogUtil(this);
        // Registers the dialog under the LOADING tag; later calls show or dismiss it by that tag.
        dialog.showProgressWithTag("LOADING", "加载中，请稍后...");
        setTitles();
        AppManager.getInstance().addActivity(this);
        // Created here in onCreate, before onStart calls fetchCoupons on it.
        adapter = new CouponAdapter(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        dialog.release();
        // The null check covers an onCreate that stopped before the adapter was created.
        if (adapter!=null)
            adapter.unregisterEvents();
        ButterKnife.reset(this);
    }

    private void setTitles() {
        titleText.setText("可用优惠劵");
        rightButton.setText("取消优惠劵");
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialog.showDialog("LOADING");
        adapter.fetchCoupons(orderId);
    }

    public void showCoupons(CouponModel coups) {
        // A null result is replaced with a CouponModel built from null, so hasCoupons can be
        // called without a null check.
        if (coups==null)
            coups = new CouponModel(null);
        if (!coups.hasCoupons()) {
            couponList.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            couponList.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            coupons = coups.getCoupons();
            setupList();
        }
        dialog.dismissDialog("LOADING");
        // Hides the error view if an earlier failure inflated it.
        if (emptyView!=null)
            emptyView.setVisibility(View.GONE);
    }
    public void setupEmptyView() {
        dialog.dismissDialog("LOADING");
        ViewStub viewStub = (ViewStub) findViewById(R.id.stub);
        // The stub is found only the first time. On later calls findViewById returns null and the
        // existing emptyView is reused.
        if (viewStub != null) {
            emptyView = viewStub.inflate();
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the dialog and hides this view, then retries the load for the same
                    // order.
                    dialog.showDialog("LOADING");
                    emptyView.setVisibility(View.GONE);
                    adapter.fetchCoupons(orderId);
                }
            });
        }

    }
    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkConnected() {
        // skipReload comes from the base class; when it is false, a reconnect repeats the load.
        if (!skipReload) {
            dialog.showDialog("LOADING");
            adapter.fetchCoupons(orderId);
        }
    }

    private void setupList(){
        // A new BaseAdapter is attached after each successful load. It reads the coupons field
        // directly on every call rather than keeping its own list.
        couponList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return coupons == null ? 0 : coupons.size();
            }

            @Override
            public Object getItem(int position) {
                return coupons.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CommonViewHolder commonViewHolder = CommonViewHolder.getHolder(convertView,parent.getContext(),R.layout.item_carsale);
                TextView textView = commonViewHolder.findView(R.id.tv_sale,android.widget.TextView.class);
                TextView tv_sale_money = commonViewHolder.findView(R.id.tv_sale_money,android.widget.TextView.class);
                TextView tv_sale_time = commonViewHolder.findView(R.id.tv_sale_time,android.widget.TextView.class);
                TextView tv_sale_model = commonViewHolder.findView(R.id.tv_sale_model,android.widget.TextView.class);
                String money = coupons.get(position).getMoney();
                // Only the whole part of the amount is shown: "20.50" becomes "20", and a value
                // without a dot is shown unchanged.
                textView.setText(money.contains(".") ? money.substring(0,money.indexOf(".")) : money);
                tv_sale_money.setText(coupons.get(position).getType());
                tv_sale_time.setText(coupons.get(position).getUsefulDay());
                tv_sale_model.setText(coupons.get(position).getDescribtion());
                return commonViewHolder.rootView;
            }
        });
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is gated by canClick; when it passes, the order id and the tapped
                // coupon's ID go to CouponAdapter.useCoupon.
                if (canClick())
                    adapter.useCoupon(orderId,coupons.get(position).getID());

            }
        });
    }

    public void onClick(View view) {
        if (canClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.faultrecoad:
                    adapter.useDefaultCoupon(orderId);
                    break;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity here, and the event is still passed to the default
        // handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing()) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
