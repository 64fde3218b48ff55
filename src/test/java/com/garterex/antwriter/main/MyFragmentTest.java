/*
 * Tests the rows of the 我的 tab against a local WriterServer and a cleared database. Every test
 * opens MainActivity through openMyTab, which keeps its controller in mMain. tearDown destroys
 * that activity before it stops the server. Rows that answer with a toast are driven through
 * toastAfterClick, which counts toasts before the click so an earlier toast cannot satisfy the
 * wait.
 */
package com.garterex.antwriter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.about.activity.AboutActivity;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.main.fragment.BookRackFragment;
import com.garterex.antwriter.main.fragment.MyFragment;
import com.garterex.antwriter.recyclebin.activity.BookRecycleBinActivity;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.tips.ProgressTipsDialog;
import com.garterex.antwriter.utils.SpUtils;
import com.garterex.server.WriterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The 我的 tab: 检查更新, 主题, 夜间模式, 共N本, 回收站 and the backup path rows. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private WriterServer mServer;
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.clearDatabase();
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Every test must have called openMyTab, otherwise mMain is null here.
        mMain.pause().stop().destroy();
        mServer.stop();
    }

    private MainActivity openMyTab() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.openMyTab(mMain.get());
        return mMain.get();
    }

    private static String menuText(MainActivity main, int menuId) {
        return ((TextView) main.findViewById(menuId).findViewById(R.id.tvMenuText)).getText().toString();
    }

    private static String toastAfterClick(MainActivity main, int rowId) {
        int shown = ShadowToast.shownToastCount();
        main.findViewById(rowId).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checkVersionRowAsksServerEvenForIgnoredVersion() throws Exception {
        MainActivity main = openMyTab();
        // The server has no newer version yet, so a manual check toasts 已经是最新版本了.
        assertEquals("已经是最新版本了", toastAfterClick(main, R.id.livCheckVersion));

        File apk = File.createTempFile("writer", ".apk");
        Files.write(apk.toPath(), UpdateVersionTest.APK);
        // The server now offers version code 2, named 1.1.0, with an apk written from
        // UpdateVersionTest.APK.
        mServer.setNewestVersion(2, "1.1.0", "新版本", false, apk);
        // A true flag stored under the version name marks 1.1.0 as ignored, yet the manual check
        // must still report it and show the update dialog.
        SpUtils.putBoolean(main, "1.1.0", true);
        assertEquals("发现新版本", toastAfterClick(main, R.id.livCheckVersion));
        assertNotNull(UpdateVersionTest.updateDialog(main));
        apk.delete();
    }

    @Test
    public void themePickerStoresSkinAndRendersOpenScreens() {
        // AboutActivity is opened before the theme change, so an already running screen must also
        // repaint.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        MainActivity main = openMyTab();
        int before = ((ColorDrawable) about.get().getWindow().getDecorView().getBackground()).getColor();
        main.findViewById(R.id.mvSkin).performClick();
        ListView skins = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The picker lists three skins, and item 1 is 黑色主题.
        assertEquals(3, skins.getCount());
        assertEquals("黑色主题", skins.getItemAtPosition(1));
        skins.performItemClick(skins.getChildAt(1), 1, 1);
        AppTestSupport.settle();

        // The black skin's window colour must differ from the previous background and reach both
        // open activities, and the header takes the navigation-bar colour.
        int black = SkinsAttrsManager.getInstance().getWindow().getBgColor();
        assertNotEquals(before, black);
        assertEquals(black, ((ColorDrawable) about.get().getWindow().getDecorView().getBackground()).getColor());
        assertEquals(black, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(SkinsAttrsManager.getInstance().getNavigationBar().getBgColor(),
                ((ColorDrawable) main.findViewById(R.id.llHeadLayout).getBackground()).getColor());
        about.pause().stop().destroy();

        // A new start reads the stored choice.
        mMain.pause().stop().destroy();
        openMyTab().findViewById(R.id.mvSkin).performClick();
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void nightModeRowTogglesLabelAndIcon() {
        MainActivity main = openMyTab();
        ImageView icon = main.findViewById(R.id.mvDayAndNightMode).findViewById(R.id.ivMenuImage);
        assertEquals("夜间模式", menuText(main, R.id.mvDayAndNightMode));
        // The icon's bitmap records the resource it was decoded from, which tells ic_night_mode
        // from ic_day_mode.
        assertEquals(R.drawable.ic_night_mode, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());

        main.findViewById(R.id.mvDayAndNightMode).performClick();
        assertEquals("日间模式", menuText(main, R.id.mvDayAndNightMode));
        assertEquals(R.drawable.ic_day_mode, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
        // The row takes no click until the dimming animation has ended.
        assertFalse(main.findViewById(R.id.mvDayAndNightMode).isClickable());
        // Two seconds of main-looper time run the animation to its end and make the row clickable
        // again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(main.findViewById(R.id.mvDayAndNightMode).isClickable());

        // A second click returns the label to 夜间模式.
        main.findViewById(R.id.mvDayAndNightMode).performClick();
        assertEquals("夜间模式", menuText(main, R.id.mvDayAndNightMode));
    }

    @Test
    public void bookCountRowOpensBookRack() {
        // Two stored books make the row read 共2本.
        AppTestSupport.io(() -> DBHelper.createNewBook("一", "我", null));
        AppTestSupport.io(() -> DBHelper.createNewBook("二", "我", null));
        MainActivity main = openMyTab();
        assertEquals("共2本", menuText(main, R.id.mvBook));

        main.findViewById(R.id.mvBook).performClick();
        AppTestSupport.settle();
        // Every fragment is scanned for a visible BookRackFragment, and tab 1 of the bottom bar
        // must be the selected one.
        boolean rackShown = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            rackShown |= f instanceof BookRackFragment && f.isVisible();
        }
        assertTrue(rackShown);
        assertTrue(((ViewGroup) main.findViewById(R.id.bottomTabBar)).getChildAt(1).isSelected());
    }

    /** A progress closed before its show has run never appears. */
    @Test
    public void progressClosedRightAfterShowingStaysClosed() {
        MainActivity main = openMyTab();
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
        my.viewShowProgress("稍候");
        // Close is called before settle, so the show has not yet run when the progress is closed;
        // afterwards no ProgressTipsDialog fragment may exist.
        my.viewCloseProgress();
        AppTestSupport.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ProgressTipsDialog.class.getCanonicalName()));
    }

    @Test
    public void recycleBinRowOpensBookRecycleBin() {
        MainActivity main = openMyTab();
        // The recycle-bin row requests BookRecycleBinActivity; only the recorded intent is
        // checked, and nothing is started.
        main.findViewById(R.id.mvRecycleBin).performClick();
        assertEquals(BookRecycleBinActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backupPathRowCopiesPath() {
        MainActivity main = openMyTab();
        // The row shows the root name with the 手机内存根目录/ prefix, while the clipboard receives the
        // bare root name.
        assertEquals("手机内存根目录/" + CacheConstant.ROOT_NAME,
                ((TextView) main.findViewById(R.id.livBakPath).findViewById(R.id.tvListItemRight)).getText().toString());
        assertEquals("路径复制成功", toastAfterClick(main, R.id.livBakPath));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CacheConstant.ROOT_NAME, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
