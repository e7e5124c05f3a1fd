/*
 * Runs the screen for spending a recommend card: it reads the card from the launching intent,
 * shows the card's validity window and count, suggests the next whole hour as the recommend slot,
 * and lets the user pick another hour within a fixed range. Each time the slot changes, the stock
 * for that slot is fetched and written into the hint. Submitting sends the card window and the
 * chosen slot, and on success returns RESULT_OK to the caller that used start. onCreate must bind
 * the views and read the card before init runs, because init uses both.
 */
package com.minevo.doudou.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.data.Type;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.recommend.RecommendCard;
import com.minevo.xchat_android_core.recommend.RecommendModel;
import com.minevo.xchat_android_core.utils.CurrentTimeUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.text.SimpleDateFormat;

public class UseRecommendCardActivity extends BaseActivity implements com.jzxiang.pickerview.listener.OnDateSetListener {

    /**
     * Lengths in milliseconds, used to round the slot to an hour and to work out the picker's
     * latest time.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 86400000L;

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_recommend_day)
    TextView tvRecommendDay;
    @BindView(R.id.tv_recommend_time)
    TextView tvRecommendTime;
    @BindView(R.id.tv_recommend_count)
    TextView tvRecommendCount;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Built once in init, so the picker's earliest and latest times stay fixed for the life of the
     * screen; later clicks only move its starting position.
     */
    private com.jzxiang.pickerview.TimePickerDialog.Builder pickerBuilder;
    /**
     * Holds the chosen slot in epoch milliseconds; init and onDateSet keep it on an hour boundary.
     */
    private long selectedTime;
    private RecommendCard recommendCard;

    /**
     * Fetches the stock for the current selectedTime and puts it between two string resources in
     * the hint. The request is tied to the lifecycle so a late reply is not delivered after the
     * screen is gone; on error the trace is printed and the hint keeps its old text.
     */
    @SuppressLint("CheckResult")
    private void loadStockRecommend() {
        RecommendModel.get().getStockRecommend(selectedTime)
                .compose(bindToLifecycle())
                .subscribe(num -> {
                    tvHint.setText(ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_07) + num + ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_08));
                }, Throwable::printStackTrace);
    }

    /**
     * Uses request code 8888 so the caller can find this result in onActivityResult; the card goes
     * in as a Serializable extra under the key that onCreate reads back.
     */
    public static void start(Activity activity, RecommendCard card) {
        Intent intent = new Intent(activity, UseRecommendCardActivity.class);
        intent.putExtra("recommend_card", card);
        activity.startActivityForResult(intent, 8888);
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    private void init() {
        initTitleBar(ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_01));
        SimpleDateFormat sdf = new SimpleDateFormat(ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_02));
        tvRecommendCount.setText(sdf.format(recommendCard.getValidStartTime()) + "-" + sdf.format(recommendCard.getValidEndTime())
                + ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_03) + recommendCard.getCount() + ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_04));
        tvId.setText(ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_05) + UserUtils.getUserInfo().getErbanNo());
        // The rounding works on epoch milliseconds. For example, 10:20 loses its 20 minutes and
        // gains an hour, giving 11:00; an exact 11:00 still moves on to 12:00.
        selectedTime = CurrentTimeUtils.getCurrentTime();
        // 取下一个整点
        selectedTime = selectedTime - selectedTime % HOUR + HOUR;
        loadStockRecommend();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvRecommendDay.setText(format.format(selectedTime));
        pickerBuilder = new com.jzxiang.pickerview.TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setTitleStringId(ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_06))
                .setMinMillseconds(selectedTime)
                // 最晚可选到次日23点
                .setMaxMillseconds(selectedTime + DAY + (23 - TimeUtils.getHour(selectedTime)) * HOUR)
                .setCyclic(false)
                .setCurrentMillseconds(selectedTime)    //默认时间
                .setThemeColor(getResources().getColor(R.color.appColor))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.appColor))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(this);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long millseconds) {
        // Unlike init, this rounds down: a pick of 14:37 becomes 14:00 before the stock is
        // queried.
        selectedTime = millseconds;
        selectedTime = selectedTime - selectedTime % HOUR;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvRecommendDay.setText(format.format(millseconds));
        loadStockRecommend();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_recommend_card);
        ButterKnife.bind(this);
        // Must run before init, which reads the card's validity times and count.
        recommendCard = (RecommendCard) getIntent().getSerializableExtra("recommend_card");
        init();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.tv_recommend_day, R.id.stv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend_day:
                // Reopens the picker on the current choice. The builder is reused, so the earliest
                // and latest times set in init still apply.
                pickerBuilder.setCurrentMillseconds(selectedTime);
                DialogFragment dialog = pickerBuilder.build();
                // showNow commits at once, so the dialog already exists when the next line hides
                // its minute wheel, which leaves only date and hour to choose.
                dialog.showNow(getSupportFragmentManager(), "dayDialog");
                dialog.getDialog().findViewById(R.id.minute).setVisibility(View.GONE);
                break;
            case R.id.stv_commit:
                // Sends the card window together with the chosen slot. doOnError shows the server
                // message, and the empty error consumer stops the same error from reaching the
                // unhandled-error path. On success the screen shows a toast, sets RESULT_OK and
                // closes.
                RecommendModel.get().applyRecommend(recommendCard.getValidStartTime(), recommendCard.getValidEndTime(), selectedTime)
                        .compose(bindToLifecycle())
                        .doOnError(throwable -> {
                            ToastUtils.show(throwable.getMessage());
                        })
                        .subscribe(integer -> {
                            ToastUtils.show(ResourceUtils.getString(R.string.doudou_recommend_userecommendcardactivity_09));
                            setResult(RESULT_OK);
                            finish();
                        }, throwable -> {
                        });
                break;
        }
    }
}
