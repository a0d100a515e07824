package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's platform (sign-in and billing), not the channel's code: sign-in
 * answers 0 with a new account, billing answers unpaid (-18003), exit answers 10001. A test may
 * put another instance in {@link #instance} to give other answers.
 */
public class MiCommplatform {
    public static MiCommplatform instance = new MiCommplatform();

    public interface LoginListener {
        void onLogin(int code, MiAccountInfo account);
    }

    public interface CodeListener {
        void onResult(int code);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    /**
     * Answers at once on the caller's thread with a random account, whereas the real platform
     * shows its own sign-in screen and answers later.
     */
    public void miLogin(Activity activity, LoginListener listener) {
        String uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
        listener.onLogin(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, CodeListener listener) {
        System.out.println("channel pay: order " + info.getCpOrderId() + ", user info " + info.getCpUserInfo()
                + ", amount " + info.getAmount() + " -> unpaid");
        listener.onResult(-18003);
    }

    public void miAppExit(Activity activity, CodeListener listener) {
        listener.onResult(10001);
    }
}
