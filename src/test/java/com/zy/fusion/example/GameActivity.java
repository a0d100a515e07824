/*
 * Acts as a scripted game. onCreate calls init with itself as the callback, and onResult chains
 * the next step from each success. A successful init (273) leads to login. A successful login
 * (546) leads to role data, one pay per order in the system property "pay", changeAccount and
 * logout. Every callback is printed, with openid and token for a LoginModel.
 */
package com.zy.fusion.example;

import android.app.Activity;
import android.os.Bundle;

import com.zenvono.fusion.Dispatcher;
import com.zhangyou.sdk.api.RoleType;
import com.zhangyou.sdk.api.ZYCallback;
import com.zhangyou.sdk.model.LoginModel;
import com.zhangyou.sdk.model.OrderInfo;

/**
 * The example's game, the main activity af.ini names: it calls on Dispatcher what a game calls and
 * prints every callback. It pays for each zyOrderId:cpOrderId:roleId in the system property "pay".
 */
public class GameActivity extends Activity implements ZYCallback {
    private final Dispatcher dispatcher = Dispatcher.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher.init(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatcher.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatcher.onPause(this);
    }

    @Override
    public void onResult(int code, boolean success, Object data) {
        if (data instanceof LoginModel) {
            LoginModel login = (LoginModel) data;
            System.out.println(code + " " + success + " openid=" + login.openid + " token=" + login.token);
        } else {
            System.out.println(code + " " + success + " " + data);
        }
        // Only a successful init or login triggers further calls; every other result is just
        // printed, so the chain ends.
        if (code == 273 && success) {
            dispatcher.login(this);
        } else if (code == 546 && success) {
            System.out.println("user info: " + dispatcher.getBridge().getUserInfoJson());
            dispatcher.setRoleData(this, RoleType.ENTER_GAME, "role-1", "Hero", 1, "1", "Zone 1");
            // Orders are comma separated, and each has three colon-separated fields. For example,
            // "ZY1:cp-7:role-3" gives zyOrderId ZY1, orderId cp-7 and roleId role-3.
            for (String order : System.getProperty("pay", "").split(",")) {
                String[] fields = order.split(":");
                OrderInfo info = new OrderInfo();
                info.zyOrderId = fields[0];
                info.orderId = fields[1];
                info.roleId = fields[2];
                // Pays are sent without waiting, and their server round trips run on other
                // threads, so their results may print after changeAccount and logout.
                dispatcher.pay(this, info);
            }
            dispatcher.changeAccount(this);
            dispatcher.logout(this);
        }
    }
}
