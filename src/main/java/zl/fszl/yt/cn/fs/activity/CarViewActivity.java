/*
 * Lets the user pick one photo for the document type named by the FILE_DESC extra, showing a
 * sample image until then, and uploads a saved copy of it. Tapping the image opens the picker, or
 * a full-size preview once a photo is chosen. The picker's result in onActivityResult decodes the
 * photo, saves a copy at filePath and sets hasImage. The upload button sends that copy through
 * UploadFileAction, and the outcome arrives as an UploadFileEvent in onEventMainThread, which sets
 * uploaded and puts the button into its waiting-for-review state. The saved copy is deleted in
 * onDestroy.
 */
package zl.fszl.yt.cn.fs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.R;
import zl.fszl.yt.cn.fs.action.UploadFileAction;
import zl.fszl.yt.cn.fs.activity.base.MyBaseActivity;
import zl.fszl.yt.cn.fs.util.BitmapDecodeUtil;
import zl.fszl.yt.cn.fs.util.DialogUtil;
import zl.fszl.yt.cn.fs.util.SPUtil;
import zl.fszl.yt.cn.fs.util.ToastUtil;
import zl.fszl.yt.cn.fs.view.RectangleView;

public class CarViewActivity extends MyBaseActivity {
    public Button uploadBtn;
    public TextView titleTv;
    public RectangleView contentImage;
    DialogUtil dialog;

