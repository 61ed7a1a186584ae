/*
 * Shows a banner ad from the mediation SDK's MMAdBanner inside a FrameLayout pinned to the bottom
 * centre of the current activity, and passes SDK events to the AdListener given at init. onInit
 * reads the "xiaomi" platform config, builds the container and banner, then calls onLoad. onLoad
 * clears the container, asks the SDK to load and show into it, and hides the container until
 * onShow makes it visible. onClose only hides the container, and onDestroy releases the banner. A
 * BannerRefresh gate decides whether onLoad may start a new request.
 */
package lib.core.libadxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdListener;
import rentebex.modules.BannerAd;
import rentebex.modules.BannerRefresh;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class BannerSDK extends BannerAd implements ActivityLifeCycle {

    private MMAdBanner mAdBanner;
    private MMAdConfig adConfig;
    private PublicizesPlatformConfig config;
    private BannerRefresh bannerRefresh;
    private AdListener mAdListener;

    private FrameLayout bannerContainer;

    @Override
    public void onInit(AdListener listener) {
        ZLog.log("小米横幅广告开始初始化");
        mAdListener = listener;
        config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("xiaomi");
        // Returning here leaves bannerRefresh, the container and mAdBanner all null, so isLoaded
        // reports false.
        if (config == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }

        bannerRefresh = new BannerRefresh();
        // 底部水平居中
        bannerContainer = new FrameLayout(Utils.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        ((Activity)Utils.getContext()).addContentView(bannerContainer, params);
        mAdBanner = new MMAdBanner(Utils.getContext(), config.getValue("MI_BannerID"));
        // onCreate runs before onLoad, so loadAndShow always gets a created banner.
        mAdBanner.onCreate();
        onLoad();
    }

    @Override
    public void onClose() {
        ZLog.log("小米横幅广告主动关闭");
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public Boolean isLoaded() {
        // True as soon as onInit has a config, whether or not an ad has actually loaded or shown.
        return mAdBanner != null;
    }

    @Override
    public void onLoad() {
        // When the gate refuses, the method returns before anything is cleared, so the banner
        // already on screen stays.
        if(!bannerRefresh.isRefresh()){
            ZLog.log("广告默认120秒内不可重复加载");
            return;
        }

        if(bannerContainer!= null){
            // Drops the previous banner's views so the new ad does not stack on top of the old
            // one.
            bannerContainer.removeAllViews();
        }

        ZLog.log("小米横幅广告开始加载");
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

        // The container and activity tell the SDK where to render, so the ad lands in the view
        // added by onInit.
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity((Activity) Utils.getContext());

        mAdBanner.loadAndShow(adConfig, new MMAdBanner.BannerAdInteractionListener() {
            @Override
            public void onError(MMAdError mmAdError) {
                ZLog.log("小米横幅广告--错误，输出错误代码：" + mmAdError.errorCode + "，输出错误原因：" + mmAdError.errorMessage);
                // The ad unit id is appended to the SDK message so the listener can tell which
                // placement failed.
                mAdListener.onError(mmAdError.errorCode, mmAdError.errorMessage + "，当前广告id："+config.getValue("MI_BannerID"));
            }

            @Override
            public void onAdShow() {
                ZLog.log("小米横幅广告--展示");
                mAdListener.onShow();
            }

            @Override
            public void onAdDismissed() {
                ZLog.log("小米横幅广告--关闭");
                mAdListener.onClose();
            }

            @Override
            public void onAdClicked() {
                ZLog.log("小米横幅广告--点击");
                mAdListener.onClick();
            }

            @Override
            public void onAdLoad() {
                // Only logged; the listener hears nothing until onAdShow.
                ZLog.log("小米横幅广告--加载成功");
            }
        });

        // Fires right after the request is issued, before any SDK callback.
        mAdListener.onDataResuest();
        // The SDK may render into the container while it is hidden; it only becomes visible when
        // onShow is called.
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        ZLog.log("小米横幅广告展示");
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if(mAdBanner!= null){
            // The null check covers the case where onInit returned early for lack of config.
            mAdBanner.destroy();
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
