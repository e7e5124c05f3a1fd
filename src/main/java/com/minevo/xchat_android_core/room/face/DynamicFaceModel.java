/*
 * Keeps a catalogue of animated room faces ready on disk and in memory. It fetches the catalogue
 * JSON from the server and decodes it into a FaceListInfo. When the local face.zip's MD5 differs
 * from the catalogue's, it downloads the zip and unpacks it into a folder named after the
 * catalogue version. After setting a picture folder on the faces, it posts FaceIsReadyEvent. The
 * parsed catalogue in onlineFacesList is shared by lookups, downloads and unzips, so init must run
 * first to create the Api and the paths. Sent and received face messages both go through
 * parseAttachment, and those carrying results are added to the message list after a 3-second
 * delay.
 */
package com.minevo.xchat_android_core.room.face;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.ProgressInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.bean.response.RequestError;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.FaceAttachment;
import com.minevo.xchat_android_core.initial.FaceComponent;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.event.FaceIsReadyEvent;
import com.minevo.xchat_android_core.room.event.ReceiveFaceEvent;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.codec.StringCodecUtils;
import com.minevo.xchat_android_library.utils.codec.Md5Utils;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.NetworkUtils;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A single instance is shared through get(). onlineFacesList is only replaced in
 * onReceiveOnlineFaceJson, and getOnlineFaceJsonOrZip fetches only while it is null, so a
 * catalogue parsed once stays in use for every later room unless new JSON is pushed through
 * onReceiveOnlineFaceJson.
 */
public class DynamicFaceModel extends BaseModel implements IDynamicFaceModel {
    /**
     * Volatile so the double-checked locking in get() never publishes a reference to a partly
     * constructed instance.
     */
    private static volatile IDynamicFaceModel instance = null;

    private DynamicFaceModel() {
    }

    /**
     * Root folder under the app files directory; each catalogue version unpacks into a subfolder
     * named by getVersion().
     */
    private File facesRootDir;
    /**
     * A single fixed zip location, so a new download deletes the previous zip before writing.
     */
    private File facesZipPath;
    private Api api;
    /**
     * Last decoded catalogue. It is null until JSON has been decoded, and it is set back to null
     * when non-empty JSON fails to decode.
     */
    private FaceListInfo onlineFacesList;
    /**
     * Lets only one zip download run at a time; it is set under the instance lock and cleared when
     * the download completes or fails.
     */
    private volatile boolean isRequestingZip = false;

