/*
 * Lists the sound kinds BACKGROUND, RIGHT, ERROR and COIN, in ordinal order.
 */
package com.belranex.answer.middle.manager

enum class SoundType {
    BACKGROUND, RIGHT, ERROR, COIN
}
