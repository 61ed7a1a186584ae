/*
 * Starts the ad mediation SDK once an activity is available: after the base class's handling, it
 * reads the app id from the MI_AD_APPID meta-data key and calls MiMoNewSdk.init with debug and
 * staging turned off.
 */
package lib.core.libadxiaomi;

import android.app.Activity;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import rentebex.modules.AntiApplictionInit;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class InitSDK extends AntiApplictionInit {

    @Override
    public void onAddictionApplictionInit(Activity act) {
        super.onAddictionApplictionInit(act);

        // substring(1) drops the first character of the stored value before it is used as the app
        // id.
        String appId = Utils.getMetaDataKey("MI_AD_APPID").substring(1);
        ZLog.log("小米广告初始化开始:"+appId);
        MiMoNewSdk.init(act, appId, Utils.getAppName()
                , new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build()
                , new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        ZLog.log("小米广告SDK初始化成功！");
                    }

                    @Override
                    public void onFailed(int code) {
                        ZLog.log("小米广告SDK初始化失败："+code);
                    }
                });
    }
}
