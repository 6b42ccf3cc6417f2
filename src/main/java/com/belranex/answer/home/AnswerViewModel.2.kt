package com.belranex.answer.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.testlife.keeplive.ad.log
import com.belranex.answer.model.TodayDrawBean
import com.belranex.answer.net.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnswerViewModel : ViewModel() {

    private val repository = AnswerRemoteRepository()

    val mUserId by lazy { MutableLiveData<String>() }

    /**
     * 开启红包
     */
    fun openTodayDraw(type: String,
                       onError: () -> Unit,
                       onSuccess: (TodayDrawBean) -> Unit) {
        // The repository call runs on IO so the main thread is not blocked.
        viewModelScope.launch(Dispatchers.IO) {
            // An unset user id is sent as an empty string rather than skipping the request.
            val result = repository.openTodayDraw(mUserId.value ?: "", type)
            if (result == null) {
                // Callbacks are posted back to the main dispatcher because callers may touch
                // views. If the ViewModel is cleared first, viewModelScope is cancelled and
                // neither callback may run.
                viewModelScope.launch(Dispatchers.Main) {
                    onError.invoke()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess.invoke(result)
                }
            }
        }
    }

    /**
     * 看激励视频
     */
    fun seeAd(type: String,
              onSuccess: () -> Unit,
              onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.seeAd(type)
            // Only code 100 counts as success. A null response, such as a failed request, also
            // goes to onError.
            if (result?.code == 100) {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess.invoke()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onError.invoke()
                }
            }
        }
    }

    /**
     * 看激励视频
     */
    fun seeAdRedOrTask(no: String,
                       type: String,
                       onSuccess: () -> Unit,
                       onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.seeAdRedOrTask(no, type)
            if (result?.code == 100) {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess.invoke()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onError.invoke()
                }
            }
        }
    }

    /**
     *  要开始上传啦！
     */
    fun uploadSingleFile(
        path:List<String>,
        onSuccess: ((BaseResponse<String>?) -> Unit)?,
        onError: ((String?) -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.uploadSingleFile(path)
            "uploadSingleFile: ${(result?.result)}".log("AnswerViewModel::")
            if (result?.code == 100) {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess?.invoke(result)
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    // onError receives null when there was no response at all, not only when msg
                    // is missing.
                    onError?.invoke(result?.msg)
                }
            }
        }
    }
}
