/*
 * Shows the signed-in user's profile and lets the user change the avatar, open the password screen
 * or log out. Every onStart posts the account token to the personal-info endpoint and fills the
 * name and phone fields from the reply. A new avatar picked through ImageSelectorActivity is saved
 * as a resized copy, shown and uploaded, and the returned picture URL is then stored. Both
 * requests share one progress HUD, which is shown before the call and dismissed on each success,
 * failure and error path. LoginStatus.userName holds the avatar URL here, not a name.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.bean.DetailsResp;
import zl.fszl.yt.cn.fs.bean.UploadAvatarResp;
import zl.fszl.yt.cn.fs.ble.BLEActivity;
import zl.fszl.yt.cn.fs.fragment.LoginStatus;
import zl.fszl.yt.cn.fs.manager.AppManager;
import zl.fszl.yt.cn.fs.util.BitmapDecodeUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class DetailsActivity extends MyBaseActivity {
    ImageView backButton;
    TextView titleText;
    TextView rightText;
    TextView topPhoneText;
    TextView nameText;
    TextView phoneText;
    RelativeLayout pwdLayout;
    Button logoutButton;
    ImageView avatarImage;
    private final String TAG = DetailsActivity.class.getName();
    /**
     * The login token from LoginStatus, sent as AccountId in both requests.
     */
    private String accountId;
    private String userName;
    /**
     * Holds the picture URL from the most recent info or upload reply.
     */
    private String carPicUrl;
    private String tel;
    private KProgressHUD progressHud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details2);
        AppManager.getInstance().addActivity(this);
        ButterKnife.inject(this);
        titleText.setText("个人详情");
        progressHud = new KProgressHUD(this);
        // The HUD is cancellable, so the user can dismiss it while a request is still running.
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中，请稍后...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        String localPic = LoginStatus.getInstance().getUserName();
        accountId = LoginStatus.getInstance().getToken();
        // An empty stored URL falls back to the bundled default avatar, and Picasso also uses that
        // image as its error image if loading fails.
        if (!TextUtils.isEmpty(localPic)){
            Picasso.with(getApplicationContext()).load(localPic).error(R.mipmap.tx_03).into(avatarImage);
        }else {
            avatarImage.setImageBitmap(
                    BitmapDescriptorFactory.fromResource(R.mipmap.tx_03).getBitmap());
        }

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkConnected() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the password screen or the picker reloads the
        // details.
        loadPersonalInfo();
    }

    private void loadPersonalInfo() {
        progressHud.show();
        OkHttpUtils.post().url("http://203.0.113.10:8043/User/PersonalInfo")
                .addParams("AccountId",accountId)
                .build().execute(new Callback<DetailsResp>() {
            @Override
            public void onResponse(DetailsResp response) {
                handleDetails(response);
            }

            @Override
            public DetailsResp parseNetworkResponse(Response response) throws IOException {
                // An OkHttp body can be read only once, so it is turned into a string here and
                // then parsed with Gson.
                return parseDetails(response);
            }
            public DetailsResp parseDetails(Response response) throws IOException {
                String json = response.body().string();
                Log.e(TAG,json);
                return new Gson().fromJson(json,DetailsResp.class);
            }
            @Override
            public void onError(Call call, Exception e) {
                progressHud.dismiss();
                ToastUtil.showToast(getApplicationContext(),"连接服务器超时");
            }
            public void handleDetails(DetailsResp response){
                // Success is signalled by the string "true" in IsSuccess; any other value shows
                // the server's message instead.
                if (response.getIsSuccess().equals("true")){
                    progressHud.dismiss();
                    userName = response.getName();
                    tel = response.getTel();
                    carPicUrl = response.getCarPic();

                    // An empty name is shown as the unverified label rather than as a blank field.
                    if (userName.equals("")) {
                        nameText.setText("未认证");
                    }else {
                        nameText.setText(userName);
                    }
                    // The same phone number fills both the header line and the detail row.
                    phoneText.setText(tel);
                    topPhoneText.setText(tel);
                }else {
                    progressHud.dismiss();
                    ToastUtil.showToast(getApplicationContext(), response.getMessage());
                }

            }
        });

    }

    public void onClick(View v) {
        // canClick is checked first, and no view does anything when it returns false.
        if (!canClick()) return;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_image:
                // The picker's result comes back through onActivityResult with request code
                // REQUEST_IMAGE.
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.details_pwd:
                Intent intent = new Intent(getApplicationContext(), ForgetActivity.class);
                // The phone number is passed as the tel extra; it stays null until the first info
                // reply arrives.
                intent.putExtra("tel",tel);
                startActivity(intent);
                break;
            case R.id.logout:
                // Logout clears the stored account id and picture, marks LoginStatus as logged out
                // and posts it on EventBus, then closes BLEActivity through AppManager before
                // finishing this screen.
                SPUtil.putValue(this,"accountId","");
                SPUtil.putValue(this,"local_picture","");
                LoginStatus loginStatus = LoginStatus.getInstance();
                loginStatus.setLogin(false);
                EventBus.getDefault().post(loginStatus);
                AppManager.getInstance().finishActivity(BLEActivity.class);
                ToastUtil.showToast(this,"退出登录成功");
                DetailsActivity.this.finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // The picker returns its paths in outputList, and only the first one is used.
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            String filename = images.get(0);
            // Decodes a sampled bitmap and saves it under the accPic_fs name with the picked
            // file's suffix (".jpg" for photo.jpg). If saving throws, filename keeps the picked
            // path, so that file is shown and uploaded instead.
            Bitmap bitmap = BitmapDecodeUtil.decodeSampledBitmap(filename, 0, 0);
            try {
                filename = BitmapDecodeUtil.saveBitmap(bitmap, "accPic_fs", filename.substring(filename.lastIndexOf('.')));
            } catch (IOException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            avatarImage.setImageBitmap(BitmapFactory.decodeFile(filename));
            uploadAvatar(filename);
            // 返回选择后的本地图片路径
            Intent toLocal = new Intent().putExtra("LOCAL_PIC_PATH", filename);
            // Hands result code 1 and the local path to whatever started this screen.
            setResult(1, toLocal);
        }
    }

    public void uploadAvatar(String filename) {
        progressHud.show();
        File imageFile = new File(filename);
        // Sends the token and the image as the Avatar multipart part with an empty file name.
        OkHttpUtils.post().url("http://203.0.113.10:8043/User/UploadAvatar")
                .addParams("AccountId",accountId)
                .addFile("Avatar","",imageFile)
                .build().execute(new Callback<UploadAvatarResp>() {
            @Override
            public void onResponse(UploadAvatarResp response) {
                handleUpload(response);
            }

            @Override
            public UploadAvatarResp parseNetworkResponse(Response response) throws IOException {
                return parseUpload(response);
            }
            public UploadAvatarResp parseUpload(Response response) throws IOException {
                String json = response.body().string();
                return new Gson().fromJson(json,UploadAvatarResp.class);
            }
            @Override
            public void onError(Call call, Exception e) {
                progressHud.dismiss();
                ToastUtil.showToast(getApplicationContext(),"连接服务器超时");
            }
            public void handleUpload(UploadAvatarResp response){
                // The HUD is dismissed before the success check, so it closes on either outcome.
                progressHud.dismiss();
                if (response.getIsSuccess().equals("true")){
                    carPicUrl = response.getCarPic();
                    // A successful upload stores the returned URL under remote_picture and in
                    // LoginStatus, and onCreate loads that URL as the avatar on the next visit.
                    SPUtil.putValue(DetailsActivity.this,"remote_picture",carPicUrl);
                    LoginStatus.getInstance().setUserName(carPicUrl);
                }else {
                    ToastUtil.showToast(DetailsActivity.this, response.getMessage());
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: the activity finishes and the event is not passed on.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
