/*
 * Lists the user's invoices. The account id is read from stored preferences, a POST request
 * fetches every invoice for it, and the reply either fills a ListView or swaps it for an
 * empty-state panel. The list adapter reads from the shared bills field, which bindResult replaces
 * on each successful load. Tapping a row opens BillDetailsActivity with that row's invoice id, and
 * the back icon finishes the screen.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.BillHistoryResp;
import zl.fszl.yt.cn.fs.util.CommonViewHolder;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class BillHistoryActivity extends MyBaseActivity {


    ImageView backButton;
    TextView titleText;
    TextView faultRecord;
    ListView billListView;
    LinearLayout emptyLayout;


    /**
     * Read in initTitle through SPUtil.getString2 under the key "accountId" and sent as the
     * AccountId parameter of the request.
     */
    private String accountId;
    /**
     * Backing list for the adapter and the row click handler; it is null until a successful load
     * and is replaced whole by each one.
     */
    private List<BillHistoryResp.ListBean> bills;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_history);
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Order matters here: initTitle stores accountId, which loadInvoices then sends.
        initTitle();
        loadInvoices();
    }

    private void loadInvoices() {
        OkHttpUtils.post().url("http://203.0.113.10:8043/User/GetAllInvoices").addParams("AccountId", accountId).build().execute(new Callback<BillHistoryResp>() {
            @Override
            public void onResponse(BillHistoryResp response) {
                bindResult(response);
            }

            @Override
            public BillHistoryResp parseNetworkResponse(Response response) throws IOException {
                return parseBody(response);
            }

            BillHistoryResp parseBody(Response response) throws IOException {
                String responseBody = response.body().string();
                return new Gson().fromJson(responseBody, BillHistoryResp.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only a toast is shown; the list or empty panel keeps its previous state.
                ToastUtil.show(BillHistoryActivity.this, "链接服务器超时");
            }

            void bindResult(BillHistoryResp result) {
                // Both handled outcomes need isSuccess equal to "true": resut_code "success" shows
                // the list and "false" shows the empty panel. Any other combination, such as
                // isSuccess "false", changes nothing on screen.
                if (result.getIsSuccess().equals("true") && result.getResut_code().equals("success")) {
                    bills = result.getList();
                    showBillList();
                } else if (result.getIsSuccess().equals("true") && result.getResut_code().equals("false")) {
                    billListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initTitle() {
        titleText.setText("开票历史");
        accountId = SPUtil.getString2(getApplicationContext(), "accountId");
    }


    /**
     * Builds a new adapter over bills each time it is called, so a reload replaces the old adapter
     * rather than updating it.
     */
    private void showBillList() {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero rows, so the list shows nothing rather than failing
                // before data arrives.
                return bills == null ? 0 : bills.size();
            }

            @Override
            public Object getItem(int position) {
                return bills.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The holder is built from convertView, the row layout and the parent's context,
                // and the four text views are then looked up through it.
                CommonViewHolder holder = CommonViewHolder.getHolder(convertView, parent.getContext(), R.layout.item_billhistory);
                TextView content = holder.findView(R.id.tv_billContent, TextView.class);
                TextView money = holder.findView(R.id.tv_billMoney, TextView.class);
                TextView status = holder.findView(R.id.tv_billStatus, TextView.class);
                TextView time = holder.findView(R.id.tv_billTime, TextView.class);
                content.setText(bills.get(position).getContent());
                // The amount gets a 元 suffix, so 120 is shown as 120元.
                money.setText(bills.get(position).getMoney() + "元");
                status.setText(bills.get(position).getStatus());
                time.setText(bills.get(position).getTime());
                return holder.rootView;
            }
        };
        billListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The row position indexes bills directly, as the adapter does, so a click opens the
        // invoice shown at that position.
        billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent details = new Intent(BillHistoryActivity.this, BillDetailsActivity.class);
                // The extra key "invoiceId" is the one BillDetailsActivity reads in its initTitle.
                details.putExtra("invoiceId", bills.get(position).getInvoiceId());
                startActivity(details);
            }
        });
    }


    /**
     * Only the back icon is wired to this handler; any other id falls to the default case and is
     * ignored.
     */
    public void onClick(View view) {
        if (canClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
