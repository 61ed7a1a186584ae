package rentebex.activitys;

import android.app.Activity;

/**
 * The base of the SDK's activities.
 */
public class KengBaseActivity extends Activity {
}
