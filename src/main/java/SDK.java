/*
 * Connects the fusion ISDK contract to the MiCommplatform game SDK. init records the user's
 * agreement and reports readiness. login runs the platform login, then trades the returned uid and
 * session id with the fusion server for an openid and token. pay asks the server for the order
 * amount before it starts the platform payment. Every result goes back through the ZYCallback
 * stored by init, so init must run first. The uid saved during login is sent with later pay
 * requests, and the lifecycle hooks do nothing.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zenvono.fusion.Dispatcher;
import com.zenvono.fusion.FusionApiCore;
import com.zenvono.fusion.IBridge;
import com.zenvono.fusion.ISDK;
import com.zenvono.fusion.ParamsX;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zhangyou.sdk.api.RoleType;
import com.zhangyou.sdk.api.ZYCallback;
import com.zhangyou.sdk.api.ZYLifecycle;
import com.zhangyou.sdk.libx.HttpX;
import com.zhangyou.sdk.model.LoginModel;
import com.zhangyou.sdk.model.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK implements ISDK, ZYLifecycle {
    /**
     * Set only in init; every other method calls it without a null check, so any call made before
     * init throws.
     */
    private ZYCallback callback;
    private static final String TAG = "XIAOMISDK";
    /**
     * Shared bridge taken from the Dispatcher singleton; it is the transport for both server
     * requests and the store for the user JSON returned at login.
     */
    private IBridge mBridge;
    /**
     * Assigned before the server replies, so it holds the platform uid even when the exchange
     * fails; it is null until a login succeeds on the platform side.
     */
    String channel_openid;

    @Override
    public void init(Activity act, ZYCallback callback) {
        this.callback = callback;
        mBridge = Dispatcher.getInstance().getBridge();
        // Readiness (273) is reported synchronously right after this call with an empty message,
        // without waiting on anything from the platform.
        MiCommplatform.getInstance().onUserAgreed(act);
        callback.onResult(273, true, "");
    }

    /**
     * Login success is reported here rather than in login, and only after the server exchange; the
     * channel_version and forced values are fixed.
     */
    private void queryAFUserData(String id, String sessionid) {
        channel_openid = id;
        ParamsX paramsX = ParamsX.on().put("openid", id).put("session_id", sessionid)
                .put("channel_version", "2.0.1").put("forced", "1");
        FusionApiCore.coreRequest(mBridge, "api/account/channel.xiaomi/login", paramsX.map(),
                new HttpX.IPlainTextResult() {
                    @Override
                    public void onResult(String data) {
                        try {
                            // Expects {"data":{"openid":...,"token":...}}; a non-JSON body or a
                            // missing key throws JSONException, which is routed to onError with
                            // code -1 and so ends as a failed 546 result.
                            JSONObject dataObject = new JSONObject(data).getJSONObject("data");
                            // The user info is stored on the bridge before the success callback,
                            // so a listener reacting to 546 can already read it.
                            mBridge.setUserInfoJson(dataObject.toString());
                            callback.onResult(546, true,
                                    new LoginModel(dataObject.getString("openid"),
                                            dataObject.getString("token")));
                        } catch (JSONException e) {
                            onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onResult(546, false, msg);
                    }
                });
    }

    @Override
    public void pay(Activity act, OrderInfo info) {
        // The server is asked with the fusion order id, while the caller's own order id is what
        // comes back in the result messages.
        final String zyOrderId = info.zyOrderId;
        final String cpOrderId = info.orderId;
        ParamsX paramsX = ParamsX.on().put("order_sn", zyOrderId).put("channel_openid", channel_openid);
        FusionApiCore.coreRequest(mBridge, "api/pay/channel.xiaomi/request", paramsX.map(),
                new HttpX.IPlainTextResult() {
                    @Override
                    public void onResult(String data) {
                        try {
                            JSONObject dataObject = new JSONObject(data).getJSONObject("data");
                            // The amount sits two levels deep, as in
                            // {"data":{"data":{"amount":...}}}, and is read as an int.
                            dataObject = dataObject.getJSONObject("data");
                            realPay(act, dataObject.getInt("amount"), zyOrderId, cpOrderId, info.roleId);
                        } catch (JSONException e) {
                            // A malformed reply fails with the caller's order id as the message,
                            // whereas a transport error below passes the server's message instead.
                            callback.onResult(819, false, cpOrderId);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onResult(819, false, msg);
                    }
                });
    }

    @Override
    public void setRoleData(Activity activity, RoleType roleType, String roleId, String roleName, int roleLevel, String zoneId, String zoneName, int shiftLevel) {
        
    }

    /**
     * The platform order id is set to the fusion id (zyOrderId); cpOrderId is used only in the
     * messages reported back to the caller.
     */
    private void realPay(final Activity act, int amount, String zyOrderId, final String cpOrderId, String roleId) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(zyOrderId);
        buyInfo.setCpUserInfo(roleId);
        buyInfo.setAmount(amount);
        // The platform callback is moved onto the UI thread before the ZYCallback is invoked.
        MiCommplatform.getInstance().miUniPay(act, buyInfo, code -> act.runOnUiThread(() -> {
            // Only three codes give a result: -18004 fails with an empty message, -18003 fails
            // with the order id, and 0 succeeds with the order id; any other code is dropped and
            // the caller hears nothing.
            switch (code) {
                case -18004:
                    callback.onResult(819, false, "");
                    break;
                case -18003:
                    callback.onResult(819, false, cpOrderId);
                    break;
                case 0:
                    callback.onResult(819, true, cpOrderId);
                    break;
                default:
                    break;
            }
        }));
    }

    @Override
    public void login(Activity act) {
        // Code -12 reports a failed 546, and code 0 starts the server exchange that reports 546
        // later; any other code produces no callback at all.
        MiCommplatform.getInstance().miLogin(act, (code, miAccountInfo) -> act.runOnUiThread(() -> {
            Log.e(TAG, "code:" + code);
            switch (code) {
                case -12:
                    callback.onResult(546, false, "");
                    break;
                case 0: {
                    String uid = miAccountInfo.getUid();
                    String sessionId = miAccountInfo.getSessionId();
                    queryAFUserData(uid, sessionId);
                    Log.e(TAG, "uid:" + uid);
                }
                break;
                default:
                    break;
            }
        }));
    }

    @Override
    public void changeAccount(Activity activity) {
        // Reports 547 at once without calling the platform.
        callback.onResult(547, true, "");
    }

    @Override
    public void logout(Activity act) {
        // Only code 10001 reports 550; any other exit code gives no callback.
        MiCommplatform.getInstance().miAppExit(act, code -> act.runOnUiThread(() -> {
            if (code == 10001) {
                callback.onResult(550, true, "");
            }
        }));
    }

    /**
     * The lifecycle calls forwarded by Dispatcher end in these empty bodies.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
