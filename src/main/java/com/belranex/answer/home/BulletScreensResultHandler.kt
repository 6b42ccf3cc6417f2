/*
 * Passes the stored list unchanged to onSuccess; BulletScreensAction builds it only for a
 * non-empty list.
 */
package com.belranex.answer.home

/**
 * 参数非空时，回调返回结果；由 run() 在空数据时走 noop。
 */
internal class BulletScreensResultHandler(
    private val list: List<Any>,
    private val onSuccess: (List<Any>) -> Unit
) {
    fun invoke() {
        onSuccess.invoke(list)
    }
}
