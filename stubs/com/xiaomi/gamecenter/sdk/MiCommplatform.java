/*
 * Stand-in for the Xiaomi game center SDK (billing and sign-in), which can't be had here: a plain
 * replacement that lets the pay plug-in run. Init answers success; login answers success with a
 * new account once Init ran and the player agreed; a pay answers unpaid (cancelled) unless a
 * test's own call has set the next result, and a repeated order id fails; exit calls back.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MiCommplatform {
    public static final int SUCCESS = 0;
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_FAILED = -18003;
    public static final int PAY_CANCELLED = -18004;
    public static final int EXIT = 10001;

    private static MiCommplatform instance;
    private static MiAppInfo appInfo;

    private boolean userAgreed;
    private long lastUid;
    private MiAccountInfo account;
    private int nextPayResult = PAY_CANCELLED;
    private final Set<String> orderIds = new HashSet<>();

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        listener.finishInitProcess(new ArrayList<String>(), SUCCESS);
    }

    /** The app info that Init was given, or null before Init. */
    public static MiAppInfo getAppInfo() {
        return appInfo;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (appInfo == null || !userAgreed) {
            listener.finishLoginProcess(LOGIN_FAILED, null);
            return;
        }
        account = new MiAccountInfo(String.valueOf(++lastUid));
        listener.finishLoginProcess(SUCCESS, account);
    }

    /** Sets the result of the next pay only; a test's own call. */
    public void setNextPayResult(int code) {
        nextPayResult = code;
    }

    /**
     * Shows no pay screen and ignores the activity, unlike the SDK, where the player pays or
     * cancels there.
     */
    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        int code = nextPayResult;
        nextPayResult = PAY_CANCELLED;
        if (account == null || !orderIds.add(info.getCpOrderId())) {
            code = PAY_FAILED;
        }
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        account = null;
        listener.onExit(EXIT);
    }

    public void onMainActivityDestory() {
        account = null;
    }
}