    private  final String className=CarViewActivity.class.getName();
    private UploadFileAction uploadAction;
    private String filePath;
    private String fileDesc; //文件描述（证件类型）
    private String uploadType;
    private String selectedPath;//用户选择的图片文件路径
    private boolean hasImage;//是否选择图片，避免载入空白图片
    private boolean uploaded;//初始状态为未上传，true为已经成功上传文件，false为未上传
    private int sampleRes;//示例图片资源
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_view);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        titleTv.setText("用户认证");
        uploadAction = new UploadFileAction();
        dialog = new DialogUtil(this);
        //初始化对话框
        dialog.showProgressWithMessage("上传中...");
        fileDesc=getIntent().getStringExtra("FILE_DESC");
        // FILE_DESC must be present, since switching on a null String throws NullPointerException;
        // an unlisted value leaves sampleRes at 0 and uploadType null.
        switch (fileDesc) {
            case "IDCardFront":
                sampleRes=R.mipmap.id_card;
                uploadType="UploadIDCardFront";
                Log.e(className,"身份证件");
                break;
            case "Driver_License":
                sampleRes=R.mipmap.dev_card;
                uploadType="UploadDriverLicense";
                Log.e(className,"驾驶证件");
                break;
            case "Portrait":
                sampleRes=R.mipmap.pro_card;
                uploadType="UploadPortrait";
                Log.e(className,"个人证件");
                break;
        }
        //加载图片
        contentImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                contentImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = contentImage.getWidth();
                int height = contentImage.getHeight();
                Bitmap bitmap = BitmapDecodeUtil.decodeSampledBitmapFromResource(getResources(), sampleRes, width, height);
                contentImage.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        // Only the saved copy at filePath is deleted; the photo at selectedPath is left in place.
        if (!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            file.delete();
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upLoadBtn:
                // The progress shows before validation: the invalid branch dismisses it at once,
                // while after an upload call it stays until onEventMainThread dismisses it.
                dialog.showCurrentProgress();//上传照片
                if (TextUtils.isEmpty(filePath) || !hasImage) {//为提示用户提交图片
                    Log.e(className,"file path is invalid");
                    ToastUtil.showToast(this,"点击示例照片进行照片选择");
                    dialog.dismissCurrentProgress();
                } else if (!TextUtils.isEmpty(filePath)){
                    File file = new File(filePath);
                    String accountId = SPUtil.getString2(this,"accountId");
                    // The account id is read through SPUtil under the key accountId and sent with
                    // the file, its description and uploadType.
                    uploadAction.uploadFile(file, fileDesc, accountId, uploadType);
                }else {
                    ToastUtil.showToast(this,"未知异常，请稍后再试");
                }
                break;
            case R.id.card_content:
                // Three cases: a chosen photo not yet uploaded opens the preview, an uploaded one
                // shows a toast, and otherwise the picker opens.
                if (hasImage&&!uploaded){
                    //将图片传递给下一个页面
                    Intent intent = new Intent(this, Original_ImageActivity.class);
                    intent.putExtra("Original_bitmap", selectedPath);
                    // Request code 1 marks the preview; onActivityResult reopens the picker when
                    // it returns RESULT_OK.
                    startActivityForResult(intent, 1);//打开放大图片跳转指令
                    overridePendingTransition(R.anim.normal_dialog_enter, 0);
                }else{
                    if (uploaded)
                        ToastUtil.showToast(this,"照片已经成功上传，请耐心等待审核结果");
                    else
                        pickImage();
                }

                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a list of which only the first path is used.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {//从选择照片页面返回结果
            //接受传递数据
            ArrayList<String> select = (ArrayList<String>) data.getSerializableExtra("outputList");
            String path = select.get(0);
            // The chosen photo is decoded via decodeSampledBitmap with 384 and 512 as size
            // arguments and shown at once, even if saving its copy later fails.
            Bitmap bitmap = BitmapDecodeUtil.decodeSampledBitmap(path, 384, 512);
            contentImage.setImageBitmap(bitmap);
            selectedPath=path;
            // filePath is cleared before saving so a failed decode or save leaves hasImage false
            // and blocks the upload.
            filePath=null;
            if (bitmap!=null){
                try {
                    // Keeps the original extension, dot included, for the saved copy; a path
                    // without a dot leaves no copy.
                    String name = path.substring(path.lastIndexOf('.'));
                    filePath= BitmapDecodeUtil.saveBitmap(bitmap, uploadType,name);
                } catch (IOException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            hasImage=filePath!=null;//已选择图片并保存了副本
            // A new photo re-enables the button and restores its upload label after an earlier
            // successful upload disabled it.
            if (!uploadBtn.isEnabled())//将等待审核状态替换为上传照片
            uploadBtn.setEnabled(true);
            uploadBtn.setText("上传照片");
        }else if (resultCode==RESULT_CANCELED&&requestCode==ImageSelectorActivity.REQUEST_IMAGE&&!TextUtils.isEmpty(selectedPath)&&uploaded){
            hasImage=true;//已选择图片

            uploadBtn.setText("照片审核中");
            if (uploadBtn.isEnabled())
                uploadBtn.setEnabled(false);
            if (!uploaded)
                uploaded=true;
        }
        if (resultCode==RESULT_OK&&requestCode==1){
            pickImage();
        }
    }
    @Subscribe
    public void onEventMainThread(UploadFileAction.UploadFileEvent event) {

        Log.e(className, "UpLoadFile Event:result Code " + event.getResultCode());
        dialog.dismissCurrentProgress();
        // Code 0 marks the photo uploaded and disables the button. Code -1 shows the event's own
        // message and -2 a timeout message, both leaving uploaded false. Any other code only
        // closes the progress.
        switch (event.getResultCode()) {
            case 0:
                ToastUtil.showToast(this,"照片上传成功");
                uploadBtn.setText("照片审核中");
                uploadBtn.setEnabled(false);
                uploaded=true;//成功上传
                hasImage=true;
                break;
            case -1:
                uploaded=false;
                Log.e(className,event.getErrMsg());
                ToastUtil.showToast(this,event.getErrMsg());
                break;
            case -2:
                uploaded=false;
                Log.e(className,event.getErrMsg());
                ToastUtil.showToast(this,"请求网络超时，照片上传失败");
                break;
        }
    }
    /**
     * 打开图片选择页面
     */
    public void pickImage() {
        // The result comes back through the REQUEST_IMAGE branches of onActivityResult.
        ImageSelectorActivity.start(this, 1, 2, true, true, false);//启动相册
    }
}
