/*
 * Loads and shows full-screen interstitial ads through MMAdFullScreenInterstitial. onInit reads
 * the "xiaomi" config, creates the worker and starts the first load. A successful load stores the
 * returned ad in mAdView, which isLoaded tests and onShow displays. Closing the ad clears mAdView
 * and loads the next one straight away, and onShow with nothing loaded starts a load instead of
 * showing. Because of this the class holds at most one ad at a time, and SDK events go to the
 * AdListener passed to onInit.
 */
package lib.core.libadxiaomi;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class InterstitialAd extends rentebex.modules.InterstitialAd implements ActivityLifeCycle {

    private MMAdFullScreenInterstitial mAdWorker;
    private MMFullScreenInterstitialAd mAdView;

    private MMAdConfig adConfig;
    private PublicizesPlatformConfig config;

    private AdListener mAdListener;

    @Override
    public void onInit(AdListener adListener) {
        ZLog.log("小米插屏广告开始初始化");
        // Clears any ad from an earlier init so isLoaded stays false until the new load succeeds.
        mAdView = null;
        mAdListener = adListener;
        config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("xiaomi");
        // Returning here leaves mAdWorker unset, so no load is started.
        if (config == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }

        mAdWorker = new MMAdFullScreenInterstitial(Utils.getContext(), config.getValue("MI_AD_PUBLIC_ID"));
        mAdWorker.onCreate();
        onLoad();
    }

    @Override
    public Boolean isLoaded() {
        return mAdView != null;
    }

    @Override
    public void onLoad() {
        ZLog.log("小米插屏广告开始加载");
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setInsertActivity((Activity)Utils.getContext());
        // Orientation is read again on every load, so a rotation between loads is picked up by the
        // next request.
        adConfig.videoOrientation = Utils.getIsLandScape() ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL
                : MMAdConfig.Orientation.ORIENTATION_VERTICAL;

        mAdWorker.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad leaves mAdView null: isLoaded stays false, no interaction listener is
                // attached, and the only trace is the log below, with no error sent to the
                // AdListener.
                mAdView = ad;
                if(mAdView != null){
                    ZLog.log("小米插屏广告--加载成功，输出："+mAdView);
                    mAdView.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                            ZLog.log("小米插屏广告--插屏视频广告跳过");
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                            ZLog.log("小米插屏广告--插屏视频广告播放完成");
                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            ZLog.log("小米插屏广告--广告展示成功");
                            mAdListener.onShow();
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
                            ZLog.log("小米插屏广告--广告渲染失败，输出错误码：" + code + "，输出错误原因：" + message);
                            // A render failure is reported through onError with the ad unit id
                            // appended, and mAdView is kept.
                            mAdListener.onError(code, message + "，当前广告id："+config.getValue("MI_AD_PUBLIC_ID"));
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            ZLog.log("小米插屏广告--广告关闭");
                            mAdListener.onClose();
                            // The listener is told first, then mAdView is cleared before onLoad,
                            // so isLoaded is false while the replacement is being fetched.
                            mAdView = null;
                            onLoad();
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                            ZLog.log("小米插屏广告--广告被点击");
                            mAdListener.onClick();
                        }
                    });
                }else{
                    ZLog.log("小米插屏广告--加载失败，返回广告view为空，可能无填充");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                ZLog.log("小米插屏广告--错误，输出错误代码：" + mmAdError.errorCode + "，输出错误原因：" + mmAdError.errorMessage);
                // A load error starts no retry; the next onShow call finds nothing loaded and
                // starts a new load.
                mAdListener.onError(mmAdError.errorCode, mmAdError.errorMessage+"当前广告id："+config.getValue("MI_AD_PUBLIC_ID"));
            }
        });

        // Fires as soon as the request is issued, before the SDK reports any result.
        mAdListener.onDataResuest();
    }

    @Override
    public void onShow() {
        ZLog.log("小米插屏开始展示");
        if(isLoaded()) {
            ZLog.log("展示中：小米插屏广告展示成功");
            // Once the ad is closed, mAdView is cleared and a fresh ad is loaded.
            mAdView.showAd((Activity) Utils.getContext());
        }else{
            ZLog.log("展示中：小米插屏广告展示失败");
            // Nothing is shown on this call; a later onShow is needed once the load has filled
            // mAdView.
            onLoad();
        }
    }

    @Override
    public void onDestroy() {
        if(mAdView != null){
            // Only the held ad is destroyed; mAdWorker is not released here.
            mAdView.onDestroy();
        }
    }

    /**
     * The lifecycle hooks below are empty and take no part in loading or showing.
     */
    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
