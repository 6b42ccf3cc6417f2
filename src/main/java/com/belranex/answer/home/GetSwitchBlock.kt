/*
 * Fetches the switch record for the given type, copies its fields into the static AdSettings
 * flags, then reports a Boolean through callback. The flag writes and the callback run in a
 * coroutine launched on the main dispatcher of the model's viewModelScope, so invoke returns
 * before they happen. A null record skips every write, leaving AdSettings as they were, and
 * reports false.
 */
package com.belranex.answer.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.ad.activity.AdSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GetSwitchBlock(
    private val model: AnswerViewModel,
    private val type: String,
    private val callback: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        val switchBean = model.repositoryOf().getSwitch(type)
        if (switchBean == null) {
            model.viewModelScope.launch(Dispatchers.Main) {
                callback(false)
            }
        } else {
            model.viewModelScope.launch(Dispatchers.Main) {
                Log.d("AnswerViewModel::", "getSwitch: ${switchBean}")

                // A missing countdown becomes 180, and a missing limitPayDays below becomes 0.
                AdSettings.INTERSTITIAL_TIME = switchBean.countDownSecond ?: 180
                // These four flags are true only when the field is exactly "1". Null or any other
                // string gives false.
                AdSettings.FORCE_LOGIN = (switchBean.forceLogin ?: "") == "1"
                AdSettings.PICK_MONEY = (switchBean.pickMoney ?: "") == "1"
                AdSettings.RED_FORCE_SEE_AD = (switchBean.redForceSeeAd ?: "") == "1"
                AdSettings.ANSWER_COUNT_DOWN = (switchBean.answerCountDown ?: "") == "1"
                AdSettings.LIMIT_PAY_DAYS = switchBean.limitPayDays ?: 0
                // From here the sense is reversed: a flag is true when the field is "0" or null,
                // and false for any other value. A record lacking these fields therefore turns
                // them all on.
                AdSettings.OPEN_SCREEN_AD = (switchBean.openScreenAd ?: "0") == "0"
                AdSettings.VIDEO_AD = (switchBean.videoAd ?: "0") == "0"
                AdSettings.INSERT_SCREEN_AD = (switchBean.insertScreenAd ?: "0") == "0"
                AdSettings.SHOW_RED_LUCK = (switchBean.showRedLuck ?: "0") == "0"
                AdSettings.SHOW_TODAY_PICK = (switchBean.showTodayPick ?: "0") == "0"
                AdSettings.SHOW_TOMORROW_PICK = (switchBean.showTomorrowPick ?: "0") == "0"

                AdSettings.pay_video = (switchBean.payVideoControl ?: "0") == "0"


                Log.d("AnswerViewModel::",
                    "INTERSTITIAL_TIME: ${AdSettings.INTERSTITIAL_TIME}, FORCE_LOGIN: ${AdSettings.FORCE_LOGIN}, PICK_MONEY: ${AdSettings.PICK_MONEY}, RED_FORCE_SEE_AD: ${AdSettings.RED_FORCE_SEE_AD}, ANSWER_COUNT_DOWN: ${AdSettings.ANSWER_COUNT_DOWN}, LIMIT_PAY_DAYS: ${AdSettings.LIMIT_PAY_DAYS}")

                Log.d("AnswerViewModel::",
                    "OPEN_SCREEN_AD: ${AdSettings.OPEN_SCREEN_AD}, VIDEO_AD: ${AdSettings.VIDEO_AD}, INSERT_SCREEN_AD: ${AdSettings.INSERT_SCREEN_AD}，" +
                            " PAY_VIDEO: ${AdSettings.pay_video}")

                Log.d("AnswerViewModel::",
                    "SHOW_RED_LUCK: ${AdSettings.SHOW_RED_LUCK}, SHOW_TODAY_PICK: ${AdSettings.SHOW_TODAY_PICK}, SHOW_TOMORROW_PICK: ${AdSettings.SHOW_TOMORROW_PICK}")

                // Only a value of exactly "0" gives true. Null or any other string gives false,
                // the same result as a missing record.
                if (switchBean.value == "0") {
                    callback(true)
                } else {
                    callback(false)
                }
            }
        }
    }
}
