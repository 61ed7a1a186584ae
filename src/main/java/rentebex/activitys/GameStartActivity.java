/*
 * Shows the app's name as a placeholder screen, starts the SDK login once when the stored flag
 * isNeedKengSdkLogin is 1, and adds each stretch this screen spends in front to the day's game
 * time. The pay module is looked up once in onCreate; when it implements ActivityLifeCycle, every
 * lifecycle, result, intent and permission callback is passed on to it right after the framework's
 * own handling.
 */
package rentebex.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import rentebex.anti.AddictionUtils;
import rentebex.core.KengSDK;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;

/**
 * The game's start screen, a plain placeholder here. It logs in when the launch gate asks for it,
 * counts the game time while it is in front, and forwards its lifecycle to the pay module.
 */
public class GameStartActivity extends KengBaseActivity {

    private ActivityLifeCycle payLifeCycle;
    /**
     * Wall-clock time of the last onResume; onPause subtracts it, so resuming at 1000 and pausing
     * at 61000 adds 60000 ms of game time.
     */
    private long resumedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this activity the SDK's context, so Utils and SharedObject work against it from
        // here on.
        Utils.init(this);
        TextView placeholder = new TextView(this);
        placeholder.setText(Utils.getAppName());
        setContentView(placeholder);

        // A pay module that does not implement ActivityLifeCycle, or no module at all, leaves
        // payLifeCycle null, and every forward below is then skipped.
        if (KengSDK.getInstance().payHandler.extendPay instanceof ActivityLifeCycle) {
            payLifeCycle = (ActivityLifeCycle) KengSDK.getInstance().payHandler.extendPay;
        }
        // The flag is cleared before logging in, so one setting of the flag gives one login even
        // if this activity is created again.
        if (SharedObject.getKey("isNeedKengSdkLogin", 0) == 1) {
            SharedObject.updateKey("isNeedKengSdkLogin", 0);
            KengSDK.getInstance().login();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (payLifeCycle != null) {
            payLifeCycle.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (payLifeCycle != null) {
            payLifeCycle.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
        if (payLifeCycle != null) {
            payLifeCycle.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AddictionUtils.addGameTime(System.currentTimeMillis() - resumedAt);
        if (payLifeCycle != null) {
            payLifeCycle.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (payLifeCycle != null) {
            payLifeCycle.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payLifeCycle != null) {
            payLifeCycle.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payLifeCycle != null) {
            payLifeCycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (payLifeCycle != null) {
            payLifeCycle.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (payLifeCycle != null) {
            payLifeCycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
