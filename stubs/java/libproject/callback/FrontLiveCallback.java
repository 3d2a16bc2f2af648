// Stand-in: replaces libproject.callback.FrontLiveCallback of a face-liveness SDK (vendor library, not
// served by a registry). Only the member the app implements.
package libproject.callback;

public interface FrontLiveCallback {
    void onFrontLivessFinished(byte[] imgBytes, String imgBase64, byte[] compareImg, String compareResult,
                               byte[] compareCode, boolean isSuccess);
}
