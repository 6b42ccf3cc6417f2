/*
 * Adds authentication and device headers to every outgoing OkHttp request. intercept copies the
 * request into a builder, adds the stored token under "authorization", then calls addCommonHeaders
 * for version, platform, device, timestamp, channel and OS details before passing the rebuilt
 * request down the chain. A missing value becomes an empty string, so each header is still added.
 */
package network;

import android.util.Log;

import com.tencent.mmkv.MMKV;

import app.ui.dialog.factory.AppInfo;
import app.ui.dialog.factory.ChannelUtils;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class HeaderInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request originRequest = chain.request();
        okhttp3.Request.Builder newRequest = originRequest.newBuilder();
        newRequest.method(originRequest.method(), originRequest.body());
        MMKV mmkv = MMKV.defaultMMKV();
        // The token is read from the default MMKV store on every request, so a token saved there
        // applies from the next call on. An absent key yields "".
        String token = mmkv.decodeString("token", "");
        if (token == null){
            token = "";
        }
        // Only whether a token exists is logged, not its value.
        Log.d("HeaderIntercept::", "intercept: token: " + (token.isEmpty() ? "" : "***"));
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside this one.
        newRequest.addHeader("authorization", token);
        this.addCommonHeaders(newRequest);
        return chain.proceed(newRequest.build());
    }

    public final void addCommonHeaders(okhttp3.Request.Builder newRequest){
        String version = AppInfo.Companion.getVersionName();
        if (version == null){
            version = "";
        }
        newRequest.addHeader("version", version);
        newRequest.addHeader("platform", "Android");
        String deviceId = AppInfo.Companion.getDeviceId();
        if (deviceId == null){
            deviceId = "";
        }
        newRequest.addHeader("device", deviceId);
        // Taken when each request passes through, in milliseconds since the epoch.
        newRequest.addHeader("time", String.valueOf(System.currentTimeMillis()));
        String channel = ChannelUtils.getChannel();
        if (channel == null){
            channel = "";
        }
        Log.d("HeaderIntercept::", "channel: " + channel);
        newRequest.addHeader("channel", channel);
        // The version variable is reused here for the numeric version code. For example, 42
        // becomes "42", and null gives "".
        Integer code = AppInfo.Companion.getVersionCode();
        if (code != null){
            version = String.valueOf(code);
        } else {
            version = "";
        }
        newRequest.addHeader("androidVersionCode", version);
        String sysVersion = AppInfo.Companion.getSystemVersion();
        if (sysVersion == null){
            sysVersion = "";
        }
        newRequest.addHeader("androidSysVersion", sysVersion);
    }
}
