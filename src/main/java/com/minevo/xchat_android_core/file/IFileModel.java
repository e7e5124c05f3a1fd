/*
 * Contract for uploading a local path to a result string, and for downloading by URL.
 */
package com.minevo.xchat_android_core.file;

import com.minevo.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.Single;

public interface IFileModel extends IModel {

    Single<String> uploadFile(String path);

    Single<String> uploadFile(String path, String extName);

    Single<String> downloadFile(String url);
}
