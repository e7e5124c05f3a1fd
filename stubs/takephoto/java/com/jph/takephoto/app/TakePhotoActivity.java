// Stand-in for TakePhoto (com.jph.takephoto.app.TakePhotoActivity), which is not served. The app's screens
// that extend it call BaseActivity members on it (dialogs, toasts, permission checks, title bar), so it
// extends BaseActivity. It hands picking, and the activity results, to TakePhotoImpl.
package com.jph.takephoto.app;

import android.content.Intent;

import com.jph.takephoto.model.TResult;
import com.minevo.doudou.base.BaseActivity;

public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
