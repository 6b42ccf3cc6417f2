/*
 * Builds a lookup table indexed by SoundType ordinal that gives four constants the branch numbers
 * 1 to 4; any other constants map to 0.
 */
package app.audio;

import com.belranex.answer.middle.manager.SoundType;

public final class SoundTypeMapping {
    // Maps each SoundType ordinal to its switch branch index.
    public static final int[] $SwitchMap$com$belranex$answer$middle$manager$SoundType = new int[SoundType.values().length];

    static {
        $SwitchMap$com$belranex$answer$middle$manager$SoundType[SoundType.RIGHT.ordinal()] = 1;
        $SwitchMap$com$belranex$answer$middle$manager$SoundType[SoundType.ERROR.ordinal()] = 2;
        $SwitchMap$com$belranex$answer$middle$manager$SoundType[SoundType.BACKGROUND.ordinal()] = 3;
        $SwitchMap$com$belranex$answer$middle$manager$SoundType[SoundType.COIN.ordinal()] = 4;
    }
}
