/*
 * Does nothing; BulletScreensAction runs it when the fetched list is null or empty.
 */
package com.belranex.answer.home

/**
 * 空数据时的空操作。
 */
internal class BulletScreensNoop {
    fun invoke() {}
}
