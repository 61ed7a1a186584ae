package rentebex.factorys;

import android.app.Activity;

import rentebex.listeners.CommonCallListener;
import rentebex.modules.AntiApplictionInit;
import rentebex.modules.ApplicationInit;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * Creates the plug-in modules by the class names in the manifest's meta-data (comma separated),
 * as the plug-ins are not known to the core at compile time.
 */
public class ApplicationInitFactory {

    /**
     * At the application's start: each module in KENGSDK_APPLICATION_INIT.
     */
    public static void initApplictionInit() {
        for (String className : classNames("KENGSDK_APPLICATION_INIT")) {
            // A final copy, so the callback can name the module in its log.
            final String name = className;
            ((ApplicationInit) newInstance(name)).onInit(new CommonCallListener() {
                @Override
                public void onSuccess() {
                    ZLog.log(name + " 初始化成功");
                }

                @Override
                public void onError(int code, String msg) {
                    ZLog.error(name + " 初始化失败：" + code + "，" + msg);
                }
            });
        }
    }

    /**
     * Once the player has accepted the privacy agreement: each module in
     * KENGSDK_ANTI_APPLICATION_INIT.
     */
    public static void initAddictionApplictionInit(Activity act) {
        for (String className : classNames("KENGSDK_ANTI_APPLICATION_INIT")) {
            ((AntiApplictionInit) newInstance(className)).onAddictionApplictionInit(act);
        }
    }

    public static Object newInstance(String className) {
        try {
            // Needs a no-arg constructor accessible from here. Any reflective failure becomes
            // IllegalStateException, so a wrong class name in the manifest stops the caller.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("无法创建模块：" + className, e);
        }
    }

    private static String[] classNames(String key) {
        String names = Utils.getMetaDataKey(key, "").trim();
        // Spaces around commas are dropped, so "a.B , c.D" gives ["a.B", "c.D"]. A missing or
        // blank key gives no modules.
        return names.isEmpty() ? new String[0] : names.split("\\s*,\\s*");
    }
}
