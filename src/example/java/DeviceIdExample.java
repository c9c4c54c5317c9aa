import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.video.legacy.QyIdGetter;
import org.velreren.video.v2.util.ParamUtil;

/**
 * Prints the device id twice (built, then cached) and the common parameters for the app.
 * Run with: mvn -B test -Dtest=DeviceIdExample
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdExample {

    @Test
    public void run() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("qyid: " + QyIdGetter.getQyId(app));
        System.out.println("qyid again: " + QyIdGetter.getQyId(app));
        System.out.println("common params: " + ParamUtil.getCommonParams(app));
    }
}
