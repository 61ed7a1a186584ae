/*
 * Shows a modal dialog whose role depends on three manifest meta-data flags read through
 * Utils.getMetaDataKey. It is a protocol-confirmation prompt when KENGSDK_INIT_PAY_CORE is "use",
 * a third-party login prompt when USE_THIRD_PARTY_LOGIN is "use", and otherwise a real-name form
 * with ID-number and name fields. The constructor picks the title, message and button labels from
 * these flags, and onBuilderDisplay reads the same flags again to decide which views to inflate
 * and what the confirm button does. Both buttons first require the protocol checkbox to be ticked.
 * The result reaches the caller through the AuthenticationListener as onGuest or onAuthentication,
 * after this dialog is dismissed.
 */
package rentebex.dialog;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.PostListener;
import rentebex.utils.IDCardUtils;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 实名认证
 */
public class Authentication extends Alert {

    /**
     * Caller callback. It may be null, and every call site checks it before use.
     */
    private AuthenticationListener _listener;

    public Authentication(AuthenticationListener listener) {
        // Each key defaults to "unuse" when absent, so only the exact value "use" switches a mode.
        // The confirm label is the submit text whenever third-party login is off, even if the
        // protocol-only flag is on. The guest label is passed as null when NOT_ALLOWED_GUEST is
        // "use".
        super(
                Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use") ? "协议确认" : "实名认证",
                Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use") ?
                        "尊贵的用户，为了保障您在使用青木游戏服务的权益，请确认青木的用户隐私以及用户服务协议。" :
                        "为了加强未成年保护，落实国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，" +
                                "请完成实名认证。",
                !Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN", "unuse").equals("use") ? "提交认证" :
                        Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use") ? "进入游戏" : "账号登录",
                !Utils.getMetaDataKey("NOT_ALLOWED_GUEST", "unuse").equals("use") ? "游客体验" : null,
                null);
        this._listener = listener;
    }

    @Override
    protected void onBuilderDisplay() {
        // Without third-party login, the ID and name inputs are inflated into the box container,
        // and the superclass display step is skipped.
        if (!Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")) {
            // 增加输入框
            LayoutInflater.from(Utils.getContext())
                    .inflate(R.layout.v2_inputlist, findViewGroupById(R.id.box));
            // 点击事件
            findTextViewById(R.id.fcmtz1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both anti-addiction notice links open the same bundled asset page.
                    WebViewAlert.show("file:///android_asset/sxk_fcmtz.html", "防沉迷通知");
                }
            });
            findTextViewById(R.id.fcmtz2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewAlert.show("file:///android_asset/sxk_fcmtz.html", "防沉迷通知");
                }
            });
        } else {
            super.onBuilderDisplay();
        }
        // The bottom strip with the agreement links is inflated and made visible in every mode. In
        // protocol-only mode its label row is hidden.
        View bottomview = LayoutInflater.from(Utils.getContext()).inflate(R.layout.v2_authentication_bottom, findViewGroupById(R.id.bottombox));
        findViewGroupById(R.id.bottombox).setVisibility(View.VISIBLE);
        if (Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) {
            findViewGroupById(R.id.bottomlabel).setVisibility(View.GONE);
        }
        TextView userAgreement = bottomview.findViewById(R.id.userauthen1);
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewAlert.show("file:///android_asset/sxk_public.html", "【青木游戏】用户协议");
            }
        });
        TextView privacyAgreement = bottomview.findViewById(R.id.userauthen2);
        privacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewAlert.show("file:///android_asset/sxk_private.html", "【青木游戏】隐私协议");
            }
        });

        // Guest path: shows a hint and stops until the checkbox is ticked, then dismisses this
        // dialog and reports onGuest.
        findButtonById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectUserProtocol()) {
                    Alert.show("温馨提示", "请详细阅读并同意用户协议和隐私协议，才能开始游戏哟。");
                    return;
                }
                dismiss();
                if (_listener != null) {
                    _listener.onGuest();
                }
            }
        });
        findButtonById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch turns a ParseException from IDCardUtils.IDCardValidate into the same
                // message shown for an invalid entry.
                try {
                    if (!isSelectUserProtocol()) {
                        Alert.show("温馨提示", "请详细阅读并同意用户协议和隐私协议，才能开始游戏哟。");
                        return;
                    }
                    // Protocol-only mode ends here with onGuest, so neither the ID check nor the
                    // login runs.
                    if (Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) {
                        // 仅仅的确认用户协议
                        dismiss();
                        if (_listener != null) {
                            _listener.onGuest();
                        }
                        return;
                    }
                    // 不做实名制认证
                    if (Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")) {
                        // A one-shot listener is parked in the static AddictionUtils.listener
                        // before the KengSDK login starts. Whichever callback fires dismisses this
                        // dialog, forwards the same outcome to the caller and clears the static
                        // field, so a later login does not call back into this dialog.
                        AddictionUtils.listener = new AuthenticationListener() {
                            @Override
                            public void onGuest() {
                                dismiss();
                                if (_listener != null) {
                                    _listener.onGuest();
                                }
                                AddictionUtils.listener = null;
                            }

                            @Override
                            public void onAuthentication() {
                                dismiss();
                                if (_listener != null) {
                                    _listener.onAuthentication();
                                }
                                AddictionUtils.listener = null;
                            }
                        };
                        ZLog.error("开始第三方账号登录");
                        KengSDK.getInstance().login();
                        return;
                    }
                    // The flow continues only when IDCardValidate accepts the number and name
                    // pair; otherwise a re-entry message is shown.
                    if (IDCardUtils.IDCardValidate(
                            findEditTextById(R.id.authid_edit).getText().toString(),
                            findEditTextById(R.id.authname_edit).getText().toString())) {

                        // The waiting alert is kept in a final local so that both server callbacks
                        // can close it.
                        final Alert view = Alert.show("身份认证", "身份信息认证中，请稍等...", null);
                        // 做认证
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showLongToast("实名信息认证成功");
                                Utils.getServerTime(new PostListener() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        // Both dialogs are closed before "data" is read. If that
                                        // field is missing or not a long, the JSONException path
                                        // shows the network message with both dialogs already gone
                                        // and without calling the listener.
                                        try {
                                            view.dismiss();
                                            dismiss();
                                            // The ID and name are read from the fields again at
                                            // this moment, and the server time from "data" is
                                            // passed as a long.
                                            AddictionUtils.authenticate(
                                                    findEditTextById(R.id.authid_edit).getText().toString(),
                                                    findEditTextById(R.id.authname_edit).getText().toString(),
                                                    jsonObject.getLong("data"));
                                            if (_listener != null) {
                                                _listener.onAuthentication();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Alert.show("身份验证失败", "网络异常，请检查您的网络是否正常");
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // Only the waiting alert closes, so the form stays open
                                        // for another attempt.
                                        view.dismiss();
                                        Alert.show("身份验证失败", "网络异常，请检查您的网络是否正常");
                                    }
                                });
                            }
                        }, 2500);

                    } else {
                        Alert.show("身份验证失败", "身份证号码或者姓名信息有误，请重新输入");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Alert.show("身份验证失败", "身份证号码或者姓名信息有误，请重新输入");
                }
            }
        });
    }

    /**
     * Reads the cheakbox checkbox from the inflated layout. The setter below lets callers pre-tick
     * it.
     */
    private Boolean isSelectUserProtocol() {
        return findCheckBoxById(R.id.cheakbox).isChecked();
    }

    public void setSelectUserProtocol(Boolean select) {
        findCheckBoxById(R.id.cheakbox).setChecked(select);
    }
}
