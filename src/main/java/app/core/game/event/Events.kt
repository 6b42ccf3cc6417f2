/*
 * Plain classes posted through EventBus, where subscribers match by class. The few with fields
 * carry a reward flag, a success flag, an amount or an untyped payload.
 */
package app.core.game.event

/** EventBus events of the app. */

class LoginSuccessEvent

class LoginOutEvent

class LogoutEvent

class DeleteShowEvent

class UserInfoChangeEvent

class OpenRedEvent(private val data: Any? = null) {
    fun getData() = data
}

class RewardCloseEvent(private val rewarded: Boolean) {
    fun isRewarded() = rewarded
}

class TaskFinishEvent(val isTask: Boolean, val money: Double)

class MineDailyWithDrawEvent(val money: Double)

class InterstitialEvent(val success: Boolean)

class FullScreenEvent(val success: Boolean)
