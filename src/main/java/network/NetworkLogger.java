/*
 * Forwards each line from OkHttp's logging interceptor to Logcat at debug level.
 */
package network;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String s) {
        Log.d("NetworkLogger:", s);
    }
}
