/*
 * Loads ten envelope wait times for the current user, sending an empty id when model.userId holds
 * no value. It then publishes them as one list on model.redEnvelopeWaitTimes. The list is built
 * and assigned inside a coroutine on viewModelScope's main dispatcher.
 */
package com.belranex.answer.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GetTenRedEnvelopeBlock(private val model: AnswerViewModel) {
    suspend operator fun invoke() {
        val tenRedEnvelopeResultBean =
            model.repositoryOf().getTenRedEnvelope(userId = model.userId.value ?: "")
        // A null response leaves model.redEnvelopeWaitTimes unchanged.
        if (tenRedEnvelopeResultBean == null) {
            model.viewModelScope.launch(Dispatchers.Main) {
            }
        } else {
            model.viewModelScope.launch(Dispatchers.Main) {
                // Always ten entries, from one to ten; a missing wait time reads as 0. Index 0 is
                // envelope one and index 9 is envelope ten.
                val waitTimes = arrayListOf<Long>().apply {
                    add(tenRedEnvelopeResultBean.oneWaitTime)
                    add(tenRedEnvelopeResultBean.twoWaitTime)
                    add(tenRedEnvelopeResultBean.threeWaitTime)
                    add(tenRedEnvelopeResultBean.fourWaitTime)
                    add(tenRedEnvelopeResultBean.fiveWaitTime)
                    add(tenRedEnvelopeResultBean.sixWaitTime)
                    add(tenRedEnvelopeResultBean.sevenWaitTime)
                    add(tenRedEnvelopeResultBean.eightWaitTime)
                    add(tenRedEnvelopeResultBean.nineWaitTime)
                    add(tenRedEnvelopeResultBean.tenWaitTime)
                }
                Log.d("AnswerViewModel::","getTenRedEnvelope: size: ${waitTimes.size}")
                // A direct value assignment is allowed here only because this block runs on the
                // main dispatcher.
                model.redEnvelopeWaitTimes.value = waitTimes
            }
        }
    }
}
