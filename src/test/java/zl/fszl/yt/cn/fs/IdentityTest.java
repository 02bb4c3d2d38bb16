/*
 * Drives the identity screens against the account data that the AppRun rule's server holds: the
 * document status card, the single-document upload screen, the full-size preview and the credit
 * check. Tests log in through AppRun and open a screen. They wait on its views, then read both the
 * screen and run.server.state() to check that an upload or a status reached the server side.
 * Pictures are real JPEG files written into the TemporaryFolder and handed over as the picker's
 * "outputList" answer. Screens drop a second tap that comes too soon, so settle() runs between
 * taps on the same screen.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import zl.fszl.yt.cn.fs.activity.CarViewActivity;
import zl.fszl.yt.cn.fs.activity.Original_ImageActivity;
import zl.fszl.yt.cn.fs.activity.ZhimaCheckActivity;
import zl.fszl.yt.cn.fs.fragment.CarCommit_card;
import zl.fszl.yt.cn.fs.fragment.CarReward;
import zl.fszl.yt.cn.fs.server.StandInState;
import zl.fszl.yt.cn.fs.util.SPUtil;

/** Identity status, document uploads and the credit check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityTest {
    /**
     * Gives each test a fresh folder for the JPEG files that serve as picked pictures; JUnit
     * deletes it after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Gives each test its own app run and server; tests read and change run.server.state()
     * directly.
     */
    @Rule
    public final AppRun run = new AppRun();

    /** Lets the app's clock run a second, as between two taps of a user (the screens drop quicker taps). */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms on the main looper add up to one second of app time, and the 30 ms
        // sleep per round gives other threads about 300 ms of real time as well.
        for (int step = 0; step < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * Returns the view's shown text as a String so that contains and equals can be used on it; the
     * id must name a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statusShowsCheckedDocuments() throws Exception {
        // This account already has all three documents approved on the server, so the card only
        // has to load and show them.
        AppRun.login("13800138000", "123456");
        CarCommit_card card = AppRun.launch(CarCommit_card.class,
                new Intent(RuntimeEnvironment.getApplication(), CarCommit_card.class));
        assertTrue(AppRun.waitFor(() -> text(card, R.id.bt_upload_IDcard).contains("审核通过")));
        assertTrue(text(card, R.id.bt_upload_driverCard).contains("审核通过"));
        assertTrue(text(card, R.id.bt_upload_MyselfCard).contains("审核通过"));
        AppRun.screenshot(card, "identity-status");
        // Tapping an approved document gives a toast and starts no screen, so an approved document
        // cannot be uploaded again.
        card.findViewById(R.id.bt_upload_driverCard).performClick();
        assertEquals("驾驶证审核通过，无需重复上传", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void uploadedLicenceChangesStatus() throws Exception {
        // With auto-approve off, an upload stays under review, which is the state this test checks
        // for; 13900139000 starts with nothing uploaded.
        run.server.state().setAutoApprove(false);
        AppRun.login("13900139000", "123456");
        // Built through a controller so that the card can be paused and resumed later to make it
        // reload its status.
        ActivityController<CarCommit_card> controller = Robolectric.buildActivity(CarCommit_card.class,
                new Intent(RuntimeEnvironment.getApplication(), CarCommit_card.class)).setup();
        CarCommit_card card = controller.get();
        assertTrue(AppRun.waitFor(() -> text(card, R.id.bt_upload_driverCard).contains("未上传")));
        card.findViewById(R.id.bt_upload_driverCard).performClick();
        // The licence row shows not-uploaded, so its tap opens the upload screen for that
        // document.
        CarViewActivity view = (CarViewActivity) AppRun.next(card);

        // The sample picture opens the picker; it answers with a real image file.
        view.findViewById(R.id.card_content).performClick();
        Intent picker = shadowOf(view).getNextStartedActivity();
        assertEquals("com.yongchun.library.view.ImageSelectorActivity", picker.getComponent().getClassName());
        File picture = temp.newFile("licence.jpg");
        // The picture is 1600 by 1200. The upload screen shows it at width 800, half size, while
        // the full-size preview keeps all 1600.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // receiveResult matches the Intent the screen really started, so the answer takes the same
        // onActivityResult path that a picker's reply would.
        shadowOf(view).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
        ImageView shown = view.findViewById(R.id.card_content);
        assertEquals(800, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // A tap on the chosen picture shows it full size.
        settle();
        // Once a picture is chosen, the same sample view opens the preview instead of the picker;
        // aPictureLeftWithoutACopyIsNotUploaded checks the other case.
        view.findViewById(R.id.card_content).performClick();
        Original_ImageActivity original = (Original_ImageActivity) AppRun.next(view);
        ImageView full = original.findViewById(R.id.cardIv);
        assertEquals(1600, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());
        AppRun.screenshot(original, "identity-original");
        original.finish();

        // Settles again after the preview, so the upload tap is not taken as a repeat of the
        // previous tap.
        settle();
        view.findViewById(R.id.upLoadBtn).performClick();
        // The upload runs asynchronously. Once its success toast shows, the button reads under
        // review and is disabled, so the picture cannot be sent twice.
        assertTrue(AppRun.waitFor(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("照片审核中", text(view, R.id.upLoadBtn));
        assertFalse(view.findViewById(R.id.upLoadBtn).isEnabled());
        AppRun.screenshot(view, "identity-uploaded");
        StandInState state = run.server.state();
        // The server keeps both the new status and the file, under the account's document path.
        assertEquals(StandInState.UNDER_REVIEW, state.accounts.get("13900139000").driverLicence);
        assertNotNull(state.files.get("/Images/Documents/13900139000/Driver_License.jpg"));

        view.finish();
        // Pausing and resuming makes the card fetch the status again; only the licence changed,
        // and the ID card still shows not-uploaded.
        controller.pause().resume();
        assertTrue(AppRun.waitFor(() -> text(card, R.id.bt_upload_driverCard).contains("审核中")));
        assertTrue(text(card, R.id.bt_upload_IDcard).contains("未上传"));
    }

    @Test
    public void aPictureLeftWithoutACopyIsNotUploaded() throws Exception {
        AppRun.login("13900139000", "123456");
        CarViewActivity view = AppRun.launch(CarViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarViewActivity.class).putExtra("FILE_DESC", "Portrait"));
        // The first choice leaves a copy to upload. The second, named without an extension,
        // replaces it with none, so the upload tap below finds nothing and asks for a picture.
        choose(view, picture("portrait.jpg"));
        choose(view, picture("portrait")); // a name without an extension gives no copy
        settle();
        view.findViewById(R.id.upLoadBtn).performClick();
        assertEquals("点击示例照片进行照片选择", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server for the portrait.
        assertEquals(StandInState.NOT_UPLOADED, run.server.state().accounts.get("13900139000").portrait);

        choose(view, temp.newFile("notes.jpg")); // not a picture: nothing decodes
        settle();
        // An empty .jpg leaves the screen without a picture, so this tap is handled as if nothing
        // had been chosen.
        view.findViewById(R.id.card_content).performClick();
        assertEquals("the picker opens again, not the preview", "com.yongchun.library.view.ImageSelectorActivity",
                shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes a small 160 by 120 JPEG under the given name in the temporary folder.
     */
    private File picture(String name) throws Exception {
        File picture = temp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** Hands the screen the picker's answer, as the picker does. */
    private static void choose(CarViewActivity view, File picture) {
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // Calls onActivityResult directly with code 66, so no picker Intent has to be started
        // first.
        view.onActivityResult(66, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
    }

    @Test
    public void uploadWithoutPictureAsksForOne() throws Exception {
        AppRun.login("13900139000", "123456");
        CarViewActivity view = AppRun.launch(CarViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarViewActivity.class).putExtra("FILE_DESC", "Portrait"));
        AppRun.screenshot(view, "identity-upload");
        // With no picture chosen, the upload asks for one and sends nothing: the portrait status
        // stays unchanged and no file is stored.
        view.findViewById(R.id.upLoadBtn).performClick();
        assertEquals("点击示例照片进行照片选择", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(StandInState.NOT_UPLOADED, run.server.state().accounts.get("13900139000").portrait);
        assertTrue(run.server.state().files.isEmpty());
    }

    @Test
    public void creditCheckShowsScore() throws Exception {
        AppRun.login("13800138000", "123456");
        // The credit screen takes, as its extra, the account id that login saved.
        String accountId = SPUtil.getString2(RuntimeEnvironment.getApplication(), "accountId");
        ZhimaCheckActivity check = AppRun.launch(ZhimaCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZhimaCheckActivity.class).putExtra("account_id", accountId));
        assertTrue(AppRun.waitFor(() -> !text(check, R.id.tv_markNumber).isEmpty()));
        // The shown score must equal the score stored for the account, turned into text with
        // String.valueOf.
        assertEquals(String.valueOf(run.server.state().accounts.get("13800138000").creditScore),
                text(check, R.id.tv_markNumber));
        assertEquals("信用分达标，可免押金租车", text(check, R.id.tv_markGrade));
        AppRun.screenshot(check, "identity-credit");

        CarReward reward = AppRun.launch(CarReward.class, new Intent(RuntimeEnvironment.getApplication(), CarReward.class));
        assertEquals("芝麻信用", text(reward, R.id.toptitle));
        // A result with code 7 must be logged under the CreditApp tag and must leave the screen
        // open.
        reward.onActivityResult(7, Activity.RESULT_OK, new Intent());
        // get(0) takes the first entry for the tag, so this must be the first thing the screen
        // logs there.
        assertTrue(ShadowLog.getLogsForTag("CreditApp").get(0).msg.contains("7"));
        assertFalse(reward.isFinishing());
    }

    @Test
    public void pictureWhoseCopyCannotBeWrittenIsNotUploaded() throws Exception {
        // This test never logs in.
        CarViewActivity view = AppRun.launch(CarViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarViewActivity.class).putExtra("FILE_DESC", "Portrait"));
        // a folder stands where the copy goes
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/UploadPortrait.jpg").mkdirs());
        // The folder blocks the copy, so this choice leaves nothing to upload; the button still
        // reads as ready, yet the tap asks for a picture.
        choose(view, picture("portrait.jpg"));
        assertEquals("上传照片", text(view, R.id.upLoadBtn));
        settle();
        view.findViewById(R.id.upLoadBtn).performClick();
        assertEquals("no copy to upload", "点击示例照片进行照片选择", ShadowToast.getTextOfLatestToast());
    }
}
