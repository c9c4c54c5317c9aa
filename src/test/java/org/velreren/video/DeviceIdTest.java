/*
 * Robolectric tests of how QyIdGetter picks, keeps and looks up the device id, and of how
 * ParamUtil mixes its own defaults with an optional IParamProvider. setUp swaps in a fresh
 * QyIdGetter, so each test starts with no id held in memory. tearDown puts back the static
 * IsCompatible flag and the provider, since both outlive a single test. Tests call
 * forgetQyIdInMemory partway through to act as a new process, where only SharedPreferences and the
 * StorageHelper file still hold an id.
 */
package org.velreren.video;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.velreren.video.legacy.QyIdGetter;
import org.velreren.video.legacy.StorageHelper;
import org.velreren.video.v2.IParamProvider;
import org.velreren.video.v2.util.ParamUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The QyIdGetter instance is static, so an id kept by an earlier test would otherwise
        // answer every getQyId call here.
        forgetQyIdInMemory();
    }

    @After
    public void tearDown() {
        // One test sets IsCompatible to false and another sets a provider; resetting both keeps
        // later tests on the default paths.
        QyIdGetter.IsCompatible = true;
        ParamUtil.setParamProvider(null);
    }

    @Test
    public void qyIdIsTheImeiAndIsKept() throws Exception {
        // With READ_PHONE_STATE granted and a device id set, the first getQyId builds the id from
        // that IMEI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");

        assertEquals("860000000000001", QyIdGetter.getQyId(app));
        assertEquals("860000000000001", QyIdGetter.getQyId(app));
        // The built id is saved as JSON under qyid_nodes in base_core_file, with an "imei" field,
        // and is also written to the file store.
        assertTrue(app.getSharedPreferences("base_core_file", 0).getString("qyid_nodes", "").contains("\"imei\":\"860000000000001\""));
        assertTrue(new StorageHelper().getDataFromFile(app, "qyid_nodes").contains("860000000000001"));

        // After memory is cleared and the IMEI changes, the stored id still wins over the new
        // device id.
        forgetQyIdInMemory();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000002");
        assertEquals("the built id is kept", "860000000000001", QyIdGetter.getQyId(app));
    }

    @Test
    public void withoutImeiTheMacMd5AndThenTheOpenUdidStandIn() throws Exception {
        // No phone permission is granted here, so the getter falls back to the Wi-Fi MAC; the
        // expected 32-hex-digit value is what it derives from this MAC.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        assertEquals("04373bcd90003faaa0880577512b6251", QyIdGetter.getQyId(app));

        forgetQyIdInMemory();
        // Both stores are emptied so that no cached id can answer. 02:00:00:00:00:00 is the fixed
        // MAC that Android reports when the real one is hidden, and it makes the getter use the
        // open udid.
        app.getSharedPreferences("base_core_file", 0).edit().clear().commit();
        new StorageHelper().saveDataToFile(app, "qyid_nodes", "");
        shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
        assertEquals(ParamUtil.getOpenUdid(app), QyIdGetter.getQyId(app));
    }

    @Test
    public void cachedQyIdIsLookedUpInOrderAndWrittenBack() throws Exception {
        SharedPreferences sp = app.getSharedPreferences("base_core_file", 0);
        // All four sources are filled. With the qyid in the qyid_nodes JSON first, then the
        // qyid_v1 key, then QIYI_QIYIID in default_sharePreference, then the qyid_v1.txt file, the
        // JSON value wins.
        sp.edit().putString("qyid_nodes", "{\"qyid\":\"from-json\"}").putString("qyid_v1", "from-key").commit();
        app.getSharedPreferences("default_sharePreference", 0).edit().putString("QIYI_QIYIID", "from-old").commit();
        new StorageHelper().saveDataToFile(app, "qyid_v1.txt", "from-file");
        assertEquals("from-json", QyIdGetter.getQyId(app));

        sp.edit().remove("qyid_nodes").commit();
        // qyid_nodes is gone but the id held in memory still answers, so memory is checked before
        // any store.
        assertEquals("memory first", "from-json", QyIdGetter.getQyId(app));
        forgetQyIdInMemory();
        assertEquals("from-key", QyIdGetter.getQyId(app));

        forgetQyIdInMemory();
        sp.edit().putString("qyid_v1", "0").commit();
        assertEquals("\"0\" counts as missing", "from-old", QyIdGetter.getQyId(app));

        forgetQyIdInMemory();
        app.getSharedPreferences("default_sharePreference", 0).edit().clear().commit();
        assertEquals("from-file", QyIdGetter.getQyId(app));
        // The id found in the file is written back into qyid_nodes.
        assertTrue(sp.getString("qyid_nodes", "").contains("from-file"));

        forgetQyIdInMemory();
        QyIdGetter.IsCompatible = false;
        app.getSharedPreferences("deviceIds", 0).edit().putString("qyid_v1", "from-new-file").commit();
        // qyid_nodes still holds from-file at this point, yet the result comes from the deviceIds
        // preferences, so IsCompatible=false changes which store is read.
        assertEquals("from-new-file", QyIdGetter.getQyId(app));
    }

    @Test
    public void paramsWithoutProvider() {
        assertEquals("YOUR_APP_KEY", ParamUtil.getChannelKey());
        String openUdid = ParamUtil.getOpenUdid(app);
        // The open udid is 16 characters long and stays the same on the next call.
        assertEquals(16, openUdid.length());
        assertEquals(openUdid, ParamUtil.getOpenUdid(app));

        Map<String, String> params = ParamUtil.getCommonParams(app);
        // The common params keep this fixed key order.
        assertEquals(asList("app_key", "app_v", "sdk_v", "dev_os", "dev_ua"), new ArrayList<>(params.keySet()));
        assertEquals("1.0.4", params.get("app_v"));
        assertEquals(DeviceId.getSdkVersion(), params.get("sdk_v"));
        assertEquals(Build.VERSION.RELEASE, params.get("dev_os"));
        assertEquals(Uri.encode(Build.MODEL), params.get("dev_ua"));
    }

    @Test
    public void providerValuesWinWhereNotEmptyAndFixedKeysOverrideItsParams() {
        // A one-element array lets the anonymous provider return a value that the test changes
        // later.
        final String[] channel = {""};
        ParamUtil.setParamProvider(new IParamProvider() {
            public String getChannelKey() {
                return channel[0];
            }

            public String getOpenUdid(Context context) {
                return "provider-udid";
            }

            public Map<String, String> getCommonParams(Context context) {
                Map<String, String> params = new LinkedHashMap<>();
                params.put("extra", "1");
                params.put("app_v", "9.9");
                return params;
            }
        });
        // An empty channel from the provider falls back to the default key.
        assertEquals("YOUR_APP_KEY", ParamUtil.getChannelKey());
        channel[0] = "provider-channel";
        assertEquals("provider-channel", ParamUtil.getChannelKey());
        assertEquals("provider-udid", ParamUtil.getOpenUdid(app));

        Map<String, String> params = ParamUtil.getCommonParams(app);
        assertEquals("1", params.get("extra"));
        // The provider's extra key is kept, but its app_v is replaced by the fixed 1.0.4, and
        // app_key takes the provider's channel.
        assertEquals("1.0.4", params.get("app_v"));
        assertEquals("provider-channel", params.get("app_key"));
    }

    /** A new QyIdGetter, as in a new process: only the stores keep the id. */
    private static void forgetQyIdInMemory() throws Exception {
        Constructor<QyIdGetter> constructor = QyIdGetter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // The nested holder is looked up by its binary name, and its static sInstance is replaced
        // with an object made through the non-public constructor, so the next getQyId starts with
        // nothing held in memory.
        Field instance = Class.forName("org.velreren.video.legacy.QyIdGetter$InnerHolder").getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }
}
