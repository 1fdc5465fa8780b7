/*
 * Makes the bridge calls an app would make, in order, then prints what the Themis stub recorded
 * and which anchor a guideline in orientation 1 gives back.
 */
package example;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.tds.tapdb.sdk.Region;
import com.tds.tapdb.themis.ThemisBridge;
import com.tds.themis.Themis;

import d.ConstraintAnchor;
import d.Guideline;

/**
 * Plays the app's part under Robolectric; only the README's example command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's android.util.Log output, where ThemisLogger writes, to standard
        // output.
        ShadowLog.stream = System.out;
        ThemisBridge.initSdk(RuntimeEnvironment.getApplication(), "demo-client", Region.CN);
        ThemisBridge.setPlayerInfo("{\"name\":\"hero\",\"level\":7}");
        ThemisBridge.addCustomFieldsByJson(new JSONObject("{\"server\":\"s1\",\"channel\":\"web\"}"));
        // This report is taken before channel is cleared, so it lists channel=web while the final
        // fields line does not.
        ThemisBridge.reportCustomException("LoginError", "auth", "at Login.start()", false);
        ThemisBridge.clearCustomField("channel");
        ThemisBridge.enableDebugMode(true);
        System.out.println("Themis host: " + Themis.host + ":" + Themis.port + " client " + Themis.clientId);
        System.out.println("Themis fields: " + Themis.fields);
        System.out.println("Themis reports: " + Themis.reports);
        System.out.println("Themis debug mode: " + Themis.debugMode);

        Guideline guideline = new Guideline();
        guideline.setDebugName("guide");
        guideline.setOrientation(1);
        // In orientation 1 every lookup gives the left anchor, so asking for TOP prints
        // guide:LEFT.
        System.out.println("Guideline anchor: " + guideline.getAnchor(ConstraintAnchor.Type.TOP));
    }
}
