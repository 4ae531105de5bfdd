package com.brineria.gwjniutils.gwcoreutils;

import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class GWCoreUtils {
    /** Quits the application by ending its own process. */
    public static void execApplicationQuit() {
        Process.killProcess(Process.myPid());
    }

    /** The CRC32 of the device's ANDROID_ID, as a decimal string; a missing id counts as empty. */
    public static String getDeviceCRC(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        CRC32 crc = new CRC32();
        crc.update((androidId == null ? "" : androidId).getBytes(StandardCharsets.UTF_8));
        return String.valueOf(crc.getValue());
    }
}
