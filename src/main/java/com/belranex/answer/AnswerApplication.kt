/*
 * Stores itself in a static lateinit field in onCreate, so calling getInstance before onCreate has
 * run throws an exception instead of returning null.
 */
package com.belranex.answer

import android.app.Application
import com.tencent.mmkv.MMKV
import com.testlife.keeplive.ad.log

/**
 * Sets up the key-value store before any screen, and keeps the names of the module pages that
 * ModuleActivity has open.
 */
class AnswerApplication : Application() {

    val openModules = mutableListOf<String>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
    }

    fun onModuleCreated(fragmentName: String) {
        log("onModuleCreated: $fragmentName", "AnswerApplication::")
        // Duplicates are kept, and onModuleDestroyed removes one matching entry per call. A null
        // name matches nothing.
        openModules.add(fragmentName)
    }

    fun onModuleDestroyed(fragmentName: String?) {
        openModules.remove(fragmentName)
    }

    companion object {
        private lateinit var instance: AnswerApplication
        fun getInstance() = instance
    }
}
