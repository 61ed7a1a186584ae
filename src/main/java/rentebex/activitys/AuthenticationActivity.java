/*
 * Gates entry to GameStartActivity behind anti-addiction and privacy checks. After SDK setup it
 * resets the game time through AddictionUtils, and only after that succeeds does authenticate
 * choose between launching the game directly, showing the Authentication dialog, or first showing
 * the privacy agreement. Accepting the agreement starts runtime permission requests, and
 * PermissionHelper's listener then calls openAuthentication(true). Permission and activity results
 * are forwarded to the one PermissionHelper built in onCreate.
 */
package rentebex.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.dialog.Alert;
import rentebex.dialog.Authentication;
import rentebex.dialog.WebViewAlert;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.handler.PermissionHelper;
import rentebex.handler.PermissionModel;
import rentebex.listeners.AlertCallListener;
import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class AuthenticationActivity extends KengBaseActivity {

    /**
     * Assigned once in onCreate and used by the privacy dialog and both result callbacks, so those
     * paths assume onCreate has run.
     */
    PermissionHelper myPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rentebex_authentication);
        // 初始化sdk状态
        Utils.init(this);
        // 未配置支付核心时，在这里初始化支付
        if(!Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE","unuse").equals("use")){
            // Any value other than "use" takes this branch, including the default "unuse" when the
            // key is absent.
            KengSDK.getInstance().payHandler.init();
            
        }

        // 重置游戏时间
        this.resetGameTime();

        /**
         * 动态申请权限
         */
        ArrayList<PermissionModel> permissionModels = new ArrayList<PermissionModel>();
        // Each model pairs a label, a permission and the explanation shown to the user with a
        // number passed to PermissionHelper; the two numbers differ.
        permissionModels.add(new PermissionModel("电话", Manifest.permission.READ_PHONE_STATE,"为保障您正常使用星河乐园的服务，确保游戏服务功能的正常运行，优化游戏产品体验，保障您的账号安全，我们会收集您的设备信息、网络身份识别信息和网络环境信息，包括设备ID、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络类型等信息。",101));
        permissionModels.add(new PermissionModel("存储空间", Manifest.permission.WRITE_EXTERNAL_STORAGE,"为保障您正常使用星河乐园的服务，确保游戏服务功能的正常运行，我们需要您允许我们读写你的存储卡，以方便我们临时保存一些用户临时存档数据、以及游戏的扩展内容。",100));
        myPermission = new PermissionHelper(this, permissionModels);
        myPermission.allowNotApplyPermission=true;
        // From the privacy dialog's OK, this listener is the only route to openAuthentication.
        myPermission.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                ZLog.log("权限应用");
                openAuthentication(true);
            }
        });
    }

    /**
     * Only success moves on to authenticate. On failure the alert's OK calls this method again, so
     * retries repeat until success; cancel leaves the activity with nothing further shown.
     */
    private void resetGameTime() {
        // 重置游戏时间
        AddictionUtils.resetGameTime(false, new CommonCallListener() {

            @Override
            public void onSuccess() {
                AuthenticationActivity.this.authenticate();
            }

            @Override
            public void onError(int code, String msg) {
                Alert.show("网络异常", "星河乐园需要您允许访问互联网才能正常使用服务，如果您已允许互联网访问，请检查网络环境是否异常。", "确定", null,
                        new AlertCallListener() {

                            @Override
                            public Boolean onOk(Alert view) {
                                AuthenticationActivity.this.resetGameTime();
                                return true;
                            }

                            @Override
                            public Boolean onCannel(Alert view) {
                                return true;
                            }
                        });

            }
        });
    }

    /**
     * An authenticated player aged 18 or over, or one allowed to play now, goes straight to
     * GameStartActivity. An authenticated minor outside allowed time matches no branch, and
     * nothing further happens here.
     */
    protected void authenticate() {
        // 无需实名认证
        if (AddictionUtils.isAuthenticate()) {
            // 成年玩家或当前允许游玩时直接进入
            if (AddictionUtils.getAuthenticationAge() >= 18 || AddictionUtils.cheakCanPlay()) {
                // 这里登陆我们自己的登陆接口
                if(Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN","unuse").equals("use")){
                  // Stored as 1 only when third-party login is configured; nothing here clears it.
                  SharedObject.updateKey("isNeedKengSdkLogin", 1);
                }
                Utils.runActivity("rentebex.activitys.GameStartActivity");
                // Finishing removes this screen from the back stack, and the return skips the rest
                // of the method.
                finish();
                return;
            }
        }else if(AddictionUtils.isAgreeToPrivacyAgreement()){
            this.openAuthentication(true);
        }else if( Utils.getMetaDataKey("USE_THIRD_PARTY_LOGINVIEW")!=null && Utils.getMetaDataKey("USE_THIRD_PARTY_LOGINVIEW").equals("showlogin")){
            //打开自家的登陆UI直接进入游戏
            this.openAuthentication(true);
        }else{
            // OK starts the permission requests and records consent; cancel routes to the reminder
            // in openAuthentication(false).
            WebViewAlert.show("file:///android_asset/sxk_private.html", "【星河乐园】隐私协议", "同意", "不同意", new AlertCallListener() {

                @Override
                public Boolean onOk(Alert view) {
                    myPermission.applyPermissions();
                    AddictionUtils.agreeToPrivacyAgreement();
                    return true;
                }

                @Override
                public Boolean onCannel(Alert view) {
                    AuthenticationActivity.this.openAuthentication(false);
                    return false;
                }
            });
        }

    }

    // 打开认证窗口
    private void openAuthentication(Boolean isClickOk) {
        if (!isClickOk) {
            Alert.show("温馨提示", "请详细阅读并同意用户协议和隐私协议，才能开始游戏哟。");
            return;
        }

        // 配置了支付核心则不需要打开authentication，直接进入GameStartActivity
        if(Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE","unuse").equals("use")){
            Utils.runActivity("rentebex.activitys.GameStartActivity");
            finish();
        }else{
            Authentication view = new Authentication(new AuthenticationListener() {
                @Override
                public void onGuest() {
                    Utils.runActivity("rentebex.activitys.GameStartActivity");
                    AuthenticationActivity.this.finish();
                }

                @Override
                public void onAuthentication() {
                    Utils.runActivity("rentebex.activitys.GameStartActivity");
                    AuthenticationActivity.this.finish();
                }

            });
            // Always true here, since the false case has already returned.
            view.setSelectUserProtocol(isClickOk);
        }

        // Still runs after finish() on the pay-core branch, because finish only schedules the
        // activity's destruction.
        ApplicationInitFactory.initAddictionApplictionInit(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to PermissionHelper; any filtering by request code
        // happens inside it.
        myPermission.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to the same PermissionHelper that made the requests.
        myPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
