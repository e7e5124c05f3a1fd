package com.minevo.doudou.avroom.goldbox;

/**
 * The prize list page ({@link PrizeListFragment}) under the name the gold box and twist egg "more"
 * screens ask for.
 */
public final class BoxPrizeFragment {

    private BoxPrizeFragment() {
    }

    /**
     * Gold box prizes of the given box type.
     */
    public static PrizeListFragment newInstance(int boxType) {
        return PrizeListFragment.newInstance(boxType);
    }

    /**
     * Prizes of another prize type (2 twist eggs) and its senior type.
     */
    public static PrizeListFragment newInstance(int prizeType, int seniorType) {
        return PrizeListFragment.newInstanceWithSeniorType(prizeType, seniorType);
    }
}
