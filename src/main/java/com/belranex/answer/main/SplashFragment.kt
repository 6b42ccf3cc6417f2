/*
 * Fills the device fields once the user accepts, then loads server state and swaps to the main
 * screen. The device values live in companion fields that last for the whole process, and AppInfo
 * reads them for request headers.
 */
package com.belranex.answer.main

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import app.ad.activity.BaseFragment
import app.ad.activity.FragmentHostActivity
import app.ui.dialog.factory.AlertDialogFactory
import com.belranex.answer.home.AnswerViewModel
import com.svkj.ccyzq.R

/**
 * The splash step: the agreement dialog (refusing closes the app), then the server switches and
 * the channel, then MainFragment takes the activity's place.
 */
class SplashFragment : BaseFragment() {
    /**
     * Scoped to the activity, so MainFragment and the other fragments of this activity share the
     * same AnswerViewModel.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[AnswerViewModel::class.java] }

    override fun getLayoutId() = R.layout.fragment_splash

    override fun initView() {
        super.initView()
        AlertDialogFactory.showSplashDialog(requireActivity()) { agree ->
            if (!agree) {
                finishIfNotFinishing()
                return@showSplashDialog
            }
            // Read before fetchSwitch, so the first requests already find deviceId set.
            readDeviceIds()
            // showMain runs only when fetchSwitch invokes its callback.
            viewModel.fetchSwitch { showMain() }
            viewModel.getContact(requireActivity().packageName)
        }
    }

    @SuppressLint("HardwareIds")
    private fun readDeviceIds() {
        // A null ANDROID_ID becomes "", and deviceId simply copies it.
        androidId = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        deviceId = androidId
        deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"
    }

    private fun showMain() {
        val host = activity as? FragmentHostActivity ?: return
        val main = MainFragment()
        // commitAllowingStateLoss still commits after the activity has saved its state, but the
        // swap is lost if that saved state is later restored.
        host.supportFragmentManager.beginTransaction().replace(R.id.fl_root, main).commitAllowingStateLoss()
        // The host forwards onNewIntent to its current fragment, which is now the main screen.
        host.currentFragment = main
    }

    companion object {
        /**
         * Process-wide values. This class sets only deviceId, androidId and deviceInfo; the others
         * stay empty here.
         */
        var deviceId = ""
        var androidId = ""
        var secondaryId = ""
        var phoneNumber = ""
        var imei = ""
        var mac = ""
        var oaid = ""
        var deviceInfo = ""
    }
}
