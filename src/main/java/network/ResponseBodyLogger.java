/*
 * Interceptor that, after the rest of the chain returns, pulls the whole response body into its
 * source's buffer and picks a charset for it. It then returns the same response object.
 */
package network;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public final class ResponseBodyLogger implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody != null ? responseBody.source() : null;
        if (source != null) {
            // A response with no body, and so no source, skips this block entirely.
            source.request(Long.MAX_VALUE); // 缓冲区中的整个内容
            Buffer buffer = source.getBuffer();
            MediaType contentType = response.body().contentType();
            Charset charset = StandardCharsets.UTF_8;
            if (contentType != null) {
                // The charset falls back to UTF-8 both when there is no content type and when the
                // content type names no charset.
                charset = contentType.charset(StandardCharsets.UTF_8);
                if (charset == null) {
                    charset = StandardCharsets.UTF_8;
                }
            }

            // Reading a clone leaves the original buffer unconsumed, so the caller can still read
            // the full body.
            buffer.clone().readString(charset);
        }

        return response;
    }
}
