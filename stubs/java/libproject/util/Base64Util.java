// Stand-in: replaces libproject.util.Base64Util of a face-liveness SDK (vendor library, not served by a
// registry). Only the member the app calls: standard Base64 without line breaks.
package libproject.util;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
