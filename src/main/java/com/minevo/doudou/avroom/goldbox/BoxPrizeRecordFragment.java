package com.minevo.doudou.avroom.goldbox;

/**
 * The prize record page ({@link PrizeRecordTabFragment}, by time and by worth) under the name the
 * gold box and twist egg "more" screens ask for.
 */
public final class BoxPrizeRecordFragment {

    private BoxPrizeRecordFragment() {
    }

    /**
     * Gold box records.
     */
    public static PrizeRecordTabFragment newInstance() {
        return PrizeRecordTabFragment.newInstance();
    }

    /**
     * Records of the given type (2 twist eggs).
     */
    public static PrizeRecordTabFragment newInstance(int recordType) {
        return PrizeRecordTabFragment.newInstanceOfType(recordType);
    }
}
