// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.main.OnlineStateContentProvider): the
// text of an account's online state, supplied by the app.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
