package com.belranex.answer.task

enum class TaskGroupType {
    COMMON, DIVIDE_MONEY, NEXT_LEVEL
}
