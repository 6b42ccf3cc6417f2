/*
 * Each function passes its receiver as the first argument and returns whatever the helper returns.
 * Most receivers are nullable, so these can be called on a null context or view, and the helper
 * decides what happens.
 */
package app.ui.helper

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.ad.activity.BaseFragment

// The extension forms of ContextExtensionKt's and TouchStyleUtils' helpers, for Kotlin callers.

fun Context?.showToast(content: String) = ContextExtensionKt.showToast(this, content)

fun Context?.showAnswerSuccessToast(money: Double) = ContextExtensionKt.showAnswerSuccessToast(this, money)

fun Context?.showColoredRewardToast(left: String, right: String) =
    ContextExtensionKt.showColoredRewardToast(this, left, right)

fun Context?.showWithdrawToast(left: String, nextMoney: String) =
    ContextExtensionKt.showWithdrawToast(this, left, nextMoney)

fun Context?.findHost() = ContextExtensionKt.findHost(this)

/**
 * The only non-null receiver here, so a null context cannot reach getActivity through this form.
 */
fun Context.getActivity() = ContextExtensionKt.getActivity(this)

fun Context?.startActivity(fragment: BaseFragment, block: ((Intent) -> Unit)?) =
    ContextExtensionKt.startActivity(this, fragment, block)

/**
 * Starts the fragment from this Fragment, with no Intent block.
 */
fun Fragment.startFragment(fragment: BaseFragment) = ContextExtensionKt.startActivity(this, fragment, null)

fun View?.applyTouchStyle() = TouchStyleUtils.applyTouchStyle(this)

fun View?.isRepeatClick() = TouchStyleUtils.isRepeatClick(this)
