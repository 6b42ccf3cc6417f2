/*
 * Holds the answer screen's login state, current question, user info, task and red-envelope data
 * as LiveData, and sends each user action to AnswerRemoteRepository on a viewModelScope coroutine.
 * Token, user id, the bullet-screen switch and current money are stored in the default MMKV
 * instance, and the token and userId LiveData are filled from it at construction. Most methods
 * fetch on Dispatchers.IO and pass the results to the caller's callbacks inside a nested
 * Dispatchers.Main launch. Several methods hand the work to helper blocks and actions that get
 * this ViewModel and reach its repository and storage through repositoryOf and mmkvOf. Login
 * checks combine guestStatus and wxLoginStatus from the last loaded UserBean.
 */
package com.belranex.answer.home

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.mmkv.MMKV
import com.belranex.answer.model.BulletScreenBean
import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.OpenRedBean
import com.belranex.answer.model.QuestionBean
import com.belranex.answer.model.TodayDrawBean
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.model.UserBean
import com.belranex.answer.model.UserTask
import com.belranex.answer.model.WxLoginBean
import com.belranex.answer.net.BaseResponse
import app.core.game.event.LogoutEvent
import app.ad.activity.AdSettings
import app.ui.dialog.factory.AlertDialogFactory
import app.ui.dialog.factory.ChannelUtils
import kotlinx.coroutines.Dispatchers
import com.testlife.keeplive.ad.log
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AnswerViewModel : ViewModel() {
    /**
     * Must stay above token and userId, because their initializers call loadToken and loadUserId,
     * which read this property; moving it below them would make those calls run before mmkv is
     * assigned.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()

    val token = MutableLiveData(loadToken())
    val userId = MutableLiveData(loadUserId())
    val userInfo = MutableLiveData<UserBean>()
    var question = MutableLiveData<QuestionBean>()
    val redEnvelopeWaitTimes = MutableLiveData<ArrayList<Long>>()
    var unfinishedTasks = MutableLiveData<ArrayList<UserTask>>()
    /**
     * Starts from the stored switch, which defaults to true when the key has never been written.
     */
    val danMuOpen = MutableLiveData(isDanMuOpen())
    var finishedTaskCount = MutableLiveData(0)
    /**
     * Starts at 10 before any server data arrives.
     */
    val readyRedEnvelopeCount = MutableLiveData(10)

    /**
     * The repository is created on first use, so the ViewModel can be built without making one.
     */
    private val remoteRepository by lazy { AnswerRemoteRepository() }

    /**
     * Internal accessors let the helper blocks and actions in this module share the same
     * repository and MMKV instance instead of creating their own.
     */
    internal fun repositoryOf() = remoteRepository

    internal fun mmkvOf() = mmkv

    /**
     * Maps the build channel to a numeric switch type, for example "vivo" gives "3", and any
     * channel not listed gives "5". GetSwitchBlock then runs on IO with the callback.
     */
    fun fetchSwitch(callback: (isOpen: Boolean) -> Unit) {
        val switchType = when(ChannelUtils.getChannel()) {
            "huawei" -> "1"
            "xiaomi" -> "2"
            "vivo" -> "3"
            "oppo" -> "4"
            else -> "5"//other
        }
        viewModelScope.launch(Dispatchers.IO) {
            GetSwitchBlock(this@AnswerViewModel, switchType, callback)()
        }
    }

    /**
     * The caller's onSuccess runs before question is updated, so observers of question see the new
     * value only after that callback. A failure is wrapped in QuestionFailureHandler instead of
     * calling onError directly.
     */
    fun fetchQuestion(onSuccess: (QuestionBean) -> Unit, onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            GetQuestionBlock(this@AnswerViewModel, {
                onSuccess(it)
                question.value = it
            }, { QuestionFailureHandler(onError).invoke() })()
        }
    }

    /**
     *  要开始上传啦！
     */
    fun uploadSingleFile(
        path:List<String>,
        onSuccess: ((BaseResponse<String>?) -> Unit)?,
        onError: ((String?) -> Unit)?) {
        // Only code 100 counts as success. A null result sends null to onError, and both callbacks
        // are optional and run on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val result = remoteRepository.uploadSingleFile(path)
            "uploadSingleFile: ${(result?.result)}".log("AnswerViewModel::")
            if (result?.code == 100) {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess?.invoke(result)
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onError?.invoke(result?.msg)
                }
            }
        }
    }

    fun checkAnswer(
        selection: String,
        id: String,
        onSuccess: (bean: SelectionBean) -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing userId is sent as an empty string. Whether the answer counts as checked
            // depends only on result being non-null; the response code is not looked at.
            val response = remoteRepository.checkSelection(userId.value ?: "", selection, id)
            val bean = response?.result

            viewModelScope.launch(Dispatchers.Main) {
                if (bean == null) {
                    onError()
                } else {
                    onSuccess(bean)
                }
            }
        }
    }

    /**
     * Writes to storage before updating the LiveData. setValue must be called on the main thread,
     * so this method and saveUserId must be too.
     */
    fun saveToken(token: String) {
        mmkv.encode("token", token)
        this.token.value = token
    }

    fun saveUserId(userId: String) {
        mmkv.encode("user_id", userId)
        this.userId.value = userId
    }

    fun loadToken(): String = mmkv.decodeString("token", "") ?: ""

    fun loadUserId(): String = mmkv.decodeString("user_id", "") ?: ""

    /**
     * Reloads both values from MMKV rather than clearing them, so after this call the LiveData
     * match whatever is stored.
     */
    fun resetUserState() {
        token.value = loadToken()
        userId.value = loadUserId()
    }

    /**
     * On success, LoginSuccessHandler runs before the caller's onSuccess, so any state it saves is
     * already in place when the caller reacts.
     */
    fun wxLogin(code: String, onError: () -> Unit, onSuccess: (WxLoginBean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            handleWxLogin(code, onError) {
                LoginSuccessHandler(this@AnswerViewModel, it).invoke()
                onSuccess(it)
            }
        }
    }

    /**
     * Sets userInfo with setValue, so this must be called on the main thread. Subscribers to
     * LogoutEvent are notified only after the money and user info have been reset.
     */
    fun logout() {
        resetUserState()
        mmkv.encode("current_money", 0.0)
        userInfo.value = UserBean.zero
        EventBus.getDefault().post(LogoutEvent())
    }

    fun fetchUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // On success, current_money is saved before userInfo is posted, so observers can read
            // the stored money when they get the new user. A null result leaves both unchanged.
            val result = remoteRepository.getUserInfo(userId.value ?: "")
            if (result == null) {
                viewModelScope.launch(Dispatchers.Main) {
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                }
                mmkv.encode("current_money", result.currentMoney)
                userInfo.postValue(result)
            }
        }
    }

    internal fun saveUserPhone(phone: String) {
        mmkv.encode("user_phone", phone)
    }

    internal fun setLoggedIn(loggedIn: Boolean) {
        mmkv.encode("logged_in", loggedIn)
    }

    fun getContact(packageName: String) {
        Log.d("AnswerViewModel::", "getContact!!")
        viewModelScope.launch(Dispatchers.IO) {
            val contact = remoteRepository.getContact(packageName)
            // A null contact clears the shared channel name to an empty string. The write happens
            // on an IO thread.
            AdSettings.channelName = contact ?: ""
            Log.d("AnswerViewModel::", "getContact: $contact, ${AdSettings.channelName}")
        }
    }

    fun openRedEnvelope(position: String, onSuccess: (bean: OpenRedBean) -> Unit, onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // After a successful open, the ten-envelope data is fetched again so that the list
            // shows the envelope just opened.
            val openRedResult = remoteRepository.openRedEnvelope(userId.value ?: "", position)?.result
            viewModelScope.launch(Dispatchers.Main) {
                if (openRedResult == null) {
                    onError()
                } else {
                    onSuccess(openRedResult)
                    fetchTenRedEnvelope()
                }
            }
        }
    }

    //打开抽奖获得抽奖信息
    fun openLuckDraw(onError: () -> Unit, onSuccess: (luckDrawBean: LuckDrawBean) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val luckDrawBean = remoteRepository.openLuckDraw(userId.value ?: "")
            if (luckDrawBean == null) {
                viewModelScope.launch(Dispatchers.Main) {
                    onError()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess(luckDrawBean)
                }
            }
        }
    }

    /**
     * 开启红包
     */
    fun openTodayDraw(type: String,
                       onError: () -> Unit,
                       onSuccess: (TodayDrawBean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only a null result counts as failure; the callbacks run on Main.
            val result = remoteRepository.openTodayDraw(userId.value ?: "", type)
            if (result == null) {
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
    fun seeAd(
        type: String,
        success: () -> Unit,
        fail: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = remoteRepository.seeAd(type)
            // Only code 100 counts as success. A null response, such as a failed request, also
            // goes to fail.
            if (result?.code == 100) {
                viewModelScope.launch(Dispatchers.Main) {
                    success.invoke()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    fail.invoke()
                }
            }
        }
    }

    fun seeAdRedOrTask(//看广告获得福利或任务点
        type: String,
        no: String,
        success: () -> Unit,
        fail: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The repository receives no first and then type, the reverse of this method's
            // parameter order. Only code 100 calls success.
            val result = remoteRepository.seeAdRedOrTask(no, type)
            if (result?.code == 100) {
                viewModelScope.launch(Dispatchers.Main) {
                    success.invoke()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    fail.invoke()
                }
            }
        }
    }

    fun completedTask(//回调完成任务接口
        taskNo: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The action runs on IO; it decides which callback to call and on which thread.
            CompletedTaskAction(this@AnswerViewModel, taskNo, onSuccess, onError).run()
        }
    }

    fun deleteSelf(
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteSelfAction(this@AnswerViewModel, onSuccess, onError).run()
        }
    }

    fun statistic(type: String, correct: String) {
        Log.d("AnswerViewModel::", "statistic: correct: $correct, type: $type")
        // userId is read from storage rather than from the LiveData, and is captured before the
        // launch. The response is only logged.
        val userId = loadUserId()
        viewModelScope.launch(Dispatchers.IO) {
            val response = remoteRepository.statistic(correct, type, userId)
            Log.d("AnswerViewModel::", "completedTask: $response")
        }
    }

    fun getBulletScreens(onSuccess: (List<BulletScreenBean>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The action's result type is not checked at compile time. If the elements are not
            // BulletScreenBean, the failure shows up in onSuccess when they are used, not at this
            // cast.
            @Suppress("UNCHECKED_CAST")
            BulletScreensAction(this@AnswerViewModel) { onSuccess(it as List<BulletScreenBean>) }.run()
        }
    }

    fun fetchUnfinishedUserTasks() {
        // Skips the request when there is no token. getUnFinishedUserTasks itself has no such
        // guard.
        if (!hasToken()) return
        getUnFinishedUserTasks()
    }

    //查询待提现的任务列表
    fun getUnFinishedUserTasks() {
        viewModelScope.launch(Dispatchers.Main) {
            val bean = remoteRepository.getUnFinishedUserTasks()
            // Counts tasks with totalCorrect >= taskCount. For example, pairs 5/5, 7/5 and 2/5
            // give finishedTaskCount 2. A null bean or an empty list posts 0 and an empty list.
            if (bean != null && !bean.userTaskList.isNullOrEmpty()) {
                //已完成任务数量
                var finishedCount = 0
                for (task in bean.userTaskList) {
                    if (task.totalCorrect >= task.taskCount) {
                        finishedCount++
                    }
                }
                finishedTaskCount.postValue(finishedCount)
                viewModelScope.launch(Dispatchers.Main) {
                    unfinishedTasks.value = bean.userTaskList
                }
                // Returns early so the empty-list reset below does not overwrite the list that was
                // just set.
                return@launch
            }
            finishedTaskCount.postValue(0)
            viewModelScope.launch(Dispatchers.Main) {
                unfinishedTasks.value = ArrayList()
            }
        }
    }

    fun fetchTenRedEnvelope() {//获取十连红包
        viewModelScope.launch(Dispatchers.IO) {
            // The token check runs inside the coroutine, so an empty token ends the launch without
            // calling GetTenRedEnvelopeBlock.
            if (!hasToken()) return@launch
            GetTenRedEnvelopeBlock(this@AnswerViewModel)()
        }
    }

    fun firstPay(callback: (success: Boolean, message: String?) -> Unit) {
        Log.d("AnswerViewModel::", "first pay!!")
        viewModelScope.launch(Dispatchers.IO) {
            FirstPayAction(this@AnswerViewModel, callback).run()
        }
    }

    /**
     * Reads the same key that setDanMuOpen writes. It is true when the key is absent.
     */
    fun isDanMuOpen(): Boolean = mmkv.decodeBool("dan_mu_open", true)

    fun setDanMuOpen(open: Boolean) {
        danMuOpen.value = open
        mmkv.encode("dan_mu_open", open)
    }

    //有 token时返回 true
    fun hasToken(): Boolean = !token.value.isNullOrEmpty()

    //用户信息接口返回的 guestStatus 不为“1”时，代表用户为游客，返回 true
    fun isGuest(): Boolean {
        // No loaded user gives an empty guestStatus, which counts as a guest. So before
        // fetchUserInfo completes, every user is treated as a guest.
        val userInfo = this.userInfo.value
        val guestStatus = userInfo?.guestStatus ?: ""
        return guestStatus != "1"
    }

    //用户信息接口返回的 wxLoginStatus 为“1”时，代表用户登录过微信方式，返回 true
    fun isWxLoggedIn(): Boolean {
        // No loaded user gives an empty status and false, so checkLogin then takes the
        // never-used-WeChat branch.
        val userInfo = this.userInfo.value
        val wxLoginStatus = userInfo?.wxLoginStatus ?: ""
        return wxLoginStatus == "1"
    }

    /**
     * Returns false after showing the login dialog, and true when the caller may go on. A
     * WeChat-logged-in guest is always prompted. A user who never used WeChat is prompted only
     * while AdSettings.isForceLogin is set.
     */
    fun checkLogin(context: Context): Boolean {
        if (isWxLoggedIn()) {
            if (isGuest()) {
                Log.d("AnswerViewModel::", "checkLogin: 已经登录过微信，但是目前是游客，需要强制登录")
                AlertDialogFactory.showLoginDialog(context)
                return false
            }
        } else {//没有登录过微信
            if (AdSettings.FORCE_LOGIN && isGuest()) {//强制登录开关
                Log.d("AnswerViewModel::", "checkLogin: 没有登录过微信，但是目前是游客，并且强制登录，需要强制登录")
                AlertDialogFactory.showLoginDialog(context)
                return false
            }
        }
        return true
    }

    /**
     * The return value has the opposite meaning to checkLogin: true here means the login dialog
     * was shown.
     */
    fun loginIfGuest(context: Context): Boolean {
        if (isGuest()) {
            AlertDialogFactory.showLoginDialog(context)
            return true
        }
        return false
    }
}
