/*
 * Declares the quiz server's calls as suspend Retrofit methods. GET endpoints take their arguments
 * as query parameters, POST endpoints take a ready-made RequestBody, and the upload sends
 * multipart parts. Every method except getContact is typed BaseResponse of a model, so the caller
 * checks code and reads content itself after the call returns. A suspend call returns only once
 * the body is parsed; an HTTP error status or a network failure is thrown to the caller instead.
 */
package app.answer.net.api

import com.belranex.answer.model.BulletScreenBean
import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.OpenRedBean
import com.belranex.answer.model.QuestionBean
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.model.SwitchBean
import com.belranex.answer.model.TenRedBean
import com.belranex.answer.model.TodayDrawBean
import com.belranex.answer.model.UnFinishedBean
import com.belranex.answer.model.UserBean
import com.belranex.answer.model.WxLoginBean
import com.belranex.answer.net.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The quiz server's endpoints. Every answer is {"message", "code", "content"}, code 100 meaning
 * success, except getContact, whose body is a plain JSON string. HeaderInterceptor adds the
 * "authorization" token and the device and app headers to every request. The POST bodies are JSON
 * objects of strings built by AnswerRemoteRepository.
 */
interface ApiService {

    /**
     * userId travels as a query parameter, e.g. api/user/info?userId=42.
     */
    @GET("api/user/info")
    suspend fun getUserInfo(@Query("userId") userId: String): BaseResponse<UserBean>

    /**
     * Takes no parameters; the whole list of bullet-screen lines comes back in content.
     */
    @GET("api/bullet/list")
    suspend fun getBulletScreens(): BaseResponse<List<BulletScreenBean>>

    @GET("api/red/ten")
    suspend fun getTenRedEnvelope(@Query("userId") userId: String): BaseResponse<TenRedBean>

    /**
     * userId is the only argument; the amount and the prize slot come back in LuckDrawBean.
     */
    @GET("api/draw/luck")
    suspend fun openLuckDraw(@Query("userId") userId: String): BaseResponse<LuckDrawBean>

    /** id: "0" the reward for 100 right answers today, "1" the one for 200. */
    @GET("api/draw/today")
    suspend fun openTodayDraw(
        @Query("userId") userId: String,
        @Query("id") id: String
    ): BaseResponse<TodayDrawBean>

    /** type: "1" revive after a wrong answer, "2" bonus after a right one. */
    @GET("api/ad/see")
    suspend fun seeAd(@Query("type") type: String): BaseResponse<String>

    @GET("api/switch")
    suspend fun getSwitch(@Query("type") type: String): BaseResponse<SwitchBean>

    /**
     * Sends no parameters, so the server knows the user only from the headers that
     * HeaderInterceptor adds.
     */
    @GET("api/task/unfinished")
    suspend fun unFinishedUserTasks(): BaseResponse<UnFinishedBean>

    /**
     * Declared as plain String rather than BaseResponse, because an exact String type is the case
     * that ResponseConverterFactory turns into the raw body text.
     */
    @GET("api/contact")
    suspend fun getContact(@Query("packageName") packageName: String): String

    /** {taskNo} */
    @POST("api/task/complete")
    suspend fun completedTask(@Body body: RequestBody): BaseResponse<String>

    /** {} */
    @POST("api/pay/first")
    suspend fun firstPay(@Body body: RequestBody): BaseResponse<String>

    /** {no, type}: type "1" a red envelope, "2" a task. */
    @POST("api/ad/reward")
    suspend fun seeAdRedOrTask(@Body body: RequestBody): BaseResponse<String>

    /** {correct, type, userId, deviceId} */
    @POST("api/statistic")
    suspend fun statistic(@Body body: RequestBody): BaseResponse<String>

    /** {} */
    @POST("api/user/delete")
    suspend fun deleteSelf(@Body body: RequestBody): BaseResponse<String>

    /** {userId} */
    @POST("api/question/current")
    suspend fun getQuestion(@Body body: RequestBody): BaseResponse<QuestionBean>

    /** {} */
    @POST("api/question/first")
    suspend fun getFirstQuestion(@Body body: RequestBody): BaseResponse<QuestionBean>

    /** {userId, selection ("A" or "B"), questionId} */
    @POST("api/question/check")
    suspend fun checkSelection(@Body body: RequestBody): BaseResponse<SelectionBean>

    /** {userId, redEnveNo ("1".."10")} */
    @POST("api/red/open")
    suspend fun openRedEnvelope(@Body body: RequestBody): BaseResponse<OpenRedBean>

    /** {code, deviceId, position, phoneNo, imei, androidid, mac, oaid}; an empty code logs in a guest. */
    @POST("api/user/login")
    suspend fun wxLogin(@Body body: RequestBody): BaseResponse<WxLoginBean>

    /**
     * Each part is sent as given, so the caller builds the parts with their names and content
     * types.
     */
    @Multipart
    @POST("api/file/upload")
    suspend fun uploadSingleFile(@Part parts: List<MultipartBody.Part>): BaseResponse<String>
}
