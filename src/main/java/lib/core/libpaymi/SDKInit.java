/*
 * Initializes the game-center SDK at application start, using the meta-data keys MI_APPID and
 * MI_APPKEY. If either key is missing, the method returns before the SDK is called. Each stored
 * value carries one leading character that is removed before use. The SDK's init result code is
 * only logged.
 */
package lib.core.libpaymi;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import rentebex.listeners.CommonCallListener;
import rentebex.modules.ApplicationInit;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class SDKInit extends ApplicationInit {
    @Override
    public void onInit(CommonCallListener listener) {
        ZLog.log("小米支付application开始初始化");
        // Both keys are checked first because each value is later passed to substring(1), which
        // would throw on null.
        if(Utils.getMetaDataKey("MI_APPID") == null || Utils.getMetaDataKey("MI_APPKEY") == null)
        {
            ZLog.error("MI_APPID以及MI_APPKEY的参数没有填充正确，检查开头是否少了个参数A");
            return;
        }

        //认证SDK
        MiAppInfo appInfo = new MiAppInfo();
        // 配置值带有一个前缀字符，取值时去掉首字符
        appInfo.setAppId(Utils.getMetaDataKey("MI_APPID").substring(1));
        // As with the id, the first character is dropped: a stored value "A12345" becomes "12345".
        appInfo.setAppKey(Utils.getMetaDataKey("MI_APPKEY").substring(1));

        ZLog.warring("小米支付MI_APPID="+Utils.getMetaDataKey("MI_APPID"));
        // The id is logged in full, while the key is masked as "***", or shown as "null" if
        // absent.
        ZLog.warring("小米支付MI_APPKEY="+(Utils.getMetaDataKey("MI_APPKEY") == null ? "null" : "***"));

        MiCommplatform.Init(Utils.getContext(), appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> appkeyList, int resultCode) {
                // The result code is logged here and not passed on to the listener.
                ZLog.log("小米支付sdk finishInitProcess:"+resultCode);
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
    }
}
