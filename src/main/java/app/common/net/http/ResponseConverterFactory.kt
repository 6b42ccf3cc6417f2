/*
 * Lets a Retrofit method declared as String receive the response body as raw text.
 */
package app.common.net.http

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands a response body over as its plain text when the declared type is String; other types
 * are left to the factories after this one.
 */
class ResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Only an exact class match counts. BaseResponse<String> is a parameterized type, so it
        // falls through to later factories.
        if (type != String::class.java) return null
        return Converter<ResponseBody, String> { body -> body.string() }
    }
}
