/*
 * Exposes one lazily created, shared Gson instance with default settings.
 */
package com.belranex.answer.net

import com.google.gson.Gson

class GsonManager private constructor() {
    companion object {
        val instance by lazy { Gson() }
    }
}
