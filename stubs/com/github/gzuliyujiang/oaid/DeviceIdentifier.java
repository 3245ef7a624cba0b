// Stand-in for the optional OAID identifier library, which no registry here serves. What it reads
// is the phone vendor's OAID service, a device: the values are what the device holds, empty until
// whoever plays the device sets them.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {
    private static String oaid = "";
    private static String widevineId = "";

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return oaid;
    }

    public static String getWidevineID() {
        return widevineId;
    }

    public static void setDeviceIds(String oaid, String widevineId) {
        DeviceIdentifier.oaid = oaid;
        DeviceIdentifier.widevineId = widevineId;
    }
}
