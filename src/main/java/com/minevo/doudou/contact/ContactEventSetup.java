/*
 * Registers a contact event listener with NimUIKit. Its item-click, item-long-click and
 * avatar-click callbacks all have empty bodies, so those contact gestures do nothing here. The
 * listener is only installed once init is called.
 */
package com.minevo.doudou.contact;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;

public class ContactEventSetup {

    public static void init() {
        registerContactListener();
    }

    private static void registerContactListener() {
        // The anonymous listener keeps no state. Each callback just receives the tapped contact's
        // account string.
        ContactEventListener listener = new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                
            }

            @Override
            public void onItemLongClick(Context context, String account) {

            }

            @Override
            public void onAvatarClick(Context context, String account) {

            }
        };
        NimUIKit.setContactEventListener(listener);
    }
}
