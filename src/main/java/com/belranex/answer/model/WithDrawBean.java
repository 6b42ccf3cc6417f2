package com.belranex.answer.model;

import com.google.gson.annotations.SerializedName;

/**
 * One withdraw option of the Mine tab. type: 1 first-time, 2 daily with a countdown, 3 next-day,
 * 4 newcomer.
 */
public class WithDrawBean {
    @SerializedName("type")
    public int type;

    @SerializedName("money")
    public double money;

    @SerializedName("selected")
    public boolean selected;

    /** End of the daily option's countdown, epoch milliseconds. */
    @SerializedName("endTime")
    public long endTime;

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getEndTime() {
        return endTime;
    }
}
