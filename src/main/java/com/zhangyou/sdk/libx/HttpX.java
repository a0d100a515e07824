/*
 * Holds the callback that FusionApiCore.coreRequest calls, always on the main thread.
 */
package com.zhangyou.sdk.libx;

public class HttpX {
    /**
     * A plain-text HTTP reply: the body on success, otherwise the HTTP status or -1 with a message.
     */
    public interface IPlainTextResult {
        void onResult(String data);

        void onError(int code, String msg);
    }
}
