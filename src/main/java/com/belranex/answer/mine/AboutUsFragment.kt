/*
 * Shows the app name and the installed version read from the package manager.
 */
package com.belranex.answer.mine

import android.widget.TextView
import app.ad.activity.BaseFragment
import app.ui.dialog.factory.AppInfo
import com.svkj.ccyzq.R

/**
 * About us: the app's name and version.
 */
class AboutUsFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_about_us

    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(R.id.tv_about_name).setText(R.string.app_name)
        // A versionName of "1.2.0" is shown as "V1.2.0".
        requireView().findViewById<TextView>(R.id.tv_about_version).text = "V${AppInfo.getVersionName()}"
    }
}
