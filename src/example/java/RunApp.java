/*
 * Drives the app under Robolectric. It grants four permissions, asks the package manager for the
 * launch intent, and builds and sets up that activity. It then reads the comma-separated calls
 * property and invokes each named SDKWrapper method by reflection; "back" instead sends a back key
 * down and up. After every step idle runs the main looper so posted work finishes. Finally it
 * prints the log lines whose tags are in the list, and the messages UnityPlayer collected.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.garlara.sdkwrapper.SDKWrapper;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) creates the application and the launcher activity from the
 * manifest, then the calls named in -Dcalls=a,b,... reach SDKWrapper by name, as the game's
 * scripts do; "back" presses the back key. Run with: mvn -B test -Dtest=RunApp -Dcalls=...
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * Only log items carrying one of these tags are printed at the end; every other tag is
     * skipped.
     */
    private static final List<String> STAND_IN_TAGS = Arrays.asList("PolySDK", "MetaAd", "TalkingDataGA", "TDGAAccount",
            "AppLog", "QGManager", "GamePlatform");

    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher activity is built, so code run during its setup already
        // finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher entry; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + launcher.getName());
        idle();

        // Split on commas and trimmed, so "initSDK, back" gives two steps and an empty or missing
        // property gives none.
        for (String call : System.getProperty("calls", "").split(",")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            if ("back".equals(call)) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                idle();
                System.out.println("back -> activity finishing: " + activity.isFinishing());
                continue;
            }
            // getMethod with no parameter types finds only public methods without arguments; an
            // unknown name throws NoSuchMethodException and ends the run, and invoke(null) needs
            // the method to be static.
            Method method = SDKWrapper.class.getMethod(call);
            Object result = method.invoke(null);
            idle();
            // Void methods print only their name; others also print the returned value, e.g.
            // "isShowBanner -> true".
            System.out.println(method.getReturnType() == void.class ? call : call + " -> " + result);
        }

        System.out.println("The stand-ins were asked:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (STAND_IN_TAGS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("Unity received " + UnityPlayer.getMessages().size() + " message(s):");
        for (String message : UnityPlayer.getMessages()) {
            System.out.println("  " + message);
        }
    }

    /**
     * Runs what is due on the main looper, after giving the banner's timer thread time to post.
     */
    private static void idle() throws InterruptedException {
        // This first idle runs what is already due; the sleep lets the other thread post, and the
        // second idle runs what it posted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
