package com.minevo.xchat_android_core.room.giftvalue.bean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Gift value of one microphone as live data, with the observers a view put on it so that they
 * can be taken off again when the view is bound anew.
 */
public class GiftValueData {

    private final MutableLiveData<Boolean> ldShow = new MutableLiveData<>();
    private final MutableLiveData<Long> ldValue = new MutableLiveData<>();
    private Observer<Boolean> showObserver;
    private Observer<Long> valueObserver;

    public MutableLiveData<Boolean> getLdShow() {
        return ldShow;
    }

    public MutableLiveData<Long> getLdValue() {
        return ldValue;
    }

    public void setShowObserver(Observer<Boolean> showObserver) {
        this.showObserver = showObserver;
    }

    public void setValueObserver(Observer<Long> valueObserver) {
        this.valueObserver = valueObserver;
    }

    /**
     * Takes the stored observers off the live data.
     */
    public void removeObserver() {
        if (showObserver != null) {
            ldShow.removeObserver(showObserver);
            showObserver = null;
        }
        if (valueObserver != null) {
            ldValue.removeObserver(valueObserver);
            valueObserver = null;
        }
    }
}
