package com.garlara.sdkwrapper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.iqiyi.sdk.widget.SmallFloatMenu;
import com.iqiyigame.plugin.utils.GameConfigs;
import com.unity3d.player.UnityPlayer;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does and clears, after each test, the state that the wrapper and the
 * widgets keep in statics for the life of the process.
 */
public class WrapperTestSupport {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static ActivityController<com.unity3d.player.UnityPlayerActivity> launch(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(com.unity3d.player.UnityPlayerActivity.class).setup();
    }

    public static void cleanUp() throws Exception {
        // Robolectric empties the window manager between tests; the menu's flags must follow.
        setStatic(SmallFloatMenu.class, "showingFloatMenu", false);
        setStatic(SmallFloatMenu.class, "isNoShow", false);
        setStatic(SmallFloatMenu.class, "xInScreen", 0f);
        GameConfigs.showMsgTips = true;
        Timer timer = (Timer) getStatic(SDKHelper.class, "sTimer");
        if (timer != null) {
            timer.cancel();
        }
        setStatic(SDKHelper.class, "sTimer", null);
        setStatic(SDKHelper.class, "sTimerTask", null);
        setStatic(SDKHelper.class, "sFrameLayout", null);
        setStatic(SDKHelper.class, "sDialog", null);
        setStatic(SDKWrapperConfig.class, "sConfig", null);
        PolySDK.sFailAllShows = false;
        UnityPlayer.getMessages().clear();
    }

    /** The "function" of each message that Unity received, in order. */
    public static List<String> unityFunctions() throws Exception {
        List<String> functions = new ArrayList<>();
        for (String message : new ArrayList<>(UnityPlayer.getMessages())) {
            functions.add(new JSONObject(message.substring(message.indexOf(' ') + 1)).getString("function"));
        }
        return functions;
    }

    /** What a stand-in logged under its tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The views that were added to the activity's window manager and are still there. */
    public static List<View> windowViews(Activity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for work posted from other threads. */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Object getStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
