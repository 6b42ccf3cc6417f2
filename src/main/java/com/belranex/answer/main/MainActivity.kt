/*
 * The launch activity hosts fragments, starting with SplashFragment, which later swaps in
 * MainFragment.
 */
package com.belranex.answer.main

import app.ad.activity.BaseFragment
import app.ad.activity.FragmentHostActivity

/**
 * The launcher: starts with the splash step, which then hands the activity to MainFragment.
 */
class MainActivity : FragmentHostActivity() {
    override fun createFragment(): BaseFragment = SplashFragment()
}
