/*
 * Checks the violation screens under Robolectric against the AppRun rule's test server. The tab
 * test reaches both pages of DisobeyActivity as children of the pager. It drags each XListView
 * with hand-made touch events and reads the private header and footer views by reflection. The
 * record tests log an account in, wait for EndorsementActivity's rows and open one by clicking it.
 * When a record is handled, the test compares the detail screen, the server's stored status and
 * the list after the result is handed back.
 */
package zl.fszl.yt.cn.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zl.fszl.yt.cn.fs.activity.DisobeyActivity;
import zl.fszl.yt.cn.fs.activity.EndorsementActivity;
import zl.fszl.yt.cn.fs.activity.PeccancyDetailActivity;
import zl.fszl.yt.cn.fs.view.Lview.XListView;

/** Traffic violations: the two tabs, the account's records, and handling one. */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void tabsSwitchAndEachListRefreshesAndLoadsMore() throws Exception {
        DisobeyActivity disobey = AppRun.launch(DisobeyActivity.class, new Intent());
        ViewPager pager = disobey.findViewById(R.id.vp);
        // The pager holds both pages at once, so each tab's list is reached by child index with no
        // swiping.
        assertEquals(2, pager.getChildCount());
        disobey.findViewById(R.id.wk_ll).performClick();
        // Runs the work the click posted to the main looper, so the page switch is applied before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
        for (int page = 0; page < 2; page++) {
            XListView list = pager.getChildAt(page).findViewById(R.id.xListView);
            // A press at y 10 dragged to y 400, a 390-pixel pull, must change the header label
            // before the finger lifts.
            touch(list, MotionEvent.ACTION_DOWN, 10);
            touch(list, MotionEvent.ACTION_MOVE, 400);
            assertEquals("松开刷新", label(list, "headerView"));
            touch(list, MotionEvent.ACTION_UP, 400);
            // Checked right after the release with no waiting, so each tab's refresh must finish
            // during the touch dispatch.
            assertEquals("the tab's refresh did not end", "下拉刷新", label(list, "headerView"));
            // Reports the list as idle directly, without scrolling it, and again expects the
            // footer label back at once.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertEquals("the tab's load did not end", "加载更多", label(list, "footerView"));
        }
    }

    @Test
    public void recordsListTheAccountsViolationsAndOpenOne() {
        AppRun.login("13800138000", "123456");
        EndorsementActivity records = AppRun.launch(EndorsementActivity.class, new Intent());
        assertTrue(AppRun.waitFor(() -> AppRun.shown(records).contains("违反禁令标志指示")));
        // The second row's own text must hold its record but not the summary, so the total line
        // sits outside the rows.
        String second = AppRun.shown(((ViewGroup) records.findViewById(R.id.ls_mylist)).getChildAt(1));
        assertTrue(second, second.contains("违规停车") && second.contains("上海市静安区南京西路") && !second.contains("共2条"));
        // Totals over both records are shown with one decimal place, while the detail screen shows
        // a single fine with two.
        assertTrue(AppRun.shown(records).contains("共2条违章信息，累计罚金：350.0元,累计扣分：3.0分"));
        Activity detail = openRecord(records, 1);
        assertTrue(detail instanceof PeccancyDetailActivity);
        String text = AppRun.shown(detail);
        assertTrue(text, text.contains("违规停车") && text.contains("上海市静安区南京西路")
                && text.contains("150.00元") && text.contains("待处理"));
    }

    @Test
    public void handlingARecordIsStoredAndShownInTheList() {
        AppRun.login("13800138000", "123456");
        EndorsementActivity records = AppRun.launch(EndorsementActivity.class, new Intent());
        AppRun.waitFor(() -> AppRun.shown(records).contains("违规停车"));
        Activity detail = openRecord(records, 0);
        detail.findViewById(R.id.tvDone).performClick();
        TextView state = detail.findViewById(R.id.tvState);
        assertTrue(AppRun.waitFor(() -> "审核中".contentEquals(state.getText())));
        // The first row's record must be the account's first stored violation, now with status 2.
        assertEquals("2", run.server.state().accounts.get("13800138000").violations.get(0).status);
        detail.onBackPressed();
        // Robolectric does not pass results between activities by itself, so the detail screen's
        // result code and Intent are handed to the list here.
        shadowOf(records).receiveResult(detail.getIntent(),
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(AppRun.shown(records).contains("审核中"));
    }

    @Test
    public void anAccountWithoutViolationsSeesTheEmptyNote() {
        AppRun.login("13900139000", "123456");
        EndorsementActivity records = AppRun.launch(EndorsementActivity.class, new Intent());
        assertTrue(AppRun.waitFor(() -> AppRun.shown(records).contains("暂无违章记录")));
    }

    private static Activity openRecord(EndorsementActivity records, int position) {
        ViewGroup list = records.findViewById(R.id.ls_mylist);
        list.getChildAt(position).performClick();
        return AppRun.next(records);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Reads a private TextView field of XListView by name; a renamed field fails with
     * NoSuchFieldException.
     */
    private static String label(XListView list, String name) throws Exception {
        Field field = XListView.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((TextView) field.get(list)).getText().toString();
    }
}
