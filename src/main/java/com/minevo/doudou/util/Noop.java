/*
 * Holds a single static method whose body is empty.
 */
package com.minevo.doudou.util;

public class Noop {

    public static void run() {
    }
}
