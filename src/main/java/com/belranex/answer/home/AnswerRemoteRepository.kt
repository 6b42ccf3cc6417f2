/*
 * Wraps quiz, reward, login and upload calls on ApiService in suspend methods that catch any
 * thrown Exception, log it and return null. One ApiService is built lazily through ApiManager and
 * reached through getService, so every method shares it. Methods with plain arguments pass them
 * straight to the service. The others first put their arguments into a string map, serialize it to
 * JSON with GsonManager and send it as an application/json body. Some methods unwrap the payload
 * from BaseResponse.result and others return the whole BaseResponse, leaving callers to read its
 * other fields.
 */
package com.belranex.answer.home

import android.util.Log
import com.testlife.keeplive.ad.log
import com.belranex.answer.main.SplashFragment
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
import com.belranex.answer.net.ApiManager
import com.belranex.answer.net.BaseResponse
import com.belranex.answer.net.GsonManager
import app.answer.net.api.ApiService
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The only state is the lazily built service, and no method keeps data between calls. A null from
 * any method can mean that the call threw or that the response held no payload.
 */
class AnswerRemoteRepository {

    /**
     * Built on the first getService call and reused afterwards. Kotlin's lazy is synchronized by
     * default, so concurrent first calls from different coroutines still create only one service.
     */
    private val mService by lazy { ApiManager.instance.createService(ApiService::class.java) }


    /**
     * Callers can reach service methods that are not wrapped here through this getter, but those
     * calls get none of the catch-and-null handling below.
     */
    fun getService(): ApiService {
        return mService
    }

    /**
     * Only the result payload is returned. The error log omits the exception message, and callers
     * cannot tell a failed request from a response whose result is null.
     */
    suspend fun getUserInfo(userId: String): UserBean? {
        try {
            return getService().getUserInfo(userId).result;
        } catch (e: Exception) {
            log("getUserInfo: ", "AnswerRemote::")
        }
        return null;
    }


    /**
     * A null here means the call failed or the response had no result, while an empty list is
     * passed through as it came.
     */
    suspend fun getBulletScreens(): List<BulletScreenBean>? {
        try {
            return getService().getBulletScreens().result;
        } catch (e: Exception) {
            log("getBulletScreens: ", "AnswerRemote::")
        }
        return null;
    }

    suspend fun getTenRedEnvelope(userId: String): TenRedBean? {
        try {
            return getService().getTenRedEnvelope(userId).result;
        } catch (e: Exception) {
            log("getTenRedEnvelope: ", "AnswerRemote::")
        }
        return null;
    }

    suspend fun openLuckDraw(userId: String): LuckDrawBean? {
        try {
            return getService().openLuckDraw(userId).result;
        } catch (e: Exception) {
            log("openLuckDraw: ", "AnswerRemote::")
        }
        return null;
    }

    /**
     * Both ids go to the service in the order given, userId first.
     */
    suspend fun openTodayDraw(userId: String, id: String): TodayDrawBean? {
        try {
            return getService().openTodayDraw(userId, id).result;
        } catch (e: Exception) {
            log("openLuckDraw: ", "AnswerRemote::")
        }
        return null;
    }

    /**
     * The whole BaseResponse is returned rather than just its result, so callers can read its
     * status fields too.
     */
    suspend fun seeAd(type: String): BaseResponse<String>? {
        try {
            return getService().seeAd(type);
        } catch (e: Exception) {
            log("seeAd: ", "AnswerRemote::")
        }
        return null;
    }

    suspend fun getSwitch(type: String): SwitchBean? {
        try {
            // The safe call lets the service return a null response, in which case the method
            // returns null without reaching the catch.
            val result = getService().getSwitch(type);
            return result?.result
        } catch (e: Exception) {
            log("getSwitch: ", "AnswerRemote::")
        }
        return null;
    }

    suspend fun getUnFinishedUserTasks(): UnFinishedBean? {
        try {
            val result = getService().unFinishedUserTasks();
            return result?.result
        } catch (e: Exception) {
            log("getUnFinishedUserTasks: ", "AnswerRemote::")
        }
        return null;
    }


