package rentebex.interfaces;

import android.content.Intent;

/**
 * Activity callbacks that the game's activity forwards to the plug-in modules.
 */
public interface ActivityLifeCycle {
    /**
     * GameStartActivity calls each of these after its own super call.
     */
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
