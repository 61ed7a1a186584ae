/*
 * Shows a splash ad through MMAdSplash inside a container returned by ViewGroup.getContainer.
 * onInit reads the "xiaomi" config and, if it is missing, reports error code 500 to the listener.
 * Otherwise it waits 2000 ms on a Handler, then creates the worker, signals onDataResuest and
 * loads the splash with splashAdTimeOut set to 3000. SDK events go to the AdListener, and a skip
 * is reported as onClose, the same as a dismissal.
 */
package lib.core.libadxiaomi;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.AdListener;
import rentebex.utils.Utils;
import rentebex.utils.ViewGroup;
import rentebex.utils.ZLog;

public class StartAd extends rentebex.modules.StartAd {

    private MMAdSplash myAdWorker;
    private AdListener mAdListener;
    private RelativeLayout mContainer;


    @Override
    public void onInit(AdListener listener) {
        ZLog.log("小米开屏广告开始初始化");
        mAdListener = listener;
        // The container is fetched before the config check, so it exists even when init fails.
        mContainer = ViewGroup.getContainer(Utils.getContext(),"");
        PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("xiaomi");
        if (config == null) {
            ZLog.error("无法读取后台广告位参数配置");
            mAdListener.onError(500, "无法读取后台广告位参数配置");
            return;
        }

        // new Handler() binds to the calling thread's Looper, so onInit must run on a thread that
        // has one; the request then starts 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The local config is captured by the Runnable, so the ad id is read when the
                // delay ends.
                myAdWorker = new MMAdSplash(Utils.getContext(), config.getValue("MI_START_POSITION_ID"));
                myAdWorker.onCreate();
                mAdListener.onDataResuest();

                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
                adConfig.splashAdTimeOut = 3000;
                adConfig.setSplashActivity((Activity)Utils.getContext());
                adConfig.setSplashContainer(mContainer);

                myAdWorker.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                    @Override
                    public void onError(MMAdError mmAdError) {
                        ZLog.log("小米开屏--展示失败，输出错误代码：" + mmAdError.errorCode + "，输出错误原因：" + mmAdError.errorMessage);
                        // The ad unit id is appended to the SDK message so the listener can tell
                        // which placement failed.
                        mAdListener.onError(mmAdError.errorCode, mmAdError.errorMessage + "，当前广告id："+config.getValue("MI_START_POSITION_ID"));
                    }

                    @Override
                    public void onAdShow() {
                        ZLog.log("小米开屏--展示");
                        mAdListener.onShow();
                    }

                    @Override
                    public void onAdDismissed() {
                        ZLog.log("小米开屏--关闭");
                        mAdListener.onClose();
                    }

                    @Override
                    public void onAdClicked() {
                        ZLog.log("小米开屏--点击");
                        mAdListener.onClick();
                    }

                    @Override
                    public void onAdSkip() {
                        ZLog.log("小米开屏--跳过");
                        // Reporting a skip as onClose means the listener cannot tell a skip from a
                        // normal dismissal.
                        mAdListener.onClose();
                    }
                });
            }
        }, 2000);
    }
}
