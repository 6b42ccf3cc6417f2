/*
 * Shows account settings: nickname, user id, avatar and channel, links to the privacy, agreement
 * and about pages, plus logout and account deletion. initView wires the clicks and sets guest
 * visibility from the launching intent. initData then fills the fields, from intent extras in full
 * mode or from AnswerViewModel.userInfo otherwise, where the observer re-applies visibility on
 * each change. Logout and deletion both go through the activity-scoped AnswerViewModel, post
 * LoginOutEvent on success and close the screen only in full mode.
 */
package com.belranex.answer.mine

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.svkj.ccyzq.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.main.SplashFragment
import com.belranex.answer.middle.base.BaseWebViewFragment
import com.belranex.answer.middle.view.PublicFormView
import com.bumptech.glide.Glide
import app.core.game.event.DeleteShowEvent
import app.core.game.event.LoginOutEvent
import app.ad.activity.AdSettings
import app.ad.activity.BaseFragment
import app.ui.helper.TouchStyleUtils
import app.ui.helper.showToast
import app.ui.helper.startActivity
import app.ui.helper.startFragment
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Settings screen with two modes chosen by AdSettings.isFullMode(): user data comes from the launching
 * intent, or from the shared AnswerViewModel.
 */
class SettingFragment : BaseFragment() {

    companion object {
        /**
         * These extra keys must match the ones read in initView and initData; isGuest is stored as
         * "is_guest", which hides the logout, nickname and deletion rows.
         */
        fun startActivity(context: Context, id: String, name: String, avatar: String, isGuest: Boolean) {
            context.startActivity(SettingFragment()) {
                it.putExtra("id", id)
                it.putExtra("name", name)
                it.putExtra("avatar", avatar)
                it.putExtra("is_guest", isGuest)
            }
        }
    }

    /**
     * Scoped to the host activity, so fragments of the same activity share this AnswerViewModel
     * instance; it is created on first use.
     */
    private val mViewModel by lazy { ViewModelProvider(requireActivity()).get(AnswerViewModel::class.java) }

    override fun initView() {
        super.initView()

        if (!AdSettings.isFullMode()) hideBackAndTitle()

        // When the extra is absent, isGuest defaults to false, so all three rows start visible
        // until the userInfo observer in initData re-applies visibility.
        val isGuest = activity?.intent?.getBooleanExtra("is_guest", false) ?: false
        tv_setting_login_out.visibility = if (!isGuest) View.VISIBLE else View.GONE
        pf_nick_name.visibility = if (!isGuest) View.VISIBLE else View.GONE
        pf_cancel_account.visibility = if (isGuest) View.GONE else View.VISIBLE

        TouchStyleUtils.resetTouchStyle(iv_setting_back)
        TouchStyleUtils.applyTouchStyle(tv_setting_login_out)

        iv_setting_back.setOnClickListener { finishIfNotFinishing() }
        pf_privacy_policy.setItemOnClickListener { BaseWebViewFragment.startActivity(requireActivity(), url = AdSettings.privacyUrl) }
        pf_user_agreement.setItemOnClickListener { BaseWebViewFragment.startActivity(requireActivity(), url = AdSettings.userAgreementUrl) }
        pf_about_us.setItemOnClickListener { startFragment(AboutUsFragment()) }
        tv_setting_login_out.setOnClickListener {
            // The first lambda runs on failure and only shows a toast. The trailing lambda posts
            // LoginOutEvent and closes the screen only in full mode; otherwise the screen stays
            // open.
            mViewModel.wxLogin("", {
                activity.showToast("退出登录失败")
            }) {
                EventBus.getDefault().post(LoginOutEvent())
                activity.showToast("退出登录成功")
                if (AdSettings.isFullMode()) finishIfNotFinishing()
            }
        }
        pf_cancel_account.setItemOnClickListener {
            val alertDialog = AlertDialog.Builder(requireActivity()).create()
            alertDialog.setMessage("确认后会实时注销，确认注销吗？")
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消") { _, _ -> alertDialog.dismiss() }
            // Deletion runs from the BUTTON_NEGATIVE slot, while the BUTTON_POSITIVE slot only
            // dismisses. deleteSelf's first lambda is the success path, and the trailing one shows
            // the failure toast.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "确认") { _, _ ->
                mViewModel.deleteSelf({
                    // After the account is deleted, log out; both outcomes count as success
                    mViewModel.wxLogin("", {
                        activity.showToast("注销成功")
                        EventBus.getDefault().post(LoginOutEvent())
                        if (AdSettings.isFullMode()) finishIfNotFinishing()
                    }) {
                        activity.showToast("注销成功")
                        EventBus.getDefault().post(LoginOutEvent())
                        if (AdSettings.isFullMode()) finishIfNotFinishing()
                    }
                }) {
                    activity.showToast("注销失败")
                }
            }
            alertDialog.show()
        }

