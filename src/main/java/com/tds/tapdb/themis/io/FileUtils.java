/*
 * Static helpers that write a byte array to a path, delete a file, and read a whole file back into
 * a byte array, each building a new File from the given path string.
 */
package com.tds.tapdb.themis.io;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {

    /**
     * Overwrites any existing file; an IOException is printed and swallowed, so this returns
     * normally even when writing fails, unlike readBytes, which throws.
     */
    public static void writeBytes(byte[] data, String path) {
        File dstFile = new File(path);
        try (FileOutputStream out = new FileOutputStream(dstFile)) {
            OutputStream output = new BufferedOutputStream(out);
            output.write(data);
            output.close();
            out.close();
            Log.d("TapTapDIDIntentService", "save taptapdid to sdcard success");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 删除结果
     */
    public static boolean deleteFile(String path) {
        boolean success = false;
        File file = new File(path);
        if (file.exists()) {
            success = file.delete();
        }
        return success;
    }

    public static byte[] readBytes(String filePath) throws IOException {
        File file = new File(filePath);
        try (FileInputStream inputStream = new FileInputStream(file)) {
            FileChannel channel = inputStream.getChannel();
            // The buffer is sized from the channel's size at open time and its backing array is
            // returned directly, so the result length equals that size.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
            channel.read(byteBuffer);
            return byteBuffer.array();
        }
    }
}
