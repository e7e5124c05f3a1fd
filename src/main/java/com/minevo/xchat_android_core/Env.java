package com.minevo.xchat_android_core;

/**
 * Which server set the app talks to; UriProvider picks its URLs by this.
 */
public class Env {

    public enum UriSetting {
        Dev, Test, Product
    }
}
