/*
 * Holds a task record that Gson fills from the JSON keys named in @SerializedName. It is
 * Parcelable, so it can pass between Android components: its five fields are written out and later
 * rebuilt in the same order.
 */
package com.belranex.answer.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserTask(
    @SerializedName("taskCount")
    val taskCount: Int, // 总任务数
    @SerializedName("taskDesc")
    val taskDesc: String, // 任务描述
    @SerializedName("taskMoney")
    val taskMoney: Double, // 任务金额
    @SerializedName("taskNo")
    val taskNo: Int, // 当前任务
    @SerializedName("totalCorrect")
        val totalCorrect: Int
) : Parcelable {

    /**
     * Write order is the parcel format, and createFromParcel reads the same five values in this
     * exact sequence. Adding or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(taskCount)
        parcel.writeString(taskDesc)
        parcel.writeDouble(taskMoney)
        parcel.writeInt(taskNo)
        parcel.writeInt(totalCorrect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserTask> {
        override fun createFromParcel(parcel: Parcel): UserTask {
            return UserTask(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserTask?> {
            return arrayOfNulls(size)
        }
    }
}
