/*
 * Holds the global critical status in one shared instance. refreshBoxCriticalStatus fetches it
 * through BoxModel and replaces the cache on success. The diamond and normal setters patch one
 * part of the cached object, but with nothing cached they start a refresh and drop the info passed
 * in. clear() nulls the cache, so the next setter call fetches again.
 */
package com.minevo.xchat_android_core.room.box;

import com.minevo.xchat_android_core.room.box.bean.BoxCritInfo;
import com.minevo.xchat_android_core.room.box.bean.BoxCriticalStatus;

public class OpenBoxDataManager {
    private BoxCriticalStatus boxCriticalStatus;

    public static OpenBoxDataManager get() {
        return OpenBoxDataManager.Helper.INSTANCE;
    }

    public void init() {

    }

    public void clear() {
        boxCriticalStatus = null;
    }


    public BoxCriticalStatus getBoxCriticalStatus() {
        return boxCriticalStatus;
    }

    public void refreshBoxCriticalStatus() {
        // The whole cached object is swapped for the fetched one; partial updates made earlier are
        // replaced.
        BoxModel.get().getBoxCriticalStatus().subscribe(boxCriticalStatus -> this.setBoxCriticalStatus(boxCriticalStatus),
                throwable -> {
                    // Keep the current cached status; a later call fetches again.
                });
    }

    public void setBoxCriticalStatus(BoxCriticalStatus boxCriticalStatus) {
        this.boxCriticalStatus = boxCriticalStatus;
    }


    public void setDiamondCritical(BoxCritInfo boxCritInfo) {
        // The boxCritInfo argument is discarded on this path; the cache later holds whatever the
        // server returns.
        if (boxCriticalStatus == null) {
            refreshBoxCriticalStatus();
            return;
        }

        boxCriticalStatus.setDiamondBoxStatus(boxCritInfo);
    }

    public void setNormalCritical(BoxCritInfo boxCritInfo) {
        if (boxCriticalStatus == null) {
            refreshBoxCriticalStatus();
            return;
        }

        // Mutates the cached object in place, so anyone holding the instance from
        // getBoxCriticalStatus sees the change.
        boxCriticalStatus.setNormalBoxStatus(boxCritInfo);
    }


    private static final class Helper {
        private static final OpenBoxDataManager INSTANCE = new OpenBoxDataManager();
    }
}
