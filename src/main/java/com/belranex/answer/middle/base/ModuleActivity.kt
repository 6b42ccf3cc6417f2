/*
 * Hosts a fragment picked by class name from the intent's fragmentName extra, builds it by
 * reflection, and reports the module's creation and destruction to the application object.
 */
package com.belranex.answer.middle.base

import app.ad.activity.BaseFragment
import app.ad.activity.FragmentHostActivity
import com.testlife.keeplive.ad.log
import com.belranex.answer.AnswerApplication

class ModuleActivity : FragmentHostActivity() {
    private var fragmentName: String? = null

    override fun createFragment(): BaseFragment? {
        return loadFragment()
    }

    // Instantiates the fragment whose class name is passed in the intent
    fun loadFragment(): BaseFragment? {
        // Any failure, such as a missing extra or a class that is not a BaseFragment with a
        // no-argument constructor, is printed and leaves the result null; onModuleCreated has
        // already run by then.
        if (currentFragment == null) {
            kotlin.runCatching {
                fragmentName = intent.getStringExtra("fragmentName")
                AnswerApplication.getInstance().onModuleCreated(fragmentName ?: "")
                currentFragment =
                    Class.forName(fragmentName!!).newInstance() as BaseFragment
            }.onFailure {
                it.printStackTrace()
            }
        }
        log("displayed: $fragmentName", "ModuleActivity::")
        return currentFragment
    }

    override fun onDestroy() {
        super.onDestroy()
        AnswerApplication.getInstance().onModuleDestroyed(fragmentName)
    }

}
