/*
 * Forwards analytics calls to an optional class that is looked up by name through reflection, so
 * the host app runs whether or not that library is packaged. Each forwarding method first checks
 * the shared enabled flag. It then resolves the class and caches it in themisClass, looks up a
 * static method by its exact signature and invokes it with a null receiver. Success or failure is
 * logged rather than thrown. initSdk runs initialization and then records the device id as a
 * custom field; clearing a field means writing an empty value through addCustomField.
 */
package com.tds.tapdb.themis;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

import com.tds.tapdb.sdk.Region;

public class ThemisBridge {

    /**
     * Cached lookup result; it stays null after a failed lookup, so each later call retries
     * Class.forName until the class is found.
     */
    private static volatile Class themisClass = null;
    /**
     * Defaults to true; once set false, every method except setEnabled and isThemisAvailable
     * returns without doing anything.
     */
    private volatile static boolean enabled = true;

    public static void initSdk(Context ctx, String clientId, Region region) {
        if (enabled) {
            // A null or empty client id skips both initialization and the device id field.
            if (TextUtils.isEmpty(clientId)) return;
            initThemis(clientId, region);
            addCustomField("device_id", DeviceIdProvider.getDeviceId(ctx));
        }
    }

    public static void setPlayerInfo(String playerInfoString) {
        if (enabled) {
            // An empty string is ignored rather than stored as the playerinfo field.
            if (playerInfoString.isEmpty()) return;
            addCustomField("playerinfo", playerInfoString);
        }
    }

    public static void clearCustomField(String key) {
        if (enabled) {
            if (TextUtils.isEmpty(key)) return;
            // Clearing is expressed as setting the value to the empty string, which addCustomField
            // accepts while it rejects null.
            addCustomField(key, "");
        }
    }

    public static void clearCustomFieldsByJson(JSONObject customFieldObj) {
        if (enabled) {
            if (customFieldObj == null) return;
            // The try wraps the whole loop, so a failure stops iteration: keys already cleared
            // stay cleared and the remaining keys are skipped.
            try {
                Iterator<String> iterator = customFieldObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    addCustomField(key, "");
                }
            } catch (Exception e) {
                ThemisLogger.log("clearCustomFieldByJson fail error = " + e.getMessage());
            }
        }
    }

    public static void initThemis(String clientId, Region region) {
        if (enabled) {
            try {
                if (themisClass == null) themisClass = Class.forName("com.tds.themis.Themis");
                Method method = themisClass.getMethod("initAll", String.class, int.class, String.class);
                // Region.CN selects the first host; any other value, null included, selects the
                // second.
                String teHost = region == Region.CN ? "te.tapdb.net" : "te.tapdb.ap-sg.tapapis.com";
                // The receiver is null because initAll is invoked as a static method; the port is
                // boxed here and unboxed to match the int.class parameter looked up above.
                method.invoke(null, teHost, 19100, clientId);
                ThemisLogger.log("invoke themis sdk success");
            } catch (Exception e) {
                ThemisLogger.log("invoke themis sdk [initAll] fail " + e.getMessage());
            }
        }
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void addCustomField(String key, String value) {
        if (enabled) {
            // Empty keys and null values are dropped silently, without a log line.
            if (TextUtils.isEmpty(key)) return;
            if (value == null) return;
            try {
                if (themisClass == null) themisClass = Class.forName("com.tds.themis.Themis");
                Method method = themisClass.getMethod("addCustomField", String.class, String.class);
                method.invoke(null, key, value);
                ThemisLogger.log("invoke themis sdk [addCustomField] success" + " : " + key);
            } catch (Exception e) {
                ThemisLogger.log("invoke themis sdk [addCustomField] fail " + e.getMessage());
            }
        }
    }


    @Deprecated
    public static void reportUnityException(String type, String domain, String stack, int code, boolean isFatal) {
        if (enabled) {
            try {
                if (themisClass == null) themisClass = Class.forName("com.tds.themis.Themis");
                Method method = themisClass.getMethod("UnityReportException", String.class, String.class, String.class, int.class, boolean.class);
                method.invoke(null, type, domain, stack, code, isFatal);
                ThemisLogger.log("invoke themis sdk [reportUnityException] success");
            } catch (Exception e) {
                ThemisLogger.log("invoke themis sdk [reportUnityException] fail " + e.getMessage());
            }
        }
    }

    public static void reportCustomException(String name, String domain, String stack, boolean isFatal) {
        if (enabled) {
            try {
                if (themisClass == null) themisClass = Class.forName("com.tds.themis.Themis");
                Method method = themisClass.getMethod("ReportCustomException", String.class, String.class, String.class, boolean.class);
                method.invoke(null, name, domain, stack, isFatal);
                ThemisLogger.log("invoke themis sdk [reportCustomException] success");
            } catch (Exception e) {
                ThemisLogger.log("invoke themis sdk [reportCustomException] fail " + e.getMessage());
            }
        }
    }


    public static void addCustomFieldsByJson(JSONObject customFieldObj) {
        if (enabled) {
            if (customFieldObj == null) return;
            try {
                Iterator<String> iterator = customFieldObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // getString sits inside the try, so one unreadable value ends the loop and
                    // leaves the fields before it already added.
                    String value = customFieldObj.getString(key);
                    addCustomField(key, value);
                }
            } catch (Exception e) {
                ThemisLogger.log("addCustomFieldByJson fail error = " + e.getMessage());
            }
        }
    }

    /**
     * The argument is forwarded unchanged and has no effect on the bridge's own enabled flag.
     */
    public static void enableDebugMode(boolean enable) {
        if (enabled) {
            try {
                if (themisClass == null) themisClass = Class.forName("com.tds.themis.Themis");
                Method method = themisClass.getMethod("EnableDebugMode", boolean.class);
                method.invoke(null, enable);
                ThemisLogger.log("invoke themis sdk [enableDebug] success");
            } catch (Exception e) {
                ThemisLogger.log("invoke themis sdk [enableDebug] fail " + e.getMessage());
            }
        }
    }


    /**
     * Tests only whether the class can be loaded, ignoring the enabled flag; a successful check
     * also fills the cache used by the other methods.
     */
    public static boolean isThemisAvailable() {
        try {
            if (themisClass == null) themisClass = Class.forName("com.tds.themis.Themis");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

}
