/*
 * Builds the animation for a received face: the face's frame sequence, optionally repeated, then a
 * result frame whose layout depends on the face's display type, then an optional blank frame. The
 * work runs on the computation scheduler, which lets TiledFaceDrawable and BaseFaceDrawable block
 * while loading bitmaps, and the finished drawable is delivered on the main thread. An unknown
 * face id or an unknown display type ends the Single with an error instead.
 */
package com.minevo.doudou.room.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.room.face.DynamicFaceModel;
import com.minevo.xchat_android_core.room.face.FaceInfo;
import com.minevo.xchat_android_core.room.face.FaceReceiveInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FaceAnimFactory {


    public static Single<AnimationDrawable> create(FaceReceiveInfo info, final Context ctx,
                                                                        final int viewWidth, final int viewHeight,
                                                                        final boolean needAnim, final boolean needResult, final boolean emptyFrame) {
        return Single.<AnimationDrawable>create(emitter -> {
            AnimationDrawable drawable = new AnimationDrawable();
            // The face definition is looked up by id; the received info supplies only that id and
            // the result indexes.
            FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(info.getFaceId());
            if (faceInfo == null) {
                emitter.onError(new Throwable("no face"));
                return;
            }

            int startIndex = faceInfo.getAnimationIndexStart();
            int endIndex = faceInfo.getAnimationIndexEnd();
            // Per-frame time spreads the total over end - start, with max guarding a zero span:
            // 1000ms over indexes 0 to 4 gives 250ms each, and since the inclusive loop adds five
            // frames, one pass lasts 1250ms.
            int duration = (int) ((faceInfo.getAnimationDuration() + 0.0f) / Math.max(1, endIndex - startIndex));
            int repeat = faceInfo.getRepeatCount();

            if (needAnim) {
                // Frames for the whole index range are added repeat times; a repeat count of zero
                // or less adds no animation frames even when needAnim is set.
                while (repeat > 0) {
                    for (int i = startIndex; i <= endIndex; i++) {
                        ImageFrame imageFrame = new ImageFrame(ctx,
                                faceInfo.getFacePath(i), viewWidth, viewHeight);
                        drawable.addFrame(imageFrame, duration);
                    }
                    repeat--;
                }
            }

            // A face without results ends with one 10ms transparent frame, and needResult and
            // emptyFrame are not consulted.
            if (faceInfo.getResultCount() <= 0) {
                ColorDrawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
                drawable.addFrame(emptyDrawable, 10);
                emitter.onSuccess(drawable);
                return;
            }

            List<Integer> resultIndexes = info.getResultIndexes();
            int resultDuration = faceInfo.getResultDuration();

            if (needResult) {
                List<String> resultImages = new ArrayList<>();
                for (int j = 0; j < resultIndexes.size(); j++) {
                    resultImages.add(faceInfo.getFacePath(resultIndexes.get(j)));
                }

                // Display type 0, or a single result image, uses a plain frame even when another
                // type is set.
                int displayType = faceInfo.getDisplayType();  // 0默认 ， 1平铺 ，2列表 ，3基于底图的自定义布局
                if (displayType == 0 || resultImages.size() == 1) {
                    ImageFrame imageFrame = new ImageFrame(ctx, resultImages.get(0), viewWidth, viewHeight);
                    drawable.addFrame(imageFrame, resultDuration);
                } else if (displayType == 1) {  //平铺
                    TiledFaceDrawable tiledFaceDrawable = new TiledFaceDrawable(ctx, resultImages, viewWidth, viewHeight);
                    tiledFaceDrawable.setBounds(0,0,viewWidth,viewHeight);
                    drawable.addFrame(tiledFaceDrawable, resultDuration);
                } else if (displayType == 2) { // 列表
                    ListFaceDrawable listFaceDrawable = new ListFaceDrawable(ctx, resultImages, viewWidth, viewHeight);
                    listFaceDrawable.setBounds(0,0,viewWidth,viewHeight);
                    drawable.addFrame(listFaceDrawable, resultDuration);
                } else if (displayType == 3) { // 底图
                    // For type 3 the base image is the face's frame at the animation start index.
                    BaseFaceDrawable baseDrawable = new BaseFaceDrawable(ctx, faceInfo.getFacePath(startIndex), resultImages, viewWidth, viewHeight);
                    baseDrawable.setBounds(0,0,viewWidth,viewHeight);
                    drawable.addFrame(baseDrawable, resultDuration);
                } else {
                    emitter.onError(new Throwable(ResourceUtils.getString(R.string.ui_face_animfactory_02)));
                    return;
                }
            }

            // Appends a 10ms transparent frame as the last frame.
            if (emptyFrame) {
                ColorDrawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
                emptyDrawable.setBounds(0,0,viewWidth,viewHeight);
                drawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
            }

            emitter.onSuccess(drawable);
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }
}
