/*
 * Builds a Robolectric activity in landscape, turns each title from the news property into a
 * LanternNewsModel, and hands the list to FloatLanternToast.showLanternToast. It then advances the
 * main looper one simulated second at a time. This stops after 120 seconds or as soon as
 * FloatLanternToast.mShowMsgBoxToast turns false. After each second it prints the ids that
 * GamePlatform's read-news list gained.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.service.aidl.LanternNewsModel;
import com.iqiyi.sdk.widget.FloatLanternToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Shows the lantern marquee over an activity with the titles given in -Dnews=a|b|c and lets them
 * scroll. Run with: mvn -B test -Dtest=LanternExample -Dnews='First|Second'
 */
@RunWith(RobolectricTestRunner.class)
public class LanternExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        List<LanternNewsModel> news = new ArrayList<>();
        // The property is split on literal pipes, so "a|b" gives two items; without the property
        // the default string gives two titles.
        for (String title : System.getProperty("news", "Welcome|New server opens today").split("\\|")) {
            LanternNewsModel model = new LanternNewsModel();
            // Ids count from 1 in list order, e.g. the second title gets "news-2".
            model.msgId = "news-" + (news.size() + 1);
            model.title = title;
            model.content = title;
            news.add(model);
        }

        FloatLanternToast.showLanternToast(activity, news);
        System.out.println("shown: " + FloatLanternToast.mShowMsgBoxToast);
        List<String> read = GamePlatform.getInstance().getReadLanternNews();
        for (int second = 1; second <= 120 && FloatLanternToast.mShowMsgBoxToast; second++) {
            // The ids added during this second are those past this earlier size, which the subList
            // below picks out.
            int before = read.size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (String id : read.subList(before, read.size())) {
                System.out.println("after " + second + " s: " + id + " marked read");
            }
        }
        System.out.println("read: " + read);
        System.out.println("shown: " + FloatLanternToast.mShowMsgBoxToast);
    }
}
