/*
 * Runs the wrapper's app start and launcher activity under Robolectric and checks which SDKs
 * start, in which order, and which config flags switch them on or off, mostly through the messages
 * each SDK class logs under its own tag. Most tests call launch, which grants the given
 * permissions and builds the launcher through setup, so create, start and resume have all run
 * before the first assertion. SDKWrapperConfig is a process-wide singleton, so a flag set with one
 * of its setters holds for the rest of that test. tearDown clears it and the other statics, so the
 * next test loads the config from wrapper.json again.
 */
package com.garlara.sdkwrapper;

import static com.garlara.sdkwrapper.WrapperTestSupport.PERMISSIONS;
import static com.garlara.sdkwrapper.WrapperTestSupport.launch;
import static com.garlara.sdkwrapper.WrapperTestSupport.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.elsavia.zzbb.tf.wxapi.WXEntryActivity;
import com.iqiyi.sdk.widget.FloatMenuView;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Without this reset, a flag turned off in one test, the menu's shown flag or a running timer
     * would carry into the next test.
     */
    @After
    public void tearDown() throws Exception {
        WrapperTestSupport.cleanUp();
    }

    /**
     * No activity is launched here, so these values come from the application's start alone, which
     * Robolectric runs before each test.
     */
    @Test
    public void appStartLoadsWrapperJsonAndStartsThe233AndIqiyiSdks() {
        // assertSame checks identity, so the manager must keep the very Application that
        // Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), WrapperApplicationManager.getInstance().getApplication());
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        assertTrue(config.isLoggable());
        assertEquals("rewarded_main", config.getRewardedId());
        assertEquals(50, config.getBannerParams().getAdHeight());
        assertEquals(300, config.getInterstitialParams().getAdWidth());
        // List equality checks the count as well as the content, so a second init under either tag
        // fails the test.
        assertEquals(asList("init key_233"), logs("MetaAd"));
        assertEquals(asList("initApp"), logs("GamePlatform"));
    }

    @Test
    public void activityStartRunsInitSdk() {
        // All four permissions are granted, so the SDK init runs during the launch and does not
        // wait for a permission answer.
        UnityPlayerActivity activity = launch(PERMISSIONS).get();

        assertSame(activity, WrapperApplicationManager.getInstance().getCurrentActivity());
        assertEquals(asList("init key:td_app_key channel:default"), logs("TalkingDataGA"));
        // Only the ending of the second TDGAAccount entry is fixed, and index 1 requires at least
        // two entries under that tag.
        assertTrue(logs("TDGAAccount").get(1).endsWith(" type ANONYMOUS"));
        // The order matters: init must be logged before the forwarded onCreate, followed by the
        // lifecycle calls in activity order.
        assertEquals(asList("init qk_product_code success:true", "onCreate", "onStart", "onResume"), logs("QGManager"));
        // The splash is shown right after loadAd with the configured splash id, which matches the
        // default show-splash strategy checked in the config test.
        assertEquals(asList("initSDK ydtx_app_id", "loadAd", "show splash splash_main"), logs("PolySDK"));
        assertTrue(logs("GamePlatform").get(1).startsWith("init game iqy_game_id, guest"));
        // The float menu is added to the activity's window manager rather than its content view,
        // so it is found through windowViews.
        assertTrue(WrapperTestSupport.windowViews(activity).stream().anyMatch(v -> v instanceof FloatMenuView));
        assertEquals(asList("init aid:applog_id channel:default uri:0 play:true log:true"), logs("AppLog"));
    }

    @Test
    public void permissionsAreRequestedUnlessGrantedAndInitSdkFollowsTheAnswer() {
        // With 233 on, the phone permission is waived.
        launch(PERMISSIONS[1], PERMISSIONS[2], PERMISSIONS[3]);
        // Only initSDK entries are counted, so the loadAd and splash entries that follow are
        // ignored. Three permissions are granted and the phone permission is not, yet init still
        // runs once.
        assertEquals(1, logs("PolySDK").stream().filter(m -> m.startsWith("initSDK")).count());

        SDKWrapperConfig.getInstance().setUse233(false);
        // The second launch grants nothing new. The three grants from the first launch still hold,
        // but with use233 off the missing phone permission now causes a request.
        Activity activity = launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // The request carries the full PERMISSIONS array in order with request code 1, including
        // the three permissions that were already granted.
        assertEquals(asList(PERMISSIONS), asList(request.requestedPermissions));
        // The count is still one, because it includes the first launch's init. The second launch
        // holds its init until the answer arrives.
        assertEquals(1, logs("PolySDK").stream().filter(m -> m.startsWith("initSDK")).count());

        // The answer denies the phone permission (-1) and grants the other three (0). Init still
        // runs, which raises the count to two, so a denial does not block it.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {-1, 0, 0, 0});
        assertEquals(2, logs("PolySDK").stream().filter(m -> m.startsWith("initSDK")).count());
    }

    @Test
    public void networkReceiverLivesWithTheActivityAndShowsTheDialogOnlyWhenAsked() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        ActivityController<UnityPlayerActivity> controller = launch(PERMISSIONS);
        // The receiver is registered on the Application, not the activity, but its lifetime
        // follows the activity: it is present after launch and gone after destroy.
        assertTrue(shadowOf(app).hasReceiverForIntent(change));

        app.sendBroadcast(change);
        // idleFor(0) runs the main-looper tasks that are already due, so the broadcast is handled
        // before the dialog check.
        WrapperTestSupport.idleFor(0);
        assertNull("still connected", ShadowAlertDialog.getLatestAlertDialog());

        // A null active network makes the device look offline. The check flag is turned off first,
        // which shows that the flag alone suppresses the dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SDKWrapperConfig.getInstance().setCheckNetwork(false);
        app.sendBroadcast(change);
        WrapperTestSupport.idleFor(0);
        assertNull("network check off", ShadowAlertDialog.getLatestAlertDialog());

        SDKWrapperConfig.getInstance().setCheckNetwork(true);
        app.sendBroadcast(change);
        WrapperTestSupport.idleFor(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title is compared exactly, so changing the dialog's string breaks this check.
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());

        // Only the full teardown through destroy is checked for unregistering.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(change));
    }

    @Test
    public void backKeyExitsThroughIqiyiThenQuickElseIsNotConsumed() {
        UnityPlayerActivity activity = launch(PERMISSIONS).get();
        // With useIqy and useQuick both on, the GamePlatform exit handles the key and QGManager
        // never logs exit, so the platform is tried first.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertTrue(logs("GamePlatform").contains("exit"));
        assertFalse(logs("QGManager").contains("exit"));

        SDKWrapperConfig.getInstance().setUseIqy(false);
        // Each launch builds a fresh activity. The earlier one is left finishing and is not
        // reused.
        activity = launch(PERMISSIONS).get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertTrue(logs("QGManager").contains("exit"));

        SDKWrapperConfig.getInstance().setUseQuick(false);
        // With both flags off, the static SDKWrapper.onKeyDown returns false and leaves the key to
        // the system. No activity is needed for this call.
        assertFalse(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void lifecycleReachesQuickOnlyWhenItIsOn() {
        ActivityController<UnityPlayerActivity> controller = launch(PERMISSIONS);
        // Clearing the log drops the entries from setup, so the list below holds only the calls
        // made after this point.
        ShadowLog.clear();
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        ((WrapperActivity) controller.get()).onActivityResult(7, Activity.RESULT_OK, null);
        // onActivityResult is logged as the request code and then the result code. RESULT_OK is
        // -1, hence 7 -1.
        assertEquals(asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult 7 -1"),
                logs("QGManager"));

        SDKWrapperConfig.getInstance().setUseQuick(false);
        ShadowLog.clear();
        // This launch with useQuick off also runs create, yet nothing at all reaches QGManager,
        // not even the init seen in the other tests.
        launch(PERMISSIONS).pause().stop().restart().resume().newIntent(new Intent());
        assertTrue(logs("QGManager").isEmpty());
    }

    @Test
    public void weChatEntryActivityStartsAndFinishes() {
        // setup runs the whole create-to-resume cycle, and by its end the activity must already be
        // finishing.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void configKeepsDefaultsWhereWrapperJsonIsSilentOrBroken() throws Exception {
        SDKWrapperConfig config = parse("{\"sas\":\"x\",\"bnp\":{\"bnpg\":3,\"bnaw\":320},\"iparas\":{\"iah\":9}}");
        // Keys missing from the JSON keep their field defaults: the splash strategy, all four SDK
        // flags off, an empty banner id and a null Unity game object.
        assertEquals(SDKWrapperConfig.AD_STRATEGY_SHOW_SPLASH, config.getShowAdStrategy());
        assertFalse(config.isUse233() || config.isUseIqy() || config.isUseQuick() || config.isUseApplog());
        assertEquals("", config.getBannerId());
        assertNull(config.getUnityGameObject());
        // bnah is required: the banner keys after it and the whole iparas section are skipped.
        assertEquals(3, config.getBannerParams().getBannerGravity());
        // bnaw was given as 320 but reads 0, because parsing of the banner section stopped at the
        // missing bnah.
        assertEquals(0, config.getBannerParams().getAdWidth());
        assertNull(config.getInterstitialParams());

        // Text that is not JSON leaves the banner id and banner params null, unlike the empty id
        // produced by a partial parse.
        config = parse("not json");
        assertNull(config.getBannerId());
        assertNull(config.getBannerParams());
    }

    /** Loads the config from the given wrapper.json, as the app does at its start. */
    private static SDKWrapperConfig parse(String json) throws Exception {
        // The temporary zip is laid out like an APK, so an AssetManager pointed at it finds
        // assets/wrapper.json.
        File apk = File.createTempFile("wrapper", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/wrapper.json"));
            out.write(json.getBytes("UTF-8"));
        }
        // The AssetManager constructor and addAssetPath are hidden from the public Android API, so
        // they are reached by reflection.
        final AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        WrapperApplicationManager manager = WrapperApplicationManager.getInstance();
        Application app = manager.getApplication();
        // The anonymous Application returns itself as its application context, so code that goes
        // through getApplicationContext still reaches these assets.
        manager.setApplication(new Application() {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        try {
            // Clearing sConfig makes getInstance build a new config, which reads wrapper.json
            // through the swapped Application.
            WrapperTestSupport.setStatic(SDKWrapperConfig.class, "sConfig", null);
            return SDKWrapperConfig.getInstance();
        } finally {
            // The real Application is put back in finally, so a failed parse does not leave later
            // tests reading the temporary assets.
            manager.setApplication(app);
        }
    }
}
