/*
 * Stand-in for the external Themis SDK, which this project cannot have. ThemisBridge reaches it by
 * reflection with these exact signatures. It does that SDK's work in memory, with no network: it
 * keeps the init target, the custom fields, each reported exception with the fields of that
 * moment, and the debug flag, and prints each call. It is on the test class path only.
 */
package com.tds.themis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Themis {

    public static String host;
    public static int port;
    public static String clientId;
    public static boolean debugMode;
    public static final Map<String, String> fields = new LinkedHashMap<>();
    public static final List<String> reports = new ArrayList<>();

    public static void initAll(String host, int port, String clientId) {
        Themis.host = host;
        Themis.port = port;
        Themis.clientId = clientId;
        print("initAll " + host + ":" + port + " " + clientId);
    }

    /** An empty value removes the field. */
    public static void addCustomField(String key, String value) {
        if (value.isEmpty()) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
        print("addCustomField " + key + "=" + value);
    }

    public static void UnityReportException(String type, String domain, String stack, int code, boolean isFatal) {
        report("UnityReportException(" + type + ", " + domain + ", " + stack + ", " + code + ", " + isFatal + ")");
    }

    public static void ReportCustomException(String name, String domain, String stack, boolean isFatal) {
        report("ReportCustomException(" + name + ", " + domain + ", " + stack + ", " + isFatal + ")");
    }

    public static void EnableDebugMode(boolean enable) {
        debugMode = enable;
        print("EnableDebugMode " + enable);
    }

    public static void reset() {
        host = null;
        port = 0;
        clientId = null;
        debugMode = false;
        fields.clear();
        reports.clear();
    }

    private static void report(String report) {
        reports.add(report + " fields=" + fields);
        print(report);
    }

    private static void print(String line) {
        System.out.println("[Themis] " + line);
    }
}
