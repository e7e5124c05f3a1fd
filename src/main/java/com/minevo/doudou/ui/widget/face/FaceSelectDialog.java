/*
 * Bottom sheet for choosing a dynamic face in the current room. onCreate registers with EventBus
 * and asks DynamicFaceModel for the room owner's online faces; the FaceIsReadyEvent that follows,
 * on the main thread, triggers building paged 15-cell grids with a row of dot indicators. Tapping
 * a face sends it through DynamicFaceModel unless one is already showing, then closes the sheet.
 * The sheet leaves EventBus when detached from its window, and a static page index makes a later
 * sheet reopen on the last viewed page.
 */
package com.minevo.doudou.ui.widget.face;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.event.FaceIsReadyEvent;
import com.minevo.xchat_android_core.room.face.DynamicFaceModel;
import com.minevo.xchat_android_core.room.face.FaceInfo;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * dynamicFace select dialog
 */
public class FaceSelectDialog extends BottomSheetDialog implements FaceGridAdapter.OnFaceClickListener {

    private Context context;

    /**
     * -1 means no page has been viewed yet; being static, the value outlives each dialog instance.
     */
    private static  int  lastPageIndex=-1;

    public FaceSelectDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    public class FacePagerAdapter extends PagerAdapter {

        /**
         * Pages are built up front, so instantiateItem only attaches an existing view and
         * destroyItem only detaches it.
         */
        private List<View> pages;

        FacePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so identity is the
            // match.
            return view == object;
        }
    }


    /**
     * show faces
     *
     * @param view  view
     * @param faces faces
     */
    private void showFaces(View view, List<FaceInfo> faces) {
        // With no faces, the empty image is shown and the pager and indicator are left untouched.
        if (faces == null || faces.size() == 0) {
            view.findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
            return;
        } else {
            view.findViewById(R.id.iv_empty).setVisibility(View.GONE);
        }
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        List<View> pageViews = new ArrayList<>();

        List<List<FaceInfo>> listList = splitFacesIntoPages(faces);

        int pageCount = listList.size();
        for (int i = 0; i < pageCount; i++) {
            View pageView = LayoutInflater.from(context).inflate(R.layout.layout_face_grid_view, viewPager, false);

            GridView gridView = pageView.findViewById(R.id.gridView);

            // Each page gets its own grid adapter over that page's faces, all reporting clicks to
            // this dialog.
            FaceGridAdapter adapter = new FaceGridAdapter(context, listList.get(i));
            adapter.setListener(this);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            pageViews.add(pageView);
        }
        FacePagerAdapter adapter1 = new FacePagerAdapter(pageViews);
        viewPager.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        LinearLayout indicator = view.findViewById(R.id.ll_dynamic_face_dialog_indicator);

        // Dots are 6 dp squares with 5 dp start margin between neighbours; the selector background
        // turns setSelected into the highlighted dot.
        int indicatorWidth = DisplayUtils.dip2px(context, 6);
        int indicatorMargin = DisplayUtils.dip2px(context, 5);

        for (int i = 0; i < pageCount; i++) {
            View indicatorView = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorWidth);
            if (i != 0) {
                params.setMarginStart(indicatorMargin);
            }
            indicatorView.setLayoutParams(params);
            indicatorView.setBackgroundResource(R.drawable.bg_dynamic_face_dialog_selector);
            indicator.addView(indicatorView);
        }
        // Restores the saved page, falling back to 0 when it no longer exists: a saved index of 2
        // with only 2 pages gives 2 + 1 > 2, so 0.
        if(lastPageIndex==-1){
            lastPageIndex=0;
        }else{
            if(lastPageIndex+1>pageCount) lastPageIndex=0;
        }
        updateIndicator(indicator, lastPageIndex);
        viewPager.setCurrentItem(lastPageIndex);

        // Every page change moves the highlighted dot and saves the index for the next sheet.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateIndicator(indicator, i);
                lastPageIndex=i;
            }
        });
    }


    /**
     * Only faces of type 1 are kept: normal ones first, then lucky ones, with lucky faces dropped
     * entirely while BasicConfig reports check mode. The kept faces fill pages of 15 in order. For
     * example 20 normal and 5 lucky give pages of 15 and 10, the second holding 5 normal then 5
     * lucky. When nothing is kept, the result is one empty page.
     */
    private List<List<FaceInfo>> splitFacesIntoPages(List<FaceInfo> faces) {
        int totalFaces = faces.size();
        int faceCountPerPage = 15;
        List<List<FaceInfo>> facesList = new ArrayList<>();
        //0 普通，1 幸运表情
        List<List<FaceInfo>> groullFacesList = new ArrayList<>();

        groullFacesList.add(new ArrayList<>());
        groullFacesList.add(new ArrayList<>());
        for (int i = 0; i < totalFaces; i++) {

            if(faces.get(i).getFaceType() == 1){
                if(faces.get(i).isLuckFace()){
                  if(!BasicConfig.INSTANCE.isCheck()){
                      groullFacesList.get(1).add(faces.get(i));
                  }
                }else{
                    groullFacesList.get(0).add(faces.get(i));
                }
            }

        }

        facesList.add(new ArrayList<>());
        int keptFaces = groullFacesList.get(0).size() + groullFacesList.get(1).size();
        for (int i = 0; i < keptFaces; i++) {
            // A new page opens only when the current last one is full, so every page but the last
            // holds exactly 15.
            if (facesList.get(facesList.size() - 1).size() == faceCountPerPage) {
                facesList.add(new ArrayList<>());
            }
            if(groullFacesList.get(0).size()>0){
                facesList.get(facesList.size() - 1).add(groullFacesList.get(0).remove(0));
            }else if(groullFacesList.get(1).size()>0){
                facesList.get(facesList.size() - 1).add(groullFacesList.get(1).remove(0));
            }


        }

        return facesList;
    }


    private void updateIndicator(ViewGroup indicator, int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onFaceClick(FaceInfo faceInfo) {
        if (faceInfo != null) {
            // While another face is still showing, the tap is ignored and the sheet stays open.
            if (!DynamicFaceModel.get().isShowingFace()) {
                DynamicFaceModel.get().sendFace(faceInfo);
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_face);
        // Expanded, not hideable, with a 1000 dp peek height, so the sheet opens fully and cannot
        // be dragged away.
        getBehavior().setSkipCollapsed(false);
        getBehavior().setHideable(false);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setPeekHeight(ScreenUtil.dip2px(1000));
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attrs);
        // Registering before the request makes sure a ready event posted during or after it
        // reaches this dialog.
        EventBus.getDefault().register(this);

        //get faces
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Outside a room there is no owner to ask, so no faces are requested and the grid stays
        // unfilled.
        if (roomInfo == null) {
            return;
        }
        DynamicFaceModel.get().getOnlineFaces(roomInfo.getUid());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceIsReady(FaceIsReadyEvent faceIsReadyEvent) {
        //down load complete,begin show
        View view = findViewById(R.id.rl_dynamic_face_dialog_root);
        // The faces are rebuilt into pages inside the sheet's root layout each time a ready event
        // arrives.
        showFaces(view, faceIsReadyEvent.faceListInfo.getFaces());
    }
}
