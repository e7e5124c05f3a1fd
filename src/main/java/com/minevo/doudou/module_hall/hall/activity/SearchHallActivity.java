/*
 * Hall search page: a text field with search and clear buttons, and a ViewPager with tabs whose
 * single page is a SearchDetailFragment. Submitting non-empty text hides the keyboard, asks the
 * fragment to search and shows the results layout. Submitting empty text shows a toast and hides
 * any earlier results. Emptying the field, by deleting text or tapping the clear icon, hides the
 * results layout and clears the fragment's data. Most ISearchView callbacks are empty; only
 * deleteInRoomRecordFail and showToast act, and both show a toast.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.module_hall.hall.fragment.SearchDetailFragment;
import com.minevo.doudou.room.adapter.BlueTitleAdapter;
import com.minevo.doudou.ui.TabPagerAdapter;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.xchat_android_core.room.bean.RoomHistoryInfo;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;
import com.minevo.xchat_android_core.search.ISearchView;
import com.minevo.xchat_android_core.search.SearchPresenter;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.KeyboardUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(SearchPresenter.class)
public class SearchHallActivity extends BaseMvpActivity<ISearchView, SearchPresenter> implements ISearchView, View.OnClickListener, BlueTitleAdapter.OnTabClickListener {

    protected int searchType = 0;
    protected EditText searchEdit;
    private ImageView backButton;
    private TextView searchButton;
    private ImageView clearButton;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private SearchDetailFragment resultFragment;
    private LinearLayout searchDetailLayout;

    /**
     * Shows the clear icon only while there is text. Deleting every character therefore resets the
     * results the same way a tap on the clear icon does.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
                resetSearch();
            }
        }
    };

    /**
     * The layout is hidden even when no fragment exists yet. The null check keeps clearData from
     * being called before initTabs has created the fragment.
     */
    private void hideSearchDetail() {
        searchDetailLayout.setVisibility(View.GONE);
        if (resultFragment == null) {
            return;
        }
        resultFragment.clearData();
    }

    private void exitPage() {
        finish();
    }

    @Override
    public void deleteInRoomRecordFail(String errorStr) {
        toast(errorStr);
    }

    /**
     * Builds two tab titles over a pager of the fragments list. The navigator uses adjust mode and
     * middle dividers, and MagicIndicatorHelper keeps the indicator and pager in step.
     */
    private void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.hall_activity_searchhallactivity_01));
        titles.add(ResourceUtils.getString(R.string.hall_activity_searchhallactivity_02));
        List<Fragment> fragments = new ArrayList<>();
        resultFragment = SearchDetailFragment.newInstance(2, 5);
        fragments.add(resultFragment);
        BlueTitleAdapter adapter = new BlueTitleAdapter(titles);
        // Tab clicks come back through onTabClick, which moves the pager to that index.
        adapter.setClickListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, null));
        MagicIndicatorHelper.bind(indicator, viewPager);
    }

    private void initViews() {
        // searchType defaults to 0 when the starting intent has no "key_type" extra.
        searchType = getIntent().getIntExtra("key_type", 0);
        getIntent().getIntExtra("KEY_SECOND_OPERATOR", -1);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionType, KeyEvent keyEvent) {
                // IME actions can arrive with a null KeyEvent, hence the check before reading the
                // key code. Returning true consumes both the search action and a hardware Enter.
                if (actionType == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        clearButton = findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
        searchDetailLayout = findViewById(R.id.ll_search_detail);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void getInRoomRecordFail(String errorStr) {
    }

    @Override
    public void getInRoomRecordSuccess(List<RoomHistoryInfo> roomInfoList) {
    }

    @Override
    public void showNetworkErr() {
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void update(List<SearchRoomInfo> searchRoomInfos) {
    }

    private void resetSearch() {
        hideSearchDetail();
    }

    @Override
    public void deleteInRoomRecordSuccess() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.tv_search:
                submitSearch();
                break;
            // setText("") already triggers the watcher's reset, so hideSearchDetail runs twice
            // here, which only repeats the hide and clear.
            case R.id.iv_clear_text:
                searchEdit.setText("");
                resetSearch();
                break;
            default:
                break;
        }
    }

    /**
     * initViews must run first, because initTabs uses the indicator and viewPager that it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hall);
        initViews();
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitPage finishes the activity directly instead of taking the default back handling.
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTabClick(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void showToast(String strRes) {
        toast(strRes);
    }

    private void searchKeyword(String searchTxt) {
        // The tabs are built on demand so the fragment exists before searchRooms is called.
        if (resultFragment == null) {
            initTabs();
        }
        resultFragment.searchRooms(searchTxt, 2);
        // The results layout becomes visible only after the search request has been passed to the
        // fragment.
        searchDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Whitespace is not trimmed, so text of only spaces is searched. Empty text shows a toast and
     * also hides any results from a previous search.
     */
    private void submitSearch() {
        String searchTxt = searchEdit.getText().toString();
        if (TextUtils.isEmpty(searchTxt)) {
            ToastUtils.show(ResourceUtils.getString(R.string.hall_activity_searchhallactivity_03));
            resetSearch();
        } else {
            // searchButton serves as the view whose window the soft keyboard is hidden from.
            KeyboardUtils.hideSoftInput(this, searchButton);
            searchKeyword(searchTxt);
        }
    }
}
