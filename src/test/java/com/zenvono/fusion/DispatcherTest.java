/*
 * Drives the Dispatcher from getInstance under Robolectric against a local core API server started
 * once for the class. The server knows a single order, ZY1, costing 600. Every callback is
 * recorded as "code success" plus the data when it is a String. Tests script the channel's answers
 * by replacing MiCommplatform.instance. Core API replies arrive from a background thread via the
 * main looper, so tests that reach the server call await before asserting, while channel-only
 * outcomes are checked at once.
 */
package com.zenvono.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zhangyou.sdk.api.RoleType;
import com.zhangyou.sdk.api.ZYLifecycle;
import com.zhangyou.sdk.model.LoginModel;
import com.zhangyou.sdk.model.OrderInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import coreapi.CoreApiServer;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    private static HttpServer server;
    private final Dispatcher dispatcher = Dispatcher.getInstance();
    /**
     * Each entry is code, a space, success, then a space and the data only when the data is a
     * String. Init's empty string gives "273 true ", while a LoginModel gives "546 true" with no
     * trailing space.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The last callback's data, which loginThroughCoreApi casts to LoginModel.
     */
    private Object data;
    private Activity act;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the server knows only order ZY1, with amount
        // 600.
        server = CoreApiServer.start(0, "ZY1=600");
        // Set before any request because FusionApiCore reads this property on every call and
        // appends the path directly to it.
        System.setProperty("fusion.api.core", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Before
    public void init() {
        // setup runs the Activity through create, start and resume, so every call gets a resumed
        // Activity.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // Init runs before every test, so its result is always results[0]; the tests index from 1
        // for the operation under test.
        dispatcher.init(act, (code, success, data) -> {
            results.add(code + " " + success + (data instanceof String ? " " + data : ""));
            this.data = data;
        });
    }

    @After
    public void restoreChannel() {
        // instance is static, so an override left by one test would otherwise script the channel
        // for the next test.
        MiCommplatform.instance = new MiCommplatform();
    }

    /** Idles the main looper until count results have come, as the core API answers on it. */
    private void await(int count) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, about five seconds. Sleeping gives the HTTP thread
        // real time, and idling runs the callback it posted. On timeout it returns quietly, and
        // the following assertion reports the miss.
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Uses a fixed cp order id and role, so assertions can expect cp-7 in the callback data and
     * role-3 as the channel's user info.
     */
    private void pay(String zyOrderId) {
        OrderInfo info = new OrderInfo();
        info.zyOrderId = zyOrderId;
        info.orderId = "cp-7";
        info.roleId = "role-3";
        dispatcher.pay(act, info);
    }

    @Test
    public void initReportsSuccess() {
        // Only init has run; its data is an empty String, hence the trailing space.
        assertEquals(Arrays.asList("273 true "), results);
    }

    @Test
    public void logoutReportsOnlyChannelExit10001() {
        // The default platform answers exit with 10001, which the test expects to produce "550
        // true ".
        dispatcher.logout(act);
        MiCommplatform.instance = new MiCommplatform() {
            @Override
            public void miAppExit(Activity activity, CodeListener listener) {
                listener.onResult(10002);
            }
        };
        // A 10002 answer must add nothing, so results still holds only init's entry and the first
        // logout's entry.
        dispatcher.logout(act);
        assertEquals(Arrays.asList("273 true ", "550 true "), results);
    }

    @Test
    public void changeAccountReportsSuccess() {
        dispatcher.changeAccount(act);
        // There is no await because the test expects changeAccount's result to be delivered before
        // the call returns.
        assertEquals("547 true ", results.get(1));
    }

    @Test
    public void loginCancelledByChannelFails() {
        MiCommplatform.instance = new MiCommplatform() {
            @Override
            public void miLogin(Activity activity, LoginListener listener) {
                // A nonzero code with no account. The test expects an immediate failure with empty
                // data, so no core API reply is waited for.
                listener.onLogin(-12, null);
            }
        };
        dispatcher.login(act);
        assertEquals("546 false ", results.get(1));
    }

    @Test
    public void loginThroughCoreApi() throws Exception {
        dispatcher.login(act);
        // Waits for the login result, which needs the server round trip and then a turn of the
        // main looper.
        await(2);
        assertEquals("546 true", results.get(1));
        LoginModel model = (LoginModel) data;
        // The bridge must hold JSON whose openid and token equal the LoginModel's, so both come
        // from the same server reply.
        JSONObject userInfo = new JSONObject(dispatcher.getBridge().getUserInfoJson());
        assertEquals(model.openid, userInfo.getString("openid"));
        assertEquals(model.token, userInfo.getString("token"));
    }

    @Test
    public void payThroughCoreApi() throws Exception {
        dispatcher.login(act);
        await(2);
        // Default billing answers -18003, so the test expects a failed pay whose data is the
        // game's cp order id.
        pay("ZY1");
        await(3);
        assertEquals("819 false cp-7", results.get(2));

        MiBuyInfo[] asked = new MiBuyInfo[1];
        MiCommplatform.instance = new MiCommplatform() {
            @Override
            public void miUniPay(Activity activity, MiBuyInfo info, CodeListener listener) {
                // Records what the channel was asked for and reports code 0, which the test
                // expects as a success.
                asked[0] = info;
                listener.onResult(0);
            }
        };
        pay("ZY1");
        await(4);
        assertEquals("819 true cp-7", results.get(3));
        // The amount reaches the channel exactly as the server returned it for ZY1, 600. The
        // channel order id is the zyOrderId, and its user info is the role id.
        assertEquals(600, asked[0].getAmount());
        assertEquals("ZY1", asked[0].getCpOrderId());
        assertEquals("role-3", asked[0].getCpUserInfo());
    }

    @Test
    public void loginAndPayFailures() throws Exception {
        MiCommplatform.instance = new MiCommplatform() {
            @Override
            public void miLogin(Activity activity, LoginListener listener) {
                // An empty session id makes the server reply 400 with a message, and the test
                // expects that message as the callback data.
                listener.onLogin(0, new MiAccountInfo("42", ""));
            }

            @Override
            public void miUniPay(Activity activity, MiBuyInfo info, CodeListener listener) {
                // Pay answers -18004 here; the test expects a failure with empty data rather than
                // the cp order id.
                listener.onResult(-18004);
            }
        };
        dispatcher.login(act);
        await(2);
        assertEquals("546 false openid and session_id are required", results.get(1));
        // ZY9 is unknown to the server, which replies 404. The test expects that body as the
        // failure data even though login failed above.
        pay("ZY9");
        await(3);
        assertEquals("819 false unknown order ZY9", results.get(2));
        pay("ZY1");
        await(4);
        assertEquals("819 false ", results.get(3));
    }

    @Test
    public void roleDataChildProcessAndLifecycleReachTheSdk() throws Exception {
        assertFalse(dispatcher.isChargePoint());
        // First called on the real SDK, where it must not throw, before the proxy is installed.
        dispatcher.childProcessCall(RuntimeEnvironment.getApplication());

        List<String> calls = new ArrayList<>();
        // The proxy records each method's name. For an eight-argument call, setRoleData, it also
        // records the last argument, shiftLevel.
        Object sdk = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISDK2.class, ZYLifecycle.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args.length == 8 ? args[7] : ""));
                    return null;
                });
        // The SDK is swapped by reflection on Dispatcher's private fields, so renaming mSDK or
        // zyLifecycle breaks this test.
        Field sdkField = Dispatcher.class.getDeclaredField("mSDK");
        Field lifecycleField = Dispatcher.class.getDeclaredField("zyLifecycle");
        sdkField.setAccessible(true);
        lifecycleField.setAccessible(true);
        Object realSdk = sdkField.get(dispatcher);
        sdkField.set(dispatcher, sdk);
        lifecycleField.set(dispatcher, sdk);
        try {
            // The seven-argument form must reach the SDK with shiftLevel 0, logged as
            // setRoleData0. The eight-argument form passes its 5 through.
            dispatcher.setRoleData(act, RoleType.ENTER_GAME, "r", "name", 1, "z", "zone");
            dispatcher.setRoleData(act, RoleType.LEVEL_UP, "r", "name", 2, "z", "zone", 5);
            dispatcher.childProcessCall(RuntimeEnvironment.getApplication());
            List<String> expected = new ArrayList<>(Arrays.asList("setRoleData0", "setRoleData5", "childProcessCall"));
            // Calls every ZYLifecycle method on the Dispatcher itself, with 0 for int parameters
            // and null for the rest. getMethods order is unspecified, but expected is built in
            // call order, so the comparison holds whatever that order is.
            for (Method m : ZYLifecycle.class.getMethods()) {
                Object[] args = new Object[m.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = m.getParameterTypes()[i] == int.class ? 0 : null;
                }
                m.invoke(dispatcher, args);
                expected.add(m.getName());
            }
            assertEquals(expected, calls);
        } finally {
            // Puts back the SDK read before, so later tests on this Dispatcher reach the channel
            // rather than the proxy.
            sdkField.set(dispatcher, realSdk);
            lifecycleField.set(dispatcher, realSdk);
        }
    }
}
