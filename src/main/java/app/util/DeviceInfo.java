package app.util;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * What the token request tells about the device: data, and hash, the hex SHA-256 of data.
 */
public class DeviceInfo {

    public final String data;
    public final String hash;

    public DeviceInfo(Context context) {
        data = context.getPackageName() + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        hash = hex.toString();
    }
}
