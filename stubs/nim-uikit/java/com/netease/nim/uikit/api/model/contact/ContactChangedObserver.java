// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.contact.ContactChangedObserver): friend
// and black list changes of the logged-in account.
package com.netease.nim.uikit.api.model.contact;

import java.util.List;

public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> account);

    void onRemoveUserFromBlackList(List<String> account);
}
