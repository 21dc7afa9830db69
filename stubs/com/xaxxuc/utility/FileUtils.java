// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.utility;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** Keeps flags as key=value lines in a file. */
public class FileUtils {
    private static final String TAG = "xaxxuc.FileUtils";
    private static final FileUtils instance = new FileUtils();

    public static FileUtils getInstance() {
        return instance;
    }

    /** The value kept under flag in dir/fileName, or "" when there is none. */
    public String getFlagFromInternal(String dir, String fileName, String flag) {
        return load(new File(dir, fileName)).getProperty(flag, "");
    }

    public void saveFlag2Internal(String dir, String fileName, String flag, String value) {
        File file = new File(dir, fileName);
        Properties flags = load(file);
        flags.setProperty(flag, value);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            flags.store(out, null);
        } catch (IOException e) {
            Log.e(TAG, "saveFlag2Internal " + file + ": " + e);
        }
    }

    private Properties load(File file) {
        Properties flags = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                flags.load(in);
            } catch (IOException e) {
                Log.e(TAG, "load " + file + ": " + e);
            }
        }
        return flags;
    }
}
