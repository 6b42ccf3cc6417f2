/*
 * Holds two shared arrays of attribute ids in ascending order; final does not stop writes to their
 * elements.
 */
package com.belranex.answer;

public final class R$styleable {
    public static final int[] attrIdsA = {2130903417, 2130903418, 2130903425, 2130903426, 2130903427, 2130903428};
    public static final int[] attrIdsB = {2130903881, 2130903882, 2130904043, 2130904044, 2130904048};
}
