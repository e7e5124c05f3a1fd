/*
 * Keeps a static registry from a first-level type code to an attachment class, and builds
 * instances of that class by reflection with both codes set on them.
 */
package com.minevo.xchat_android_core.im.custom;

import android.util.SparseArray;

import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;

public class AttachManager {
    public static SparseArray<Class<? extends CustomAttachment>> array = new SparseArray<>();

    /**
     * The lookup uses only first; second is copied in unchecked. For example, after register(32,
     * X), a call with (32, 321) returns a new X. An unregistered code, or a failed no-argument
     * construction, returns null.
     */
    public static CustomAttachment getCustomAttachment(int first, int second) {
        Class<? extends CustomAttachment> customAttachmentClass = array.get(first);
        if (customAttachmentClass==null) {
            return null;
        }

        try {
            CustomAttachment customAttachment = customAttachmentClass.newInstance();
            customAttachment.setFirst(first);
            customAttachment.setSecond(second);
            return customAttachment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Call this before matching messages are parsed. Registering the same type again replaces the
     * earlier class.
     */
    public static void register(int type, Class<? extends CustomAttachment> clazz) {
        array.put(type, clazz);
    }

}