        Log.d("SettingFragment:", "initView: ${SplashFragment.deviceInfo}, ${AdSettings.channelName}")
        if (!TextUtils.isEmpty(AdSettings.channelName))
            // When channelName is null or empty, the channel row keeps whatever text its layout
            // gives it.
            pf_channel.setRightText("Qq${AdSettings.channelName}")
    }

    /**
     * Called from initView only when not in full mode.
     */
    fun hideBackAndTitle() {
        iv_setting_back.visibility = View.GONE
        iv_title.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        if (AdSettings.isFullMode()) {
            // User data is passed in by the launching intent
            val id = activity?.intent?.getStringExtra("id") ?: ""
            val name = activity?.intent?.getStringExtra("name") ?: ""
            val avatar = activity?.intent?.getStringExtra("avatar") ?: ""
            val isGuest = activity?.intent?.getBooleanExtra("is_guest", false) ?: false
            pf_nick_name.setRightText(name)
            pf_user_id.setRightText(id)
            // Guests always get the launcher icon. For other users the avatar string is loaded,
            // with the launcher icon shown as placeholder while it loads.
            Glide.with(this).load(if (isGuest) R.mipmap.icon_launcher else avatar)
                    .placeholder(R.mipmap.icon_launcher).into(iv_form_avatar)
        } else {
            // Bound to viewLifecycleOwner, so it stops when the view is destroyed and runs again
            // for each new userInfo value.
            mViewModel.userInfo.observe(viewLifecycleOwner) {
                Glide.with(this).load(if (mViewModel.isGuest()) R.mipmap.icon_launcher else it.iconPath
                        ?: "").placeholder(R.mipmap.icon_launcher).into(iv_form_avatar)
                pf_nick_name.setRightText(mViewModel.userInfo.value?.nickName ?: "")
                pf_user_id.setRightText(mViewModel.userInfo.value?.uuid ?: "")
                tv_setting_login_out.isVisible = !mViewModel.isGuest()
                pf_nick_name.isVisible = !mViewModel.isGuest()
                pf_cancel_account.isVisible = !mViewModel.isGuest()
                // Once this row is hidden, the observer never shows it again, even if a later
                // value arrives with a token.
                if (!mViewModel.hasToken()) {
                    pf_user_id.visibility = View.GONE
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_setting

    /**
     * Each access looks the view up again through requireView, which throws if used before the
     * view exists or after it is destroyed.
     */
    private val tv_setting_login_out get() = requireView().findViewById<TextView>(R.id.tv_setting_login_out)
    private val iv_setting_back get() = requireView().findViewById<ImageView>(R.id.iv_setting_back)
    private val iv_title get() = requireView().findViewById<ImageView>(R.id.iv_title)
    private val iv_form_avatar get() = requireView().findViewById<ImageView>(R.id.iv_form_avatar)
    private val pf_nick_name get() = requireView().findViewById<PublicFormView>(R.id.pf_nick_name)
    private val pf_user_id get() = requireView().findViewById<PublicFormView>(R.id.pf_user_id)
    private val pf_privacy_policy get() = requireView().findViewById<PublicFormView>(R.id.pf_privacy_policy)
    private val pf_user_agreement get() = requireView().findViewById<PublicFormView>(R.id.pf_user_agreement)
    private val pf_about_us get() = requireView().findViewById<PublicFormView>(R.id.pf_about_us)
    private val pf_channel get() = requireView().findViewById<PublicFormView>(R.id.pf_channel)
    private val pf_cancel_account get() = requireView().findViewById<PublicFormView>(R.id.pf_cancel_account)

    override fun needsEventBus() = true

    /**
     * Delivered on the main thread, so the view can be changed here. It shows the deletion row
     * even when the guest checks had hidden it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteShowEvent(event: DeleteShowEvent) {
        pf_cancel_account?.visibility = View.VISIBLE
    }
}
