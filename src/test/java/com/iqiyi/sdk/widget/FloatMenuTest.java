/*
 * Drives the floating menu through touch events and lifecycle calls and checks where it sits,
 * which icon it shows and which side bar page each tap opens. setUp launches the launcher with all
 * permissions, and its start adds the menu view to the activity's window manager. menuView and
 * bottomButton look these views up there by type and return null once they are removed. Icons are
 * compared by the drawable resource each ImageView was created from, and idleFor advances the
 * looper clock so the timed hiding steps run without real waiting.
 */
package com.iqiyi.sdk.widget;

import static com.garlara.sdkwrapper.WrapperTestSupport.PERMISSIONS;
import static com.garlara.sdkwrapper.WrapperTestSupport.idleFor;
import static com.garlara.sdkwrapper.WrapperTestSupport.launch;
import static com.garlara.sdkwrapper.WrapperTestSupport.windowViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.elsavia.zzbb.tf.R;
import com.garlara.sdkwrapper.WrapperTestSupport;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyigame.plugin.utils.GameConfigs;
import com.iqiyigame.plugin.utils.UICommonUtil;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The floating menu as the app shows it: the launcher activity starts the iQiyi platform, whose
 * guest login shows the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    /**
     * This is the launcher activity whose window manager holds the menu;
     * aGivenPlaceHoldsOnTheFirstShow replaces it with a plain activity.
     */
    private Activity activity;
    private SmallFloatMenu menu;
    /**
     * The display supplies the right edge the menu snaps to and the height from which a given
     * position is computed.
     */
    private Display display;

    @Before
    public void setUp() {
        activity = launch(PERMISSIONS).get();
        menu = SmallFloatMenu.getInstance(activity);
        display = activity.getWindowManager().getDefaultDisplay();
    }

    @After
    public void tearDown() throws Exception {
        WrapperTestSupport.cleanUp();
    }

    /**
     * The menu first shows at x 0, y 65 with the full icon. After 2000 ms it switches to the
     * half-hidden left icon, and after 2000 ms more to the light one. The bottom button stays gone
     * until a drag starts.
     */
    @Test
    public void showsAtTheLeftEdgeThenHidesInTwoStages() {
        FloatMenuView view = menuView();
        assertEquals(0, params(view).x);
        assertEquals(65, params(view).y);
        assertEquals(R.drawable.iqiyi_icon_side_bar_menu, icon());
        assertEquals(View.GONE, bottomButton().getVisibility());

        idleFor(2000);
        assertEquals(R.drawable.iqiyi_icon_side_bar_hide_left, icon());
        idleFor(2000);
        assertEquals(R.drawable.iqiyi_icon_side_bar_light_hide_left, icon());
    }

    @Test
    public void dragKeepsTheMenuOnScreenAndSnapsItToTheNearerEdge() {
        FloatMenuView view = menuView();
        touch(view, MotionEvent.ACTION_DOWN, 10, 75);
        // The move goes from the press at (10, 75) to near the top right. The y it would reach
        // lies above the top edge, so y is clamped to 0.
        touch(view, MotionEvent.ACTION_MOVE, display.getWidth() - 10, 10);
        assertEquals("clamped to the top", 0, params(view).y);
        touch(view, MotionEvent.ACTION_UP, display.getWidth() - 10, 10);
        // On release, x snaps to the full display width, which is the right edge, because the drop
        // point is nearer the right edge than the left.
        assertEquals(display.getWidth(), params(view).x);

        idleFor(2000);
        assertEquals(R.drawable.iqiyi_icon_side_bar_hide_right, icon());
        // After the status change the two hiding steps run again, 2000 ms apart, this time with
        // the right-side red-dot icons.
        menu.updateFloatMenuIcon(FloatMenuView.STATUS_RED_DOT);
        idleFor(2000);
        assertEquals(R.drawable.iqiyi_icon_side_bar_hide_right_red_dot, icon());
        idleFor(2000);
        assertEquals(R.drawable.iqiyi_icon_side_bar_light_hide_right_red_dot, icon());
    }

    @Test
    public void aTapOpensTheSideBarPageOfTheStatusAndADragDoesNot() {
        GamePlatform platform = GamePlatform.getInstance();
        // A release 18 px across and 24 px down from the press still counts as a tap. It opens
        // page 100 at the side bar position.
        tap(18, 24);
        assertEquals(100, platform.getLastSideBarPage());
        assertEquals(FloatMenuView.POSITION_SIDEBAR, platform.getLastSideBarPosition());

        // Each pair gives a status and the page a tap must then open; statuses 2 and 3 share page
        // 103.
        int[][] pageOfStatus = {{2, 103}, {3, 103}, {4, 101}, {5, 105}, {6, 106}};
        for (int[] statusAndPage : pageOfStatus) {
            menu.updateFloatMenuIcon(statusAndPage[0]);
            tap(0, 0);
            assertEquals(statusAndPage[1], platform.getLastSideBarPage());
        }

        menu.updateFloatMenuIcon(0);
        tap(0, 31);
        // A 31 px move is a drag, so no page opens and the last page stays at 106, left over from
        // the loop.
        assertEquals("31 px is a drag", 106, platform.getLastSideBarPage());

        GameConfigs.showMsgTips = true;
        menu.updateFloatMenuIcon(FloatMenuView.STATUS_HAS_VOUCHER);
        // A click on the badge, not a tap on the icon, opens page 102 and reports the message tips
        // position.
        menuView().findViewById(R.id.iv_float_menu_content).performClick();
        assertEquals(102, platform.getLastSideBarPage());
        assertEquals(FloatMenuView.POSITION_MSG_TIPS, platform.getLastSideBarPosition());
    }

    @Test
    public void droppingOnTheBottomButtonAsksBeforeHidingTheMenu() {
        dropOnBottomButton();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameHideFloatMenuWarningDialog);
        // While the warning is up the menu is removed from the window. Cancel puts it back, while
        // confirming keeps it away.
        assertNull("taken down while asking", menuView());
        clickButton(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertNotNull("back after cancel", menuView());

        dropOnBottomButton();
        clickButton(ShadowDialog.getLatestDialog(), "确定隐藏");
        // Looper time of 600 ms lets the hiding finish before the check.
        idleFor(600);
        assertNull(menuView());
        menu.showpopwindow();
        // showpopwindow adds nothing after the user has confirmed hiding.
        assertNull("hidden by the user", menuView());
    }

    @Test
    public void aBadgeShowsOnceUntilTheStatusIsReset() {
        FloatMenuView view = menuView();
        ImageView badge = view.findViewById(R.id.iv_float_menu_content);
        // The privilege status shows the badge with its own drawable. The welfare status then
        // hides the badge and switches the main icon to the red-dot menu.
        menu.updateFloatMenuIcon(FloatMenuView.STATUS_HAS_PRIVILEGE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(R.drawable.iqiyi_icon_side_bar_has_privilege, shadowOf(badge.getDrawable()).getCreatedFromResId());

        menu.updateFloatMenuIcon(FloatMenuView.STATUS_HAS_WELFARE);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(R.drawable.iqiyi_icon_side_bar_menu_red_dot, icon());

        // resetAllStatus removes the menu view and sets showMsgTips back to true, and the next
        // show builds a new view instead of reusing the old one.
        menu.resetAllStatus();
        assertNull(menuView());
        assertTrue(GameConfigs.showMsgTips);
        menu.showpopwindow();
        assertNotSame(view, menuView());
    }

    @Test
    public void pauseAndResumeTakeTheMenuDownAndBackAndAGivenPlaceIsChecked() {
        menu.onActivityPause();
        assertNull(menuView());
        assertNull(bottomButton());

        menu.showpopwindowWithPos(2, 50);
        // Position 2 is rejected with exactly this toast text, and no view is added.
        assertEquals(" x  y is erro,init sliderBar false", ShadowToast.getTextOfLatestToast());
        assertNull(menuView());

        menu.showpopwindowWithPos(1, 25);
        // Position 1 with 25 places the menu at the right edge and three quarters of the way down.
        // For a display 800 px tall, y would be 600.
        assertEquals(display.getWidth(), params(menuView()).x);
        assertEquals(display.getHeight() * 3 / 4, params(menuView()).y);

        menu.onActivityPause();
        menu.onActivityResume();
        assertNotNull(menuView());
    }

    @Test
    public void aGivenPlaceHoldsOnTheFirstShow() {
        menu.onActivityPause();
        // A plain activity has no launcher start, so nothing has shown the menu there and this
        // call is the menu's first show for it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmallFloatMenu.getInstance(activity).showpopwindowWithPos(1, 25);
        assertEquals(display.getWidth(), params(menuView()).x);
        assertEquals(display.getHeight() * 3 / 4, params(menuView()).y);
    }

    private void dropOnBottomButton() {
        BottomFloatButton button = bottomButton();
        // The drop point is the centre of the button's bounds, shifted down by the status bar
        // height. For example, x 100..200 and y 600..700 with a 50 px bar give (150, 700).
        float x = (button.x_1 + button.x_2) / 2f;
        float y = (button.y_1 + button.y_2) / 2f + UICommonUtil.getStatusBarHeight(activity);
        FloatMenuView view = menuView();
        touch(view, MotionEvent.ACTION_DOWN, 10, 75);
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        // The button becomes visible and selected only during the drag, so these checks fail if
        // the move did not reach it.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue("marked while the menu is over it", button.isSelected());
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Runs the work the release posted, such as showing the warning dialog.
        idleFor(0);
    }

    /**
     * Clicks the first Button whose text contains the given text, then runs posted work. get()
     * throws if no button matches. LanternToastTest also uses this helper.
     */
    static void clickButton(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
        idleFor(0);
    }

    /**
     * Presses at (10, 75), where the menu starts, and releases dx and dy away with no move in
     * between.
     */
    private void tap(float dx, float dy) {
        FloatMenuView view = menuView();
        touch(view, MotionEvent.ACTION_DOWN, 10, 75);
        touch(view, MotionEvent.ACTION_UP, 10 + dx, 75 + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Going through dispatchTouchEvent runs the view's own touch handling, as a real touch
        // would.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private FloatMenuView menuView() {
        // Returns null when the menu is not in the window manager, which several tests assert.
        return (FloatMenuView) windowViews(activity).stream().filter(v -> v instanceof FloatMenuView).findFirst().orElse(null);
    }

    private BottomFloatButton bottomButton() {
        return (BottomFloatButton) windowViews(activity).stream().filter(v -> v instanceof BottomFloatButton).findFirst().orElse(null);
    }

    private static WindowManager.LayoutParams params(View view) {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    /**
     * Throws if the menu view is gone, since menuView then returns null.
     */
    private int icon() {
        ImageView icon = menuView().findViewById(R.id.iv_float_menu_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
