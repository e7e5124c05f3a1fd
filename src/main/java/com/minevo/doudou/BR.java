package com.minevo.doudou;

/**
 * Binding variable ids, as the data-binding compiler generates them. The bindings and the
 * adapters pass these numbers as literals; the mapper turns them back into names.
 */
public class BR {
    public static final int _all = 0;
    public static final int bgInfo = 1;
    public static final int data = 2;
    public static final int clickListener = 3;
    public static final int dataBean = 4;
    public static final int bean = 5;
    public static final int gameVisible = 6;
    public static final int headWearInfo = 7;
    public static final int isExper = 8;
    public static final int selected = 9;
    public static final int currentPage = 11;
    public static final int prizeInfo = 12;
    public static final int roomInfo = 13;
    public static final int showCarDetail = 14;
    public static final int userInfo = 15;
    public static final int viewModel = 16;
    public static final int carInfo = 17;
}
