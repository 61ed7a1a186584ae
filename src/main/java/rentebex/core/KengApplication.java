package rentebex.core;

import android.app.Application;

import rentebex.factorys.ApplicationInitFactory;
import rentebex.utils.Utils;

/**
 * The application named in the manifest: starts the ApplicationInit modules.
 */
public class KengApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set before any module starts, so modules and data-file reads can use
        // Utils.
        Utils.init(this);
        ApplicationInitFactory.initApplictionInit();
    }
}
