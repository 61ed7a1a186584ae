/*
 * Wraps one reward-video placement from the ad mediation SDK behind the app's VideoAd module.
 * onInit reads the placement id from the backend plan for the "xiaomi" platform, creates the
 * loader and starts the first load. onLoad requests an ad and stores it in mAdView when it
 * arrives, and onShow plays it if present or else requests another. mAdView is the shared state:
 * non-null means an ad is ready, and it is cleared and reloaded when the ad closes, so a fresh ad
 * is fetched after each viewing. Load, show, reward and error events are forwarded to the listener
 * given to onInit.
 */
package lib.core.libadxiaomi;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.VideoAdListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class VideoAd extends rentebex.modules.VideoAd {
    /**
     * Set in onInit and called from every callback below, so onInit must run before onLoad or
     * onShow.
     */
    private VideoAdListener mAdListener;
    private MMAdRewardVideo adWorker;
    /**
     * The ready-to-play ad, which isLoaded tests; it is null until a load succeeds and becomes
     * null again once the ad closes.
     */
    private MMRewardVideoAd mAdView;
    private MMAdConfig adConfig;
    /**
     * Platform settings from the backend plan; the error callbacks also read the placement id from
     * it and append it to the message.
     */
    private PublicizesPlatformConfig config;

    @Override
    public void onInit(VideoAdListener listener) {
        ZLog.log("小米视频广告初始化");
        mAdListener = listener;
        // Drops any ad from an earlier init, so isLoaded reports false until the new loader
        // delivers one.
        mAdView = null;

        config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("xiaomi");
        // Without the platform config there is no placement id, so no loader is created and no
        // load starts.
        if (config == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }
        adWorker = new MMAdRewardVideo(Utils.getContext(), config.getValue("MI_VIDEO_POSITION_ID"));
        // The loader's onCreate is called once here, before its first load.
        adWorker.onCreate();
        onLoad();
    }

    @Override
    public Boolean isLoaded() {
        return mAdView != null;
    }

    @Override
    public void onLoad() {
        ZLog.log("小米视频广告开始加载");
        // A new config is built on every load, so the video orientation follows the current
        // landscape state each time.
        adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;  // 根据实际设置的奖励设置
        adConfig.rewardName = "金币"; // 根据实际设置的奖励名称设置
        adConfig.userId = Utils.getDeviceId();
        // The context is cast to Activity, so Utils.getContext must return the running Activity at
        // this point.
        adConfig.setRewardVideoActivity((Activity)Utils.getContext());
        adConfig.videoOrientation = Utils.getIsLandScape() ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        adWorker.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // The ad is stored before the null check, so a null result leaves isLoaded false
                // and nothing is shown.
                mAdView = mmRewardVideoAd;
                if(mAdView!=null){
                    mAdView.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            ZLog.log("小米视频--播放关闭");
                            // Clearing the ad before reloading makes isLoaded false until the next
                            // ad arrives, so a show call in that gap starts another load instead
                            // of replaying the closed ad.
                            mAdView = null;
                            onLoad();
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            ZLog.log("小米视频--发放奖励");
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            ZLog.log("小米视频--播放完成");
                            // The reward reaches the listener when the video completes; onAdReward
                            // only logs.
                            mAdListener.onReward();
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            ZLog.log("小米视频--展示失败，输出错误代码：" + mmAdError.errorCode + "，输出错误原因：" + mmAdError.errorMessage);
                            mAdListener.onError(mmAdError.errorCode, mmAdError.errorMessage+"当前广告id："+config.getValue("MI_VIDEO_POSITION_ID"));
                        }

                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            ZLog.log("小米视频--展示成功");
                            mAdListener.onShow();
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            ZLog.log("小米视频--点击");
                        }
                    });
                }else{
                    ZLog.log("小米视频--加载失败，返回广告view为空，可能无填充");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                ZLog.log("小米视频--请求广告失败，输出错误码：" + mmAdError.errorCode + "，输出错误原因：" + mmAdError.errorMessage);
                mAdListener.onError(mmAdError.errorCode, mmAdError.errorMessage+"当前广告id："+config.getValue("MI_VIDEO_POSITION_ID"));
            }
        });
        // This is called as soon as the request has been handed to the loader, whether or not the
        // load later succeeds.
        mAdListener.onDataResuest();
    }

    @Override
    public void onShow() {
        // When no ad is ready nothing is shown, and a new load is started so a later call can
        // succeed.
        if(isLoaded()){
            ZLog.log("小米视频广告展示成功");
            mAdView.showAd((Activity)Utils.getContext());
        }else{
            ZLog.log("小米视频广告展示失败");
            onLoad();
        }
    }
}