    /**
     * Posts a one-key JSON object. For taskNo "T1" the body is {"taskNo":"T1"}.
     */
    suspend fun completedTask(taskNo: String): BaseResponse<String>? {
        try {
            val map: HashMap<String, String> = HashMap()
            map["taskNo"] = taskNo
            // Every JSON-body method repeats this step. Gson turns the map into text, and OkHttp
            // encodes that text as UTF-8 under the application/json media type.
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().completedTask(body);
            return result;
        } catch (e: Exception) {
            log("completedTask error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

    suspend fun firstPay(): BaseResponse<String>? {

        try {
            // The empty map serializes to {}, so the request carries an empty JSON object rather
            // than no body.
            val map: HashMap<String, String> = HashMap()
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().firstPay(body);
            return result;
        }catch (e:Exception){
            log("firstPay error!: " + e.message, "AnswerRemote::")

        }

        return null;
    }

    /**
     * Sends no and type as strings under their own names and returns the full response.
     */
    suspend fun seeAdRedOrTask(no: String, type: String): BaseResponse<String>? {
        try {

            val map: HashMap<String, String> = HashMap()
            map["no"] = no
            map["type"] = type
            // This log line includes the values along with the keys.
            log("seeAdRedOrTask: ${map}", "AnswerRemote::")
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().seeAdRedOrTask(body);
            return result;

        } catch (e: Exception) {

            log("getQuestion error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

    suspend fun statistic(correct: String, type: String, userId: String): BaseResponse<String>? {
        try {

            val map: HashMap<String, String> = HashMap()
            map["correct"] = correct
            map["type"] = type
            map["userId"] = userId
            // The device id is read from SplashFragment's shared value rather than passed in, so
            // the request carries whatever that value holds at call time.
            map["deviceId"] = SplashFragment.deviceId
            log("statistic: ${map}", "AnswerRemote::")
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().statistic(body);
            return result;
        } catch (e: Exception) {
            log("getQuestion error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

    /**
     * The service's String is returned directly, with no BaseResponse wrapper to unwrap.
     */
    suspend fun getContact(packageName: String): String? {
        try {

            val result = getService().getContact(packageName);
            return result;
        } catch (e: Exception) {
            log("getContact: ", "AnswerRemote::")
        }
        return null;
    }

    /**
     * Like firstPay, posts an empty JSON object and returns the full response.
     */
    suspend fun deleteSelf(): BaseResponse<String>? {
        try {

            val map: HashMap<String, String> = HashMap()
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().deleteSelf(body);
            return result;
        } catch (e: Exception) {
            log("deleteSelf error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }


    /**
     * Posts {"userId": userId} and returns the whole response, so callers unwrap the QuestionBean
     * themselves.
     */
    suspend fun getQuestion(userId: String): BaseResponse<QuestionBean>? {
        try {

            val map: HashMap<String, String> = HashMap()
            map["userId"] = userId
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().getQuestion(body);
            return result;
        } catch (e: Exception) {
            log("getQuestion error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

    /**
     * Same as getQuestion but with an empty {} body and a different service method.
     */
    suspend fun getFirstQuestion(): BaseResponse<QuestionBean>? {
        try {

            val map: HashMap<String, String> = HashMap()
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().getFirstQuestion(body);
            return result;
        } catch (e: Exception) {
            log("getQuestion error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

    /**
     * All three arguments are sent as strings under keys matching their parameter names.
     */
    suspend fun checkSelection(
        userId: String,
        selection: String,
        questionId: String
    ): BaseResponse<SelectionBean>? {
        try {

            val map: HashMap<String, String> = HashMap()
            map["userId"] = userId
            map["selection"] = selection
            map["questionId"] = questionId
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().checkSelection(body);
            return result;
        } catch (e: Exception) {
            log("checkSelection error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

    /**
     * Posts userId and redEnveNo together; the response is returned whole, with its OpenRedBean
     * still inside.
     */
    suspend fun openRedEnvelope(userId: String, redEnveNo: String): BaseResponse<OpenRedBean>? {
        try {

            val map: HashMap<String, String> = HashMap()
            map["userId"] = userId
            map["redEnveNo"] = redEnveNo
            val body = GsonManager.instance.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().openRedEnvelope(body);
            return result;
        } catch (e: Exception) {
            log("openRedEnvelope error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }


    /**
     * Eight values are posted as one JSON object. Three go under keys that differ from their
     * parameter names: secondaryId as position, phoneNumber as phoneNo and androidId as androidid.
     */
    suspend fun wxLogin(
        code: String,
        deviceId: String,
        secondaryId: String,
        phoneNumber: String,
        imei: String,
        androidId: String,
        mac: String,
        oaid: String
    ): BaseResponse<WxLoginBean>? {
        try {

            val map: HashMap<String, String> = HashMap()
            map["code"] = code
            map["deviceId"] = deviceId
            // The server receives secondaryId under the key position, so renaming this key changes
            // the request.
            map["position"] = secondaryId
            map["phoneNo"] = phoneNumber
            map["imei"] = imei
            map["androidid"] = androidId
            map["mac"] = mac
            map["oaid"] = oaid
            val s = GsonManager.instance.toJson(map)
            // Only the parameter names are logged; the values carry the login code and device identifiers
            Log.d("AnswerRemote::", "wxLogin: param: ${map.keys}")
            val body = s
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result = getService().wxLogin(body);
            return result;
        } catch (e: Exception) {
            log("wxLogin error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

    /**
     * Takes a list of file paths and turns every path into its own form part.
     */
    suspend fun uploadSingleFile(
        list: List<String>
    ): BaseResponse<String>? {
        try {
            // The FORM type makes the body multipart/form-data.
            val filesBuilder: MultipartBody.Builder =
                MultipartBody.Builder().setType(MultipartBody.FORM)
            // Every part gets the same field name, file, and the same file name, IMG.jpg, whatever
            // the real path or format. The server can only tell the parts apart by their order.
            list.forEach {
                val file: File = File(it)
                filesBuilder.addFormDataPart(
                    "file",
                    "IMG.jpg",
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
            }
            // OkHttp's build throws when no parts were added, so an empty list lands in the catch
            // and the method returns null. Only the list of parts is handed to the service, not
            // the built body.
            val parts = filesBuilder.build().parts
            val result = getService().uploadSingleFile(parts);
            return result;
        } catch (e: Exception) {
            log("getMineInfo error!: ${e.message}", "AnswerRemote::")
        }
        return null;
    }

}
