/*
 * Uploads a local file to Qiniu storage in two steps: it fetches an upload key and token from the
 * app server, then hands the file to the Qiniu UploadManager and emits the "path" field of the
 * upload response. A single, lazily created instance holds both the Retrofit API and the
 * UploadManager. The upload host is fixed from a system property when that property is set.
 */
package com.minevo.xchat_android_core.file;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.exception.ErrorThrowable;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;

import java.io.File;

import retrofit2.http.GET;

public class FileModel extends BaseModel implements IFileModel {

    private final Api api;
    private final UploadManager uploadManager;

    /**
     * The Helper holder class is loaded on the first call, so the instance and its UploadManager
     * are built once, on first use.
     */
    public static FileModel get() {
        return Helper.INSTANCE;
    }

    /**
     * System property naming the upload host (host:port, plain http) that files go to; unset, the
     * upload service picks its own.
     */
    public static final String UPLOAD_HOST_SETTING = "doudou.upload.host";

    private FileModel() {
        api = RxNet.create(Api.class);
        // The property is read only here, so changing it after the first get() has no effect. An
        // unset or empty value gives the default UploadManager; otherwise a fixed zone with that
        // single host over http is used.
        String uploadHost = System.getProperty(UPLOAD_HOST_SETTING);
        uploadManager = TextUtils.isEmpty(uploadHost) ? new UploadManager()
                : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{uploadHost})).useHttps(false).build());
    }

    @Override
    public Single<String> uploadFile(String path) {
        return uploadFile(path, null);
    }

    @Override
    public Single<String> uploadFile(String path, @Deprecated String extName) {
        // An empty path, or a path whose file does not exist, skips the upload and falls through
        // to the error Single below.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // The token request runs first. handleBeanData turns the ServiceResult into the
                // UploadToken that flatMap uses, so no upload starts until a token arrives.
                return api.getUploadToken()
                        .compose(RxHelper.handleBeanData())
                        .flatMap(uploadToken -> Single.create(emitter -> uploadManager.put(file, uploadToken.getKey(), uploadToken.getToken(), (key, info, response) -> {
                            // The completion handler emits exactly once: the path on success, or
                            // an error carrying info.error when the upload fails.
                            if (info.isOK()) {
                                try {
                                    // JSONObject.getString throws when "path" is missing, and a
                                    // null response also throws here; both are caught and emitted
                                    // as errors.
                                    String url = response.getString("path");
                                    emitter.onSuccess(url);
                                } catch (Exception e) {
                                    emitter.onError(e);
                                }
                            } else {
                                emitter.onError(new Throwable(info.error));
                            }
                        }, null)));
            }
        }
        // The message is the path concatenated with a resource string, so a null path yields text
        // beginning with "null".
        return Single.error(new ErrorThrowable(path + ResourceUtils.getString(R.string.xchat_android_core_file_filemodel_01)));
    }

    @Override
    public Single<String> downloadFile(String url) {
        return null;
    }

    interface Api {
        @GET("/qiniu/upload/getUploadToken")
        Single<ServiceResult<UploadToken>> getUploadToken();
    }

    private static final class Helper {
        public static FileModel INSTANCE = new FileModel();
    }
}
