/*
 * Converts an int to its decimal string by appending it to a StringBuilder.
 */
package com.minevo.doudou.avroom.fragment;

public class IntegerStringUtil {

    public static String intToString(int num){
        StringBuilder sb = new StringBuilder();
        sb.append(num);
        return sb.toString();
    }


}
