// Stand-in: replaces libproject.LiveStartActivity of a face-liveness SDK (vendor library, not served by a
// registry). The app only names the class; there is no liveness engine here, so it closes at once.
package libproject;

import android.app.Activity;
import android.os.Bundle;

public class LiveStartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
