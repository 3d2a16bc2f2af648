// Stand-in: replaces libproject.Bulider of a face-liveness SDK (vendor library, not served by a
// registry). Only the members the app calls. There is no liveness engine or licence here: starting a
// check answers at once through the callback with no image and isSuccess false.
package libproject;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import libproject.callback.FrontLiveCallback;

public class Bulider {

    public static int liveLevel = 1;

    private FrontLiveCallback frontLiveCallback;

    public Bulider setLicence(String licence) {
        return this;
    }

    public Bulider setFrontLiveFace(FrontLiveCallback callback) {
        frontLiveCallback = callback;
        return this;
    }

    public Bulider isServerLive(boolean serverLive) {
        return this;
    }

    public Bulider isFrontHack(boolean frontHack) {
        return this;
    }

    public Bulider isResultPage(boolean resultPage) {
        return this;
    }

    public Bulider setLives(List<Integer> liveTypes, int liveCount, boolean random, boolean openSound, int level) {
        return this;
    }

    /** Reports the result to the engine's server; there is none here. */
    public void setFaceLiveResult(Context context, int resultCode, int resultType) {
    }

    public void startActivity(Activity activity, Class<? extends Activity> activityClass) {
        if (frontLiveCallback != null) {
            frontLiveCallback.onFrontLivessFinished(null, null, null, null, null, false);
        }
    }
}
