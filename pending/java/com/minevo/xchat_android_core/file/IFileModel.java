package com.minevo.xchat_android_core.file;

import com.minevo.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.t;

/**
 * Both uploadFile overloads resolve to the uploaded file's remote path.
 */
public interface IFileModel extends IModel {

    t<String> uploadFile(String path);

    t<String> uploadFile(String path, String extName);

    t<String> downloadFile(String url);
}
