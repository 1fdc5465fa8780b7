/*
 * Reads the id file when it exists and otherwise writes a fresh random UUID there, logging any
 * read failure through ThemisLogger.
 */
package com.tds.tapdb.themis;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.tds.tapdb.themis.io.FileUtils;

/**
 * Makes the device id once and keeps it in a file in the app's own storage, so the same id comes
 * back on every call and after the app starts again.
 */
public class DeviceIdProvider {

    static final String FILE_NAME = "themis_device_id";

    /**
     * A failed read falls through to a new id, which overwrites the file. A failed write is
     * swallowed inside FileUtils, so the new id is still returned, but the next call makes another
     * one.
     */
    public static String getDeviceId(Context ctx) {
        File file = new File(ctx.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try {
                return new String(FileUtils.readBytes(file.getPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                ThemisLogger.log("read device id fail " + e.getMessage());
            }
        }
        String deviceId = UUID.randomUUID().toString();
        FileUtils.writeBytes(deviceId.getBytes(StandardCharsets.UTF_8), file.getPath());
        return deviceId;
    }
}
