/*
 * Drives ThemisBridge against the in-memory Themis stub and checks what the stub recorded: the
 * init target and device id, custom fields, reports, the debug flag, the enabled switch and the
 * availability probe.
 */
package com.tds.tapdb.themis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tds.tapdb.sdk.Region;
import com.tds.tapdb.themis.io.FileUtils;
import com.tds.themis.Themis;

@RunWith(RobolectricTestRunner.class)
public class ThemisBridgeTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Themis keeps everything in static fields, so each test starts from a cleared stub.
        Themis.reset();
    }

    @After
    public void tearDown() {
        // The enabled switch is static as well, so it is turned back on even after a failing test,
        // or later tests would silently do nothing.
        ThemisBridge.setEnabled(true);
    }

    @Test
    public void initSdkPicksTheRegionsHostAndSendsTheDeviceId() {
        ThemisBridge.initSdk(ctx, "client-1", Region.CN);
        assertEquals("te.tapdb.net", Themis.host);
        assertEquals(19100, Themis.port);
        assertEquals("client-1", Themis.clientId);
        // The bridge sends the same id that DeviceIdProvider stores, as the device_id field.
        assertEquals(DeviceIdProvider.getDeviceId(ctx), Themis.fields.get("device_id"));

        ThemisBridge.initThemis("client-2", Region.GLOBAL);
        assertEquals("te.tapdb.ap-sg.tapapis.com", Themis.host);
        // The host is already the global one here, so without this reset the next assert would
        // pass even if a null region changed nothing.
        Themis.reset();
        ThemisBridge.initThemis("client-3", null);
        assertEquals("te.tapdb.ap-sg.tapapis.com", Themis.host);
    }

    @Test
    public void initSdkWithAnEmptyClientIdDoesNothing() {
        ThemisBridge.initSdk(ctx, "", Region.CN);
        // An empty client id stops init before any host is set or any device id is sent.
        assertNull(Themis.host);
        assertTrue(Themis.fields.isEmpty());
    }

    @Test
    public void deviceIdIsMadeOnceAndKeptInItsFile() throws Exception {
        String deviceId = DeviceIdProvider.getDeviceId(ctx);
        assertEquals(deviceId, DeviceIdProvider.getDeviceId(ctx));
        File file = new File(ctx.getFilesDir(), DeviceIdProvider.FILE_NAME);
        assertEquals(deviceId, new String(FileUtils.readBytes(file.getPath()), "UTF-8"));
    }

    @Test
    public void customFieldsReachThemisAndEmptyOnesAreDropped() throws Exception {
        ThemisBridge.addCustomField("level", "7");
        ThemisBridge.setPlayerInfo("hero");
        ThemisBridge.addCustomFieldsByJson(new JSONObject("{\"a\":\"1\",\"b\":2}"));
        // The empty key, the null value and the empty player info are all dropped by the bridge.
        // Had any been forwarded, the stub would have added the empty key, removed level or
        // playerinfo, or thrown on the null.
        ThemisBridge.addCustomField("", "x");
        ThemisBridge.addCustomField("level", null);
        ThemisBridge.setPlayerInfo("");
        // The JSON number 2 arrives as the string "2", and LinkedHashMap equality with Map.of
        // ignores order.
        assertEquals(Map.of("level", "7", "playerinfo", "hero", "a", "1", "b", "2"), Themis.fields);
    }

    @Test
    public void clearingSetsEachNamedFieldToEmpty() throws Exception {
        ThemisBridge.addCustomFieldsByJson(new JSONObject("{\"a\":\"1\",\"b\":\"2\",\"c\":\"3\"}"));
        // Clearing sends an empty value, which the stub treats as removal; the JSON form clears
        // each of its keys whatever the value.
        ThemisBridge.clearCustomField("a");
        ThemisBridge.clearCustomFieldsByJson(new JSONObject("{\"b\":\"\"}"));
        assertEquals(Map.of("c", "3"), Themis.fields);
    }

    @Test
    public void exceptionsAndDebugModeReachThemis() {
        ThemisBridge.addCustomField("level", "7");
        ThemisBridge.reportCustomException("Boom", "net", "at a.b()", true);
        ThemisBridge.reportUnityException("NullRef", "game", "at c.d()", 3, false);
        ThemisBridge.enableDebugMode(true);
        // Each report carries the fields held at the moment it was made.
        assertEquals("ReportCustomException(Boom, net, at a.b(), true) fields={level=7}", Themis.reports.get(0));
        assertEquals("UnityReportException(NullRef, game, at c.d(), 3, false) fields={level=7}", Themis.reports.get(1));
        assertTrue(Themis.debugMode);
    }

    @Test
    public void disabledBridgeDoesNothingButStillProbes() {
        ThemisBridge.setEnabled(false);
        ThemisBridge.initSdk(ctx, "client-1", Region.CN);
        ThemisBridge.addCustomField("level", "7");
        ThemisBridge.reportCustomException("Boom", "net", "at a.b()", true);
        ThemisBridge.enableDebugMode(true);
        assertNull(Themis.host);
        assertTrue(Themis.fields.isEmpty());
        assertTrue(Themis.reports.isEmpty());
        assertFalse(Themis.debugMode);
        // The availability probe answers the same whether or not the bridge is enabled.
        assertTrue(ThemisBridge.isThemisAvailable());
    }

    @Test
    public void themisIsUnavailableWhereItsClassIsMissing() throws Throwable {
        URL libraryOnly = new File("target/classes").toURI().toURL();
        // With the platform class loader as parent, the test class path is hidden, so only the
        // built library classes load and the Themis class is absent.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{libraryOnly}, ClassLoader.getPlatformClassLoader())) {
            Class<?> bridge = loader.loadClass(ThemisBridge.class.getName());
            MethodHandle probe = MethodHandles.publicLookup()
                    .findStatic(bridge, "isThemisAvailable", MethodType.methodType(boolean.class));
            assertFalse((boolean) probe.invoke());
        }
    }
}
