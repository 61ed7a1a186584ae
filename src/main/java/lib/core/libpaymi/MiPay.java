/*
 * Connects the app's payment module to the game-center SDK. onInit accepts the user agreement and
 * schedules a login, and pay charges a product through the SDK once the player is logged in. pay
 * first records the requested id in mGoodsId; if the player is not yet logged in, it sets isPay
 * and starts a login, and a successful login calls pay again with the same id. Every payment
 * result except "window already showing", and every lookup failure, goes through postRuntime,
 * which reports success or failure for mGoodsId to the app-wide pay listener. Exit and activity
 * destroy are passed on to the SDK; the other lifecycle hooks do nothing.
 */
package lib.core.libpaymi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import rentebex.anti.AddictionUtils;
import rentebex.core.KengSDKEvents;
import rentebex.data.ObjectData;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.PayListener;
import rentebex.modules.ExtendPay;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class MiPay extends ExtendPay implements ActivityLifeCycle {
    private PayListener _listener;
    /**
     * isLogin gates pay; isPay marks a payment that is waiting for login, so the login callback
     * can resume it.
     */
    private Boolean isLogin = false,isPay=false;
    /**
     * Id of the latest pay request; postRuntime always reports this field, so every result refers
     * to the most recently requested id.
     */
    private int mGoodsId;

    @Override
    public void onInit(PayListener listener) {
        _listener = listener;
        isLogin = false;
        isPay=false;
        // The user-agreement call receives the current Activity and is made before any login is
        // attempted.
        MiCommplatform.getInstance().onUserAgreed((Activity) Utils.getContext());
        // Login runs 2000 ms after init; new Handler() binds to the looper of the calling thread,
        // so onInit must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLogin();
            }
        }, 2000);
    }

    @Override
    public void pay(final int payId) {
        mGoodsId=payId;
        ZLog.log("小米开始支付");
        // Until login succeeds the payment is parked: isPay makes the login callback call
        // pay(mGoodsId) again, and the charge starts only then. Nothing is reported for this id
        // until that second call finishes.
        if(!isLogin){
            isPay=true;
            onLogin();
            return;
        }
        // The app's pay id is looked up in the "Mi" pay-code table, and its "alias" value is the
        // SDK product code. A missing entry or alias fails the payment at once through
        // postRuntime(false).
        ObjectData data = PayHandler.getInstance().payCodes.getObjectPayCode("Mi", payId);
        if (data == null) {
            ZLog.error("计费点信息获取失败，暂无法支付！");
            postRuntime(false);
            return;
        }
        String productCode = data.getValue("alias");
        if (productCode == null) {
            System.out.print("支付ID不存在");
            postRuntime(false);
            return;
        }

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(PayOrderIDHandler.getOrderID());//请不要使用与之前相同的订单号！防止重复支付！
        miBuyInfo.setProductCode(productCode); //计费点的编码
        miBuyInfo.setCount(1);               //此商品的购买数量
        MiCommplatform.getInstance().miUniPay((Activity) Utils.getContext(), miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // 0 means success, -18003 failure and -18004 cancel. -18006 means the pay window
                // is already showing, so nothing is posted for that code. Any other code counts as
                // failure.
                switch (code) {
                    case 0: {
                        // 充值成功，发放道具
                        ZLog.log("小米支付--购买成功 ,请处理发货");
                        postRuntime(true);
                        break;
                    }

                    case -18003: {
                        // 充值失败
                        ZLog.log("小米支付--购买失败");
                        postRuntime(false);
                        break;
                    }
                    case -18004:
                        // 支付取消
                        ZLog.log("小米支付--取消购买");
                        postRuntime(false);
                        break;

                    case -18006:
                        // mipay服务窗正在显示
                        ZLog.log("小米支付--操作正在执行");
                        break;

                    default:
                        ZLog.log("小米支付--购买失败");
                        postRuntime(false);
                        break;
                }
            }
        });
    }
    /**
     * Reports the outcome for mGoodsId. On failure, onPostError with code 404 follows
     * onPostPay(false), so a failed payment produces two callbacks.
     */
    public void postRuntime(Boolean isSuc){
        ZLog.log("小米支付道具发放，支付是否成功："+isSuc+"，当前支付id："+mGoodsId);
        KengSDKEvents._getPayListener().onPostPay(isSuc,mGoodsId);
        if(!isSuc){
            KengSDKEvents._getPayListener().onPostError(404,"支付失败，当前计费点："+mGoodsId);
        }
    }

    @Override
    public Boolean onExit() {

        // The app is closed whatever exit code the SDK passes back, and this method returns true
        // regardless of that result.
        MiCommplatform.getInstance().miAppExit((Activity) Utils.getContext(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                Utils.close();
            }
        });
        return true;
    }

    @Override
    public Boolean onLogin() {
        ZLog.log("小米支付开始登陆");
        // Exceptions thrown while starting the login are logged and not rethrown; onLogin returns
        // true either way.
        try{
            MiCommplatform.getInstance().miLogin((Activity)Utils.getContext(), new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, MiAccountInfo info) {
                    // On code 0, AddictionUtils.authenticate is called with 18 and two nulls, the
                    // player is marked logged in, and any parked payment is resumed. All other
                    // codes only log and leave isLogin false, so the next pay call starts a new
                    // login.
                    switch (code) {
                        case 0: {
                            // 登陆成功
                            ZLog.log("小米登录成功 ");
                            AddictionUtils.authenticate(18,null,null);
                            info.getUid();
                            isLogin = true;
                            // isPay is cleared before the second pay call, so a later login does
                            // not repeat this payment.
                            if(isPay){
                                isPay=false;
                                pay(mGoodsId);
                            }
                            break;
                        }
                        case -18006: {
                            // 无需处理，操作正在执行
                            ZLog.log("小米正在登陆："+code);
                            break;
                        }
                        case -102: {
                            ZLog.log("小米登陆失败："+code);
                            break;
                        }
                        case -12: {
                            ZLog.log("小米取消登陆："+code);
                            break;
                        }
                        default: {
                            ZLog.log("小米登陆失败："+code);
                            break;
                        }
                    }
                }
            });
        }catch (Exception e){
            ZLog.log("小米支付SDK出现异常："+e.getMessage());
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public Boolean onOpenMoreGame() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Tells the SDK that the host activity is being destroyed.
        MiCommplatform.getInstance().onMainActivityDestory();
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
