/*
 * Shows a lantern toast of news titles on a plain landscape activity and checks that the titles
 * scroll in turn and that every title scrolled, tapped or closed is recorded as read. It also
 * checks how the toast's width is set. The read list belongs to the GamePlatform singleton and
 * setUp clears it, so each test sees only its own reads. The toast is the first RelativeLayout in
 * the activity's window manager, with the scrolling text as child 0 and the close button as child
 * 1.
 */
package com.iqiyi.sdk.widget;

import static com.garlara.sdkwrapper.WrapperTestSupport.idleFor;
import static com.garlara.sdkwrapper.WrapperTestSupport.windowViews;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import com.garlara.sdkwrapper.WrapperTestSupport;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.service.aidl.LanternNewsModel;
import com.iqiyigame.plugin.utils.UICommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanternToastTest {
    /**
     * The list comes from the platform singleton and outlives each test instance, which is why
     * setUp empties it.
     */
    private final List<String> read = GamePlatform.getInstance().getReadLanternNews();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        read.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the flag and the singleton lets the next test show a fresh toast.
        FloatLanternToast.mShowMsgBoxToast = false;
        WrapperTestSupport.setStatic(FloatLanternToast.class, "sFloatLanternToast", null);
    }

    @Test
    public void titlesScrollOneAfterAnotherAndEachIsMarkedRead() {
        // The second title carries markup. The text view shows it without the tags, while the read
        // list keeps the raw title in its id.
        FloatLanternToast.showLanternToast(activity, news("One", "<b>Two</b>", "Three"));
        MarqueeTextView text = (MarqueeTextView) toast().getChildAt(0);
        assertEquals("One", text.getText().toString());

        scrollUntilRead(1);
        assertEquals("Two", text.getText().toString());
        scrollUntilRead(2);
        assertEquals("Three", text.getText().toString());
        scrollUntilRead(3);
        assertEquals(asList("id-One", "id-<b>Two</b>", "id-Three"), read);
        // After the last title the toast is removed and its showing flag is cleared.
        assertNull("gone after the last title", toast());
        assertFalse(FloatLanternToast.mShowMsgBoxToast);

        int scrollX = text.getScrollX();
        idleFor(1000);
        // The marquee must stop: its scroll offset must not change over one more second of looper
        // time.
        assertEquals("the marquee stopped", scrollX, text.getScrollX());
    }

    @Test
    public void tapOpensTheContentDialogAndMarksTheNewsRead() {
        FloatLanternToast.showLanternToast(activity, news("One", "Two"));
        // Tapping the text closes the toast and opens the content dialog for the title on screen,
        // so only the first news item is read.
        toast().getChildAt(0).performClick();
        idleFor(0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanternToastContentDialog);
        assertTrue(dialog.isShowing());
        assertEquals(asList("id-One"), read);
        assertNull(toast());

        FloatMenuTest.clickButton(dialog, "关闭");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeButtonMarksTheNewsReadButDismissWithNoMsgDoesNot() {
        FloatLanternToast.showLanternToast(activity, news("One"));
        // Child 1 closes the toast and marks the shown title read.
        toast().getChildAt(1).performClick();
        assertNull(toast());
        assertEquals(asList("id-One"), read);

        FloatLanternToast.showLanternToast(activity, news("Two"));
        // getInstance returns the toast that is already showing, so its news argument goes unused.
        // dismissWithNoMsg removes that toast without marking Two read.
        FloatLanternToast.getInstance(activity, news("ignored")).dismissWithNoMsg();
        assertNull(toast());
        assertEquals(asList("id-One"), read);
    }

    @Test
    public void anUnspecifiedOrientationGetsTheLandscapeWidth() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        FloatLanternToast.showLanternToast(activity, news("One"));
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // An unspecified orientation uses the landscape width: 70% of the display width plus 8 dp.
        // For example, a width of 800 at density 1 gives 560 + 8 = 568.
        assertEquals((int) (width * 0.7) + UICommonUtil.dip2px(activity, 8), toast().getLayoutParams().width);
    }

    private void scrollUntilRead(int count) {
        // Advances the looper in 100 ms steps until count titles are read, for at most 600 steps,
        // which is 60 s of looper time.
        for (int i = 0; i < 600 && read.size() < count; i++) {
            idleFor(100);
        }
    }

    private RelativeLayout toast() {
        return (RelativeLayout) windowViews(activity).stream().filter(v -> v instanceof RelativeLayout).findFirst().orElse(null);
    }

    /**
     * The id is "id-" plus the title and the content is "About " plus the title, so each read id
     * names its title.
     */
    private static List<LanternNewsModel> news(String... titles) {
        List<LanternNewsModel> list = new ArrayList<>();
        for (String title : titles) {
            LanternNewsModel model = new LanternNewsModel();
            model.msgId = "id-" + title;
            model.title = title;
            model.content = "About " + title;
            list.add(model);
        }
        return list;
    }
}