    /**
     * A catalogue counts as valid only with at least one face; an empty face list is treated like
     * a missing catalogue.
     */
    private boolean checkFaceListInfoValid(FaceListInfo faceListInfo) {
        return faceListInfo != null && faceListInfo.getFaces() != null
            && faceListInfo.getFaces().size() > 0;
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static IDynamicFaceModel get() {
        if (instance == null)
            synchronized (DynamicFaceModel.class) {
                if (instance == null) {
                    instance = new DynamicFaceModel();
                }
            }
        return instance;
    }

    @Override
    public void init() {
        api = RxNet.create(Api.class);
        // The path is built by string concatenation, giving the files directory plus "/faces", and
        // face.zip directly inside it.
        facesRootDir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir() + "/faces");
        facesZipPath = new File(facesRootDir.getAbsolutePath() + "/" + "face.zip");
        if (!facesRootDir.exists()) {
            facesRootDir.mkdirs();
        }
        // On a fresh instance there is no catalogue, so this falls through to
        // getOnlineFaceJsonOrZip(0), which uses the room-independent endpoint to fetch the JSON.
        getFaceInfos(0);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onReceiveOnlineFaceJson(String json) {
        // Empty input leaves the current catalogue untouched; only non-empty input that fails to
        // decode clears it.
        if (TextUtils.isEmpty(json)) return;
        // The download and unzip steps below write under this folder, so it is recreated if it no
        // longer exists.
        if (!facesRootDir.exists()) {
            facesRootDir.mkdirs();
        }
        FaceListInfo faceListInfo = null;
        try {
            // The payload goes through StringCodecUtils.decode before Gson parses it; an exception
            // from either step is printed and leaves faceListInfo null.
            faceListInfo = new Gson().fromJson(StringCodecUtils.decode(json), FaceListInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.onlineFacesList = faceListInfo;
        if (this.onlineFacesList == null) {
            return;
        }
        // A zip with a different MD5 triggers a download, and the download unpacks the zip on
        // completion. A zip that already matches is reused without downloading.
        if (!hasFacesZipPacket(onlineFacesList.getZipMd5())) {
            getOnlineFaceZipFile();
        } else {
            File facesTmp = new File(facesRootDir.getAbsolutePath() + "/"
                + onlineFacesList.getVersion());
            // The version folder is unpacked again when it is missing or empty; otherwise the
            // existing pictures are reused and readiness is posted at once.
            if (!facesTmp.exists() || facesTmp.list().length <= 0) {
                // 解压
                unzipFaceZipFile(onlineFacesList);
            } else {
                setPicRootDirectoryIntoFaceInfo(onlineFacesList);
                EventBus.getDefault()
                    .post(new FaceIsReadyEvent(this.onlineFacesList));
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getOnlineFaces(long roomUid) {
        // Fetches the room-specific JSON on the io scheduler and passes it straight to
        // onReceiveOnlineFaceJson.
        api.getFaceJson(roomUid)
            .compose(RxHelper.handleBeanData())
            .subscribeOn(Schedulers.io())
            .subscribe(this::onReceiveOnlineFaceJson);
    }

    /**
     * 获取房间魔法表情
     *
     * @param roomUid
     */
    @SuppressLint("CheckResult")
    @Override
    public void getOnlineFaceJsonOrZip(long roomUid) {
        // JSON is fetched only while no catalogue is held. Once one is held, only a missing or
        // mismatched zip is downloaded again, so this path never refreshes the catalogue itself.
        if (this.onlineFacesList == null) {
            // roomUid 0 selects the facejson/get endpoint, whose FaceComponent wraps the JSON; any
            // other uid uses room/emoji, which returns the JSON string directly.
            if (roomUid == 0){
                api.getFaceJson()
                        .compose(RxHelper.handleBeanData())
                        .subscribeOn(Schedulers.io())
                        .subscribe(component -> {onReceiveOnlineFaceJson(component.getJson());});
            }else {
                api.getFaceJson(roomUid)
                        .compose(RxHelper.handleBeanData())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onReceiveOnlineFaceJson);
            }
        } else {
            if (!hasFacesZipPacket(this.onlineFacesList.getZipMd5())) {
                getOnlineFaceZipFile();
            }
        }
    }

    @Override
    public void getOnlineFaceZipFile() {
        // Check and set happen together under the lock, so two concurrent callers cannot both
        // start a download; the Rx callbacks below reset the volatile flag.
        synchronized (this) {
            if (isRequestingZip) return;
            isRequestingZip = true;
        }
        Logger.e("getOnlineFaceZipFile", "start getting zip file");
        // The old zip is deleted first, so hasFacesZipPacket reports false until the new file is
        // renamed into place. When there is no old zip, the parent folder is created if needed.
        if (facesZipPath.exists()) {
            facesZipPath.delete();
        } else if (!facesZipPath.getParentFile().exists()) {
            facesZipPath.getParentFile().mkdirs();
        }
        // 下载zip到本地，并解压
        final String url = onlineFacesList.getZipUrl();
        // Wraps the Single download in an Observable that emits a ProgressInfo after each chunk is
        // written and completes once the file has been renamed.
        Observable.create(new ObservableOnSubscribe<ProgressInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ProgressInfo> emitter) throws Exception {
                api.downloadFaceResource(url).subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        // Bytes go to face.zip.tmp and are renamed to face.zip only after the
                        // whole body is written, so a transfer that throws leaves no partial file
                        // at the path that MD5 checks read.
                        File desFile = new File(facesZipPath.getAbsolutePath()
                            + ".tmp");
                        OutputStream output = null;
                        InputStream input = null;
                        try {
                            // A leftover .tmp from an earlier attempt is reused; FileOutputStream
                            // truncates it, so no old bytes remain.
                            if (desFile.exists() || desFile.createNewFile()) {
                                output = new BufferedOutputStream(new FileOutputStream(desFile));
                                input = body.byteStream();
                                if (input == null) {
                                    emitter.onError(new RequestError());
                                    return;
                                }
                                byte[] buffer = new byte[1024];
                                int i;
                                // OkHttp reports -1 when the response has no length, so total can
                                // be -1 while read grows by up to 1024 per chunk, e.g. 1024, 2048,
                                // and so on.
                                long total = body.contentLength();
                                long read = 0;
                                while ((i = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, i);
                                    read += i;
                                    // Publish progress
                                    emitter.onNext(new ProgressInfo(read, total));
                                }
                                output.flush();
                                Logger.d("File download completed");

                                desFile.renameTo(new File(facesZipPath.getAbsolutePath()));
                                Logger.d("File rename completed");
                                // A final ProgressInfo with read equal to total marks completion
                                // whatever the chunk events reported.
                                emitter.onNext(new ProgressInfo(total, total));
                                // Finished
                                emitter.onComplete();
                            } else {
                                emitter.onError(new RequestError("can not create file !"));
                            }
                        } catch (Exception e) {
                            emitter.onError(e);
                        } finally {
                            // The streams are closed whether the copy succeeded, threw, or
                            // returned early on a null stream; a close error is only logged.
                            try {
                                if (input != null) {
                                    input.close();
                                }
                                if (output != null) {
                                    output.close();
                                }
                            } catch (IOException ignored) {
                                Logger.d("entity to bytes consumingContent error");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<ProgressInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ProgressInfo progressInfo) {

            }

            @Override
            public void onError(Throwable e) {
                // A failed download does not unpack anything, and clearing the flag lets the next
                // call retry.
                isRequestingZip = false;
            }

            @Override
            public void onComplete() {
                Logger.e("zip response dir: " + facesRootDir.getAbsolutePath());
                // Unpacking starts only after onComplete, which follows the rename. The flag is
                // cleared after unpacking returns, so a call made during unpacking still returns
                // early.
                unzipFaceZipFile(onlineFacesList);
                isRequestingZip = false;
            }
        });
    }

    /**
     * Compares the given MD5, ignoring case, with the MD5 of face.zip. A null md5 throws inside
     * the try, and any exception yields false.
     */
    private boolean hasFacesZipPacket(String md5) {
        File desFile = new File(facesRootDir.getAbsolutePath() + "/" + "face.zip");
        try {
            long t = System.currentTimeMillis();
            boolean result = md5.equalsIgnoreCase(Md5Utils.getFileMd5(desFile));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Usable means a non-empty catalogue whose zip is on disk with the matching MD5; && skips
     * hashing when the catalogue is invalid.
     */
    private boolean checkFaceCanUseOrNot(FaceListInfo faceListInfo) {
        boolean valid = checkFaceListInfoValid(faceListInfo);
        boolean exist = valid && hasFacesZipPacket(faceListInfo.getZipMd5());
        return valid && exist;
    }

    @Override
    public List<FaceInfo> getFaceInfos(long roomUid) {
        // Returns the faces only when the matching zip is present, unpacking it first if the
        // version folder is missing or empty. Otherwise it starts a fetch and returns null, so
        // callers get the list on a later call or via FaceIsReadyEvent.
        if (checkFaceCanUseOrNot(this.onlineFacesList)) {
            File facesTmp = new File(facesRootDir.getAbsolutePath() + "/"
                + onlineFacesList.getVersion());
            if (!facesTmp.exists() || facesTmp.list().length <= 0) {
                // 解压
                unzipFaceZipFile(onlineFacesList);
            } else {
                setPicRootDirectoryIntoFaceInfo(onlineFacesList);
            }
            return onlineFacesList.getFaces();
        } else {
            // roomUid is used only here, to choose the endpoint of the fetch.
            getOnlineFaceJsonOrZip(roomUid);
            return null;
        }
    }

    private void unzipFaceZipFile(FaceListInfo faceListInfo) {
        try {
            // Unpacking is skipped when the zip is absent, the catalogue is null or the MD5 does
            // not match. If hashing throws, the exception is printed and unpacking continues.
            if (!facesZipPath.exists()) return;
            if (null == faceListInfo
                || !faceListInfo.getZipMd5()
                .equalsIgnoreCase(Md5Utils.getFileMd5(facesZipPath))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t = System.currentTimeMillis();
        ZipInputStream zipInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        File partialFile = null;
        boolean failed = false;
        try {
            zipInputStream =
                new ZipInputStream(new FileInputStream(facesZipPath));
            // Every read goes through this buffered wrapper. The ZipInputStream below it returns
            // -1 at the end of each entry, so each inner copy loop stops at its entry's boundary.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
            ZipEntry zipEntry;
            int size;

            String rootZipPath = facesRootDir.getAbsolutePath() + "/" + faceListInfo.getVersion();
            File rootZipDir = new File(rootZipPath);
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    File folderFile = new File(rootZipPath, zipEntry.getName());
                    // Names are resolved to canonical paths, and an entry that lands outside the
                    // version folder, e.g. "../x.png", is skipped.
                    if (!isInsideDirectory(rootZipDir, folderFile)) {
                        continue;
                    }
                    // A plain file that sits where a folder entry belongs is deleted and replaced
                    // by a folder; other folders are created when the file entries inside them are
                    // written.
                    if (folderFile.exists() && folderFile.isFile()
                        && folderFile.delete()) folderFile.mkdirs();
                } else {
                    File desFile = new File(rootZipPath, zipEntry.getName());
                    if (!isInsideDirectory(rootZipDir, desFile)) {
                        continue;
                    }
                    // Parent folders are made for new files. An existing non-empty file is kept,
                    // so a second run after a failed one writes only missing or empty files.
                    if (!desFile.exists()) {
                        new File(desFile.getParent()).mkdirs();
                    } else if (desFile.exists()
                        && desFile.isFile()
                        && desFile.length() > 0) {
                        continue;
                    }
                    // Records the file being written so that a failure during the copy can delete
                    // it; it is cleared once the entry is fully written and closed.
                    partialFile = desFile;
                    FileOutputStream fileOutputStream = new FileOutputStream(desFile);
                    bufferedOutputStream =
                        new BufferedOutputStream(fileOutputStream);
                    // Copies one byte per call through the buffered streams until the entry ends.
                    while ((size = bufferedInputStream.read()) != -1) {
                        bufferedOutputStream.write(size);
                    }
                    bufferedOutputStream.close();
                    bufferedOutputStream = null;
                    partialFile = null;
                    fileOutputStream.close();
                }
            }
            bufferedInputStream.close();
            zipInputStream.close();
        } catch (Exception e) {
            Logger.e("hehe", "", e);
            // Any exception stops extraction, so the remaining entries are not written.
            failed = true;
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream beneath it, and the
            // output is closed here before the partial file is deleted below.
            closeQuietly(bufferedOutputStream);
            closeQuietly(zipInputStream);
        }
        // When extraction threw, the partly written entry is removed and FaceIsReadyEvent is not
        // posted.
        if (failed) {
            if (partialFile != null) {
                partialFile.delete();
            }
            return;
        }
        Logger.e("hehe", "total time: " + (System.currentTimeMillis() - t));
        // The event carries the catalogue whose faces now point at the unpacked pictures.
        setPicRootDirectoryIntoFaceInfo(faceListInfo);
        EventBus.getDefault().post(new FaceIsReadyEvent(faceListInfo));
    }

    /**
     * Appending the separator stops a sibling folder such as "<version>x" from passing as inside
     * "<version>". An entry that resolves to the folder itself also fails the test.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Close errors are swallowed, so cleanup in finally does not replace the outcome already
     * decided.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Raised by parseAttachment for the current user's face results and reset to false by the
     * delayed tasks about 3 seconds later.
     */
    private boolean isShowingFace = false;

    @Override
    @SuppressLint("CheckResult")
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        // For each custom message, parseAttachment first posts ReceiveFaceEvent. Messages whose
        // first entry names a known face and carries results are then added to the message list
        // after the delay.
        if (messages != null && messages.size() > 0) {
            for (ChatRoomMessage message : messages) {
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // Every custom message's attachment is cast to CustomAttachment, and those
                    // whose getFirst() is 9 are cast to FaceAttachment.
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    parseAttachment(attachment);
                    if (attachment.getFirst() == 9) {
                        List<FaceReceiveInfo> faceReceiveInfos =
                            ((FaceAttachment) attachment).getFaceReceiveInfos();
                        if (CollectionUtils.isEmpty(faceReceiveInfos)) {
                            continue;
                        }
                        // Only the first entry decides the delayed add, even when a message sent
                        // by sendAllFace carries one entry per mic member.
                        FaceReceiveInfo faceReceiveInfo = faceReceiveInfos.get(0);
                        FaceInfo faceInfo = findFaceInfoById(faceReceiveInfo.getFaceId());
                        if (faceInfo == null) {
                            continue;
                        }
                        if (faceReceiveInfo.getResultIndexes() != null && faceReceiveInfo.getResultIndexes().size() > 0) {
                            // Single.delay waits on RxJava's computation scheduler, then observeOn
                            // moves to the main thread. There the flag is reset whether or not an
                            // error arrived, and the message is added only on success.
                            Single.just(message)
                                    .delay(3000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                                        @Override
                                        public void accept(ChatRoomMessage msg, Throwable throwable) throws Exception {
                                            isShowingFace = false;
                                            if (throwable != null) {
                                                return;
                                            }
                                            IMNetEaseManager.get().addMessagesImmediately(msg);
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the picture folder from the layout of the version folder. A single entry that is a
     * non-empty folder is used directly, several entries mean the version folder itself is used,
     * and anything else falls back to "<version>/face". For example, a zip holding only face/
     * gives one entry, so face/ is used, while group folders a/ and b/ give the version folder.
     * Nothing is set when the version folder does not exist.
     */
    private void setPicRootDirectoryIntoFaceInfo(FaceListInfo faceListInfo) {
        if (faceListInfo == null || facesRootDir == null) return;
        if (faceListInfo.getFaces() == null) return;
        File pictureRootDirectory = null;
        File facesTmp = new File(facesRootDir.getAbsolutePath() + "/"
            + faceListInfo.getVersion());
        if (facesTmp.exists()) {
            File[] files = facesTmp.listFiles();
            if (files.length == 1 && files[0].list().length > 0) {
                // 直接是图片了
                pictureRootDirectory = files[0];
                Logger.e("files[0]: " + files[0].getAbsolutePath());
            } else if (files.length > 1) {
                // 因为有group的情况用的是父目录
                pictureRootDirectory = facesTmp;
                Logger.e("tmp: " + facesTmp.getAbsolutePath());
            }
            // 如果什么都没有则用的是子目录的情况
            if (pictureRootDirectory == null) {
                pictureRootDirectory = new File(facesRootDir.getAbsolutePath() + "/"
                    + faceListInfo.getVersion() + "/face");
                Logger.e("default: " + pictureRootDirectory.getAbsolutePath());
            }
            for (int i = 0; i < faceListInfo.getFaces().size(); i++) {
                faceListInfo.getFaces()
                    .get(i)
                    .setPicturesRootDirectory(pictureRootDirectory.getAbsolutePath());
            }
        }
    }

    /**
     * For attachments whose getFirst() is 9 and that have entries, posts ReceiveFaceEvent with all
     * entries. It then raises isShowingFace if any entry is for the current user, names a known
     * face and has result indexes. Other attachments are left alone.
     */
    private void parseAttachment(CustomAttachment attachment) {
        if (attachment.getFirst() == 9) {
            List<FaceReceiveInfo> faceReceiveInfos =
                ((FaceAttachment) attachment).getFaceReceiveInfos();
            if (faceReceiveInfos != null && faceReceiveInfos.size() > 0) {
                Logger.e("face receive infos results: " + faceReceiveInfos);
                EventBus.getDefault()
                    .post(new ReceiveFaceEvent(faceReceiveInfos));
                for (int i = 0; i < faceReceiveInfos.size(); i++) {
                    FaceReceiveInfo faceReceiveInfo = faceReceiveInfos.get(i);
                    FaceInfo faceInfo = findFaceInfoById(faceReceiveInfo.getFaceId());
                    if (faceInfo != null
                        && AuthModel.get()
                        .getCurrentUid() == faceReceiveInfo.getUid()) {
                        if (faceReceiveInfo.getResultIndexes() != null
                            && faceReceiveInfo.getResultIndexes().size() > 0) {
                            isShowingFace = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isShowingFace() {
        return isShowingFace;
    }

    @Override
    @SuppressLint("CheckResult")
    public void sendFace(FaceInfo faceInfo) {
        // Sending is dropped silently without a network connection or a current room.
        if (!usable()) return;
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;

        // The sender is the cached login user, and the message carries a single entry for that
        // user.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();
        FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
        faceReceiveInfo.setNick(userInfo.getNick());
        faceReceiveInfo.setFaceId(faceInfo.getId());
        faceReceiveInfo.setUid(userInfo.getUid());
        // A face with resultCount 0 is sent without result indexes, so neither this sender nor the
        // receivers run the delayed add for it.
        if (faceInfo.getResultCount() > 0) {
            faceReceiveInfo.setResultIndexes(generateRandomNumber(faceInfo.getResultCount(), faceInfo));
        }
        faceReceiveInfos.add(faceReceiveInfo);
        FaceAttachment attachment =
            new FaceAttachment(9, 91);
        attachment.setUid(userInfo.getUid());
        attachment.setFaceReceiveInfos(faceReceiveInfos);
        ChatRoomMessage chatRoomMessage =
            ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "",
                attachment);
        // A successful send is handled like a received message, so the sender also gets
        // ReceiveFaceEvent and the delayed add.
        IMNetEaseManager.get()
            .sendChatRoomMessage(chatRoomMessage, false)
            .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                @Override
                public void accept(ChatRoomMessage message, Throwable throwable) throws Exception {
                    if (message != null)
                        onSendRoomMessageSuccess(message);
                }
            });
    }

    /**
     * 随机生成范围内的数，getRepeat() 为 0 时不重复
     *
     * @param num   个数
     * @param faceInfo 提供取值范围和是否可重复
     */
    public static List<Integer> generateRandomNumber(int num, FaceInfo faceInfo) {
        int start = faceInfo.getResultIndexStart();
        int end = faceInfo.getResultIndexEnd();
        List<Integer> list = new ArrayList<>();
        Random random = new Random();
        while (list.size() < num) {
            // nextInt(end - start + 1) gives 0 to end - start, which is then shifted by start. For
            // example, start 1 and end 6 give 1 to 6, and start must not exceed end.
            int result = random.nextInt(end - start + 1) + start;//生成范围内的随机数
            // With getRepeat() 0, duplicates are drawn again, so num must not exceed end - start +
            // 1. For example, with num 2, draws of 3, 3 and 5 return [3, 5]; any other repeat
            // value keeps duplicates.
            if (faceInfo.getRepeat() == 0) { //表示取过后就不放回
                if (!list.contains(result)) {
                    list.add(result);
                }
            } else {
                list.add(result);
            }
        }
        return list;
    }

    @Override
    @SuppressLint("CheckResult")
    public void sendAllFace(FaceInfo faceInfo) {
        if (!usable()) return;
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // The attachment uid is the room owner's uid, read from the user cache, and the send is
        // dropped when that user is not cached.
        UserInfo user = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
        if (user == null) return;
        SparseArray<RoomQueueInfo> member = AvRoomDataManager.get().mMicQueueMemberMap;

        List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();
        // Adds one entry for each mic seat that has a nick and a non-zero uid, each with one
        // random result. The message is still sent when no seat qualifies, and the success handler
        // then stops at the empty list.
        for (int i = 0; i < member.size(); i++) {
            RoomQueueInfo roomQueueInfo = member.get(member.keyAt(i));
            MicMemberInfo micMemberInfo = roomQueueInfo.mChatRoomMember;
            if (micMemberInfo == null
                || TextUtils.isEmpty(micMemberInfo.getNick())
                || micMemberInfo.getUid() == 0) {
                continue;
            }
            FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
            faceReceiveInfo.setFaceId(faceInfo.getId());
            faceReceiveInfo.setNick(micMemberInfo.getNick());
            faceReceiveInfo.setUid(micMemberInfo.getUid());
            faceReceiveInfo.setResultIndexes(generateRandomNumber(1, faceInfo));
            faceReceiveInfos.add(faceReceiveInfo);
        }
        FaceAttachment attachment =
            new FaceAttachment(9, 91);
        attachment.setUid(user.getUid());
        attachment.setFaceReceiveInfos(faceReceiveInfos);
        ChatRoomMessage chatRoomMessage =
            ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "",
                attachment);
        IMNetEaseManager.get()
            .sendChatRoomMessage(chatRoomMessage, false)
            .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                @Override
                public void accept(ChatRoomMessage message, Throwable throwable) throws Exception {
                    if (message != null)
                        onSendRoomMessageSuccess(message);
                }
            });
    }

    @SuppressLint("CheckResult")
    private void onSendRoomMessageSuccess(ChatRoomMessage chatRoomMessage) {
        // Applies the steps of onReceiveChatRoomMessages to one sent message: parseAttachment,
        // then the delayed add when the first entry names a known face and carries results.
        if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) chatRoomMessage.getAttachment();
            parseAttachment(attachment);
            if (attachment.getFirst() == 9) {
                List<FaceReceiveInfo> faceReceiveInfos =
                    ((FaceAttachment) attachment).getFaceReceiveInfos();
                if (CollectionUtils.isEmpty(faceReceiveInfos)) {
                    return;
                }
                FaceReceiveInfo faceReceiveInfo = faceReceiveInfos.get(0);
                FaceInfo faceInfo = findFaceInfoById(faceReceiveInfo.getFaceId());
                if (faceInfo == null) {
                    return;
                }
                if (faceReceiveInfo.getResultIndexes() != null && faceReceiveInfo.getResultIndexes().size() > 0) {
                    Single.just(chatRoomMessage)
                            .delay(3000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                                @Override
                                public void accept(ChatRoomMessage message, Throwable throwable) throws Exception {
                                    isShowingFace = false;
                                    if (throwable != null) {
                                        return;
                                    }
                                    IMNetEaseManager.get().addMessagesImmediately(message);
                                }
                            });
                }
            }
        }
    }

    @Override
    public FaceInfo getPlayTogetherFace(long roomId) {
        // A fetch starts when the catalogue or its zip is not ready, but the lookup below needs
        // only a parsed catalogue. It returns null until a catalogue containing id 17 has been
        // decoded.
        if (!checkFaceCanUseOrNot(this.onlineFacesList)) {
            getOnlineFaceJsonOrZip(roomId);
        }
        return findFaceInfoById(17);
    }

    @Override
    public FaceInfo findFaceInfoById(int id) {
        // Linear scan that returns the first face with the id, or null when the catalogue is
        // missing, empty or does not contain the id.
        FaceListInfo faceListInfo = checkFaceListInfoValid(this.onlineFacesList) ? this.onlineFacesList : null;
        if (faceListInfo == null) return null;
        List<FaceInfo> faceInfos = faceListInfo.getFaces();
        FaceInfo faceInfo = null;
        int size = faceInfos.size();
        for (int i = 0; i < size; i++) {
            if (faceInfos.get(i).getId() == id) {
                faceInfo = faceInfos.get(i);
                break;
            }
        }
        return faceInfo;
    }

    /**
     * 检查网络
     */
    private boolean usable() {
        // Both send methods call this to drop sends while the device has no network.
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    /**
     * Retrofit endpoints; RxNet creates the implementation in init.
     */
    private interface Api {
        @GET("facejson/get")
        Single<ServiceResult<FaceComponent>> getFaceJson();

        @GET("room/emoji")
        Single<ServiceResult<String>> getFaceJson(@Query("roomUid") long roomUid);

        @GET
        @Headers("_NO_PARAMS_HEADER_:1")
        @Streaming
        Single<ResponseBody> downloadFaceResource(@Url String url);

    }
}
