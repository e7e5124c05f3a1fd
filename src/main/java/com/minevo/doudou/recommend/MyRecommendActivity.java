/*
 * Pages through the backpack's recommend cards of one status. Page 1 replaces the list and later
 * pages are appended. The page counter moves only when a load succeeds, so a failed page is asked
 * for again on the next scroll. A short page ends loading more. After a card has been applied, the
 * list starts again from page 1.
 */
package com.minevo.doudou.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.xchat_android_core.recommend.RecommendModel;
import com.minevo.xchat_android_core.recommend.RecommendCard;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The recommend cards in the user's backpack with the given status, page by page. Tapping a card
 * opens the screen that uses it; after a card was used the list loads again.
 */
public class MyRecommendActivity extends BaseActivity {

    /**
     * A page with fewer cards than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Read from the "status" extra that start puts in; it is 0 when the extra is missing.
     */
    private int status;
    /**
     * The last page that loaded successfully, not the one being requested.
     */
    private int page = 1;
    private BaseQuickAdapter<RecommendCard, BaseViewHolder> adapter;

    public static void start(Context context, int status) {
        Intent intent = new Intent(context, MyRecommendActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);
        initTitleBar(getString(R.string.my_recommend));
        status = getIntent().getIntExtra("status", 0);

        // Each card shows its validity span as two short local date-times joined by "-".
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        adapter = new BaseQuickAdapter<RecommendCard, BaseViewHolder>(R.layout.item_recommend_card) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendCard item) {
                helper.setText(R.id.tv_count, getString(R.string.recommend_card_count, item.getCount()))
                        .setText(R.id.tv_valid_time, format.format(new Date(item.getValidStartTime()))
                                + "-" + format.format(new Date(item.getValidEndTime())));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            RecommendCard card = adapter.getItem(position);
            if (card != null) {
                UseRecommendCardActivity.start(this, card);
            }
        });
        // Asks for the page after the last successful one. If page 2 failed, page still holds 1,
        // so the next scroll asks for page 2 again.
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        load(1);
    }

    @SuppressLint("CheckResult")
    private void load(int pageNo) {
        // bindToLifecycle ties the request to this screen's lifecycle. A failure shows its message
        // and marks load-more as failed, so the user can retry it.
        RecommendModel.get().backpackRecommend(status, pageNo, PAGE_SIZE)
                .compose(bindToLifecycle())
                .subscribe(cards -> show(cards, pageNo), e -> {
                    ToastUtils.show(e.getMessage());
                    adapter.loadMoreFail();
                });
    }

    private void show(List<RecommendCard> cards, int pageNo) {
        // Set only here on success, which keeps load-more and the reload after a used card in
        // step.
        page = pageNo;
        // Page 1 replaces the whole list, so a reload drops old cards. A null later page adds
        // nothing.
        if (pageNo == 1) {
            adapter.setNewData(cards);
        } else if (cards != null) {
            adapter.addData(cards);
        }
        // For example, 20 cards let the next page load, but 7 cards or a null list end loading
        // more.
        if (cards == null || cards.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UseRecommendCardActivity answers 8888 with RESULT_OK once a card was applied.
        if (requestCode == 8888 && resultCode == Activity.RESULT_OK) {
            // The list starts over from page 1, so a card that was used or changed shows its new
            // state.
            load(1);
        }
    }
}
