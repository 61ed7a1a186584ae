/*
 * Drives the banner, interstitial, splash and reward-video modules on a freshly set-up
 * GameStartActivity, and checks the callbacks each one reports. All modules report through one
 * shared listener that records the callbacks, in order, into events. Each test builds its module,
 * calls onInit with the listener, then calls onShow, onClose or onLoad and compares the recorded
 * strings. Calling idleFor on the main looper moves Robolectric's clock forward, which releases
 * delayed work. The plans on the PublicizesHandler singleton are saved before each test and put
 * back after it, so a test that swaps in another config does not leak it into the next.
 */
package lib.core.libadxiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rentebex.KengTestSupport;
import rentebex.activitys.GameStartActivity;
import rentebex.data.PublicizesPlans;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.AdListener;
import rentebex.listeners.VideoAdListener;

/**
 * The game's calls into the ad modules, on the game's screen.
 */
public class XiaomiAdsTest extends KengTestSupport {

    /**
     * Callback names in the order they arrive; both the frequency counts and the exact list
     * matches in the tests rely on this order.
     */
    private final List<String> events = new ArrayList<>();
    private final Listener listener = new Listener();
    private GameStartActivity game;
    private PublicizesPlans plans;

    /**
     * One object implements both listener interfaces, so it can serve every module. An error keeps
     * only its code, e.g. "error -300", so message wording never affects an assertion.
     */
    private class Listener implements AdListener, VideoAdListener {
        public void onDataResuest() {
            events.add("data");
        }

        public void onShow() {
            events.add("show");
        }

        public void onClose() {
            events.add("close");
        }

        public void onClick() {
            events.add("click");
        }

        public void onReward() {
            events.add("reward");
        }

        public void onError(int code, String msg) {
            events.add("error " + code);
        }
    }

    @Before
    public void startTheGame() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before a module lays its container over it.
        game = Robolectric.buildActivity(GameStartActivity.class).setup().get();
        // Keeps the singleton's plans so restorePlans can undo the swaps made in
        // emptySlotIdsAndAMissingConfigAreReported.
        plans = PublicizesHandler.getInstance().plans;
    }

    @After
    public void restorePlans() {
        PublicizesHandler.getInstance().plans = plans;
    }

    /** The view that a module last laid over the game's content. */
    private ViewGroup lastContainer() {
        // A module adds its container as the newest child of android.R.id.content, so the last
        // child is the one just added. Call this right after onInit, before anything else adds a
        // view.
        ViewGroup content = game.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerLoadsOnceShowsClosesAndReloadsOnlyAfter120Seconds() {
        BannerSDK banner = new BannerSDK();
        banner.onInit(listener);
        ViewGroup container = lastContainer();
        // The banner container is hidden after init, visible with exactly one ad view after
        // onShow, and hidden again after onClose.
        assertEquals(View.GONE, container.getVisibility());
        banner.onShow();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        banner.onClose();
        assertEquals(View.GONE, container.getVisibility());

        // A second load straight away is not requested, so "data" is still counted once. After 120
        // s of looper time the load goes through, and the new banner replaces the old view rather
        // than adding to it, leaving one child.
        banner.onLoad();
        assertEquals(1, Collections.frequency(events, "data"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        banner.onLoad();
        assertEquals(2, Collections.frequency(events, "data"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialShowReportsShownAndClosedThenLoadsAFreshAd() {
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.onInit(listener);
        // The interstitial is already loaded by onInit. Showing it reports show and close and then
        // starts a fresh load, which gives the second "data".
        assertTrue(interstitial.isLoaded());
        interstitial.onShow();
        assertEquals(Arrays.asList("data", "show", "close", "data"), events);
    }

    @Test
    public void splashShowsInItsContainerAfterTwoSeconds() {
        new StartAd().onInit(listener);
        // Nothing is reported until two seconds of looper time have passed.
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("data", "show"), events);
        assertEquals(1, lastContainer().getChildCount());
    }

    @Test
    public void rewardVideoRewardsOnCompletionThenLoadsAFreshAd() {
        VideoAd video = new VideoAd();
        video.onInit(listener);
        // The stub's video completes at once, so show is followed straight away by reward and then
        // a reload.
        video.onShow();
        assertEquals(Arrays.asList("data", "show", "reward", "data"), events);
    }

    @Test
    public void emptySlotIdsAndAMissingConfigAreReported() throws Exception {
        // An empty xiaomi object leaves every slot id empty, and the stubs answer an empty slot id
        // with -300 (MMAdWorker.ERROR_NO_POSITION). The module still reports "data" after the
        // error.
        PublicizesHandler.getInstance().plans = new PublicizesPlans(new JSONObject("{\"xiaomi\": {}}"));
        new BannerSDK().onInit(listener);
        assertEquals(Arrays.asList("error -300", "data"), events);

        events.clear();
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.onInit(listener);
        // Showing an interstitial that failed to load tries the load again, which gives a second
        // error and a second "data".
        interstitial.onShow();
        assertEquals(Arrays.asList("error -300", "data", "error -300", "data"), events);

        events.clear();
        // An empty JSON object has no xiaomi entry at all. The splash module then reports error
        // 500 and sends no data event.
        PublicizesHandler.getInstance().plans = new PublicizesPlans(new JSONObject());
        new StartAd().onInit(listener);
        assertEquals(Arrays.asList("error 500"), events);
    }
}
