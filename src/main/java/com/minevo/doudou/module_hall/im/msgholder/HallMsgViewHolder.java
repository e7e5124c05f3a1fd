/*
 * Renders a hall IM message bubble and lets the user answer it. bindContentView reads the stored
 * message by uuid, takes its HallAttachment info, and uses the message's local extension instead
 * when one exists. It then picks the result row or the agree/reject row from the attachment's
 * sub-type and the info's type, and builds the title and the styled content from the info's JSON
 * layout. A tap on agree or reject calls dealApply, writes the resulting type back into the info,
 * redraws only if the holder still shows that message, and saves the info as the message's local
 * extension so later binds show the handled state.
 */
package com.minevo.doudou.module_hall.im.msgholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.R;
import com.minevo.doudou.im.ImMessageUpdater;
import com.minevo.doudou.ui.im.ImRouterHandler;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.event.HallInfoChangeEvent;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.ApplyResult;
import com.minevo.xchat_android_core.module_hall.im.HallAttachment;
import com.minevo.xchat_android_core.module_hall.im.HallImMsgInfo;
import com.minevo.xchat_android_core.module_hall.im.bean.HallMsgComponent;
import com.minevo.xchat_android_core.module_hall.im.bean.HallMsgLayout;
import com.minevo.xchat_android_core.utils.net.BeanObserver;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class HallMsgViewHolder extends MsgViewHolderBase {

    /**
     * Views found in inflateContentView; bindContentView and the click handlers read them, so
     * inflation must have run before any bind.
     */
    private ConstraintLayout clContainer;
    private SuperTextView stvAgree;
    private SuperTextView stvReject;
    private TextView tvContent;
    private TextView tvResult;
    private TextView tvTitle;
    private View llOpLayout;
    private View llResultLayout;

    public HallMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_hall_msg_view_holder;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        stvAgree = (SuperTextView) findViewById(R.id.stv_agree);
        stvReject = (SuperTextView) findViewById(R.id.stv_reject);
        llOpLayout = findViewById(R.id.ll_op_layout);
        // The content id comes from com.vele.ananplay.R, not from this module's R like the other
        // ids.
        tvContent = (TextView) findViewById(com.vele.ananplay.R.id.tv_content);
        clContainer = (ConstraintLayout) findViewById(R.id.cl_container);
        llResultLayout = findViewById(R.id.ll_result_layout);
        tvResult = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    protected void bindContentView() {
        // The bubble is 240/375 of the screen width in integer math, e.g. a 1080 px screen gives
        // 1080 * 240 / 375 = 691 px.
        clContainer.getLayoutParams().width = ScreenUtil.screenWidth * 240 / 375;

        // Holders are recycled, so the bubble is hidden and made unclickable first; every early
        // return below leaves it hidden.
        clContainer.setVisibility(View.GONE);
        clContainer.setClickable(false);

        if (message == null) {
            return;
        }

        // The attachment is read from the message returned for this uuid, not from the bound
        // message object itself.
        IMMessage iMMessage = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());
        if (iMMessage == null || iMMessage.getAttachment() == null) {
            return;
        }

        if (!(iMMessage.getAttachment() instanceof HallAttachment)) {
            return;
        }

        HallAttachment attachment = (HallAttachment) iMMessage.getAttachment();
        HallImMsgInfo hallImMsgInfo = attachment.getHallImMsgInfo();
        if (hallImMsgInfo == null) {
            return;
        }

        // Once handleApply has stored a handled state in the local extension, that state replaces
        // the attachment's info, so a handled message no longer shows its buttons.
        if (message.getLocalExtension() != null) {
            hallImMsgInfo = HallImMsgInfo.convertMapToObject(message.getLocalExtension());
        }
        Logger.d("infoType:" + hallImMsgInfo.getType());

        clContainer.setVisibility(View.VISIBLE);
        // Only a positive router type makes the whole bubble tappable; the type and value are
        // copied into finals for the lambda.
        if (hallImMsgInfo.getRouterType() > 0) {
            final int routerType = hallImMsgInfo.getRouterType();
            final String routerValue = hallImMsgInfo.getRouterValue();
            clContainer.setClickable(true);
            clContainer.setOnClickListener(view -> {
                ImRouterHandler.routeImAction(context, routerType, routerValue);
            });
        }

        // Reject is made visible again on every bind because sub-type 323 hides it and the view
        // may be reused.
        stvReject.setVisibility(View.VISIBLE);
        // Sub-types 321, 322 and 323 go through setMsgTypeView; 323 also hides reject, leaving
        // only agree. 324 and any other value hide both the result row and the button row.
        int second = attachment.getSecond();
        if (second == 321) {
            setMsgTypeView(hallImMsgInfo, second);
        } else if (second == 322) {
            setMsgTypeView(hallImMsgInfo, second);
        } else if (second == 323) {
            setMsgTypeView(hallImMsgInfo, second);
            stvReject.setVisibility(View.GONE);
        } else if (second == 324) {
            llResultLayout.setVisibility(View.GONE);
            llOpLayout.setVisibility(View.GONE);
        } else {
            llResultLayout.setVisibility(View.GONE);
            llOpLayout.setVisibility(View.GONE);
        }

        HallMsgLayout layout = null;
        // A parse failure is only logged and leaves layout null, so a bad layout string blanks the
        // title and content just as an empty one does.
        try {
            String json = hallImMsgInfo.getLayout();
            if (!TextUtils.isEmpty(json)) {
                layout = JSON.parseObject(json, HallMsgLayout.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (layout == null) {
            tvTitle.setText("");
            tvContent.setText("");
            return;
        }

        setupView(tvTitle, layout.getTitle());
        List<HallMsgComponent> contents = layout.getContents();
        // When the layout has no contents, tvContent is not touched and keeps whatever text it had
        // before.
        if (contents != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Each component adds its text and then spans over the range [start, builder.length())
            // it just added. For example "A" in red, then "/r/n", then "B" gives "A\r\nB" with red
            // on index 0 only.
            for (HallMsgComponent component : contents) {
                int start = builder.length();
                String text = component.getContent();
                // The literal token "/r/n" becomes a real CRLF break and gets no colour, size or
                // bold span.
                if (Objects.equals(text, "/r/n")) {
                    builder.append("\r\n");
                    continue;
                }
                builder.append(text);
                if (component.getFontColor() != null) {
                    try {
                        // An unparseable colour is logged and the component keeps the default
                        // colour.
                        int fontColor = Color.parseColor(component.getFontColor());
                        ForegroundColorSpan span = new ForegroundColorSpan(fontColor);
                        builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The size is in sp and converted to px, for drawing and for measuring alike.
                if (component.getFontSize() > 0) {
                    builder.setSpan(new MetricAffectingSpan() {
                        @Override
                        public void updateDrawState(TextPaint textPaint) {
                            // The sp value is turned into px each time the span is applied, using
                            // tvContent's display metrics; size 14 at a scaled density of 3 gives
                            // 42 px.
                            float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, component.getFontSize(), tvContent.getContext().getResources().getDisplayMetrics());
                            textPaint.setTextSize(fontSize);
                        }

                        @Override
                        public void updateMeasureState(TextPaint textPaint) {
                            updateDrawState(textPaint);
                        }
                    }, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }

                // Every component gets this span, so a component with isFontBold false explicitly
                // turns fake bold off. Bold is applied at draw time only; measuring is left
                // unchanged.
                builder.setSpan(new MetricAffectingSpan() {
                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        textPaint.setFakeBoldText(component.isFontBold());
                    }

                    @Override
                    public void updateMeasureState(TextPaint textPaint) {

                    }
                }, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(builder);
        }
    }

    /**
     * A null title component leaves the title view's text, colour and size as they were.
     */
    private void setupView(TextView view, HallMsgComponent layout) {
        if (layout != null) {
            setupComponent(view, layout.getContent(), layout.getFontColor(), layout.getFontSize(), layout.getRouterType(), layout.getRouterValue());
        }
    }

    /**
     * A missing or unparseable fontColor is logged and the colour left as it is, as for the
     * contents. fontSize is taken as sp by TextView.setTextSize(float).
     */
    private void setupComponent(TextView view, String text, String fontColor, float fontSize, int routerType, int routerValue) {
        view.setText(text);
        try {
            view.setTextColor(Color.parseColor(fontColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setTextSize(fontSize);
    }

    /**
     * Types 1 to 4 are final states that show a result text in its own colour and hide the
     * buttons. handleApply sets 3 for agree and 4 for reject, 1 for CODE_MSG_OUT_OF_DATE and 2 for
     * CODE_MSG_HAS_HANDLE. Any other type shows the buttons and wires them.
     */
    private void setMsgTypeView(HallImMsgInfo hallImMsgInfo, int second) {
        llResultLayout.setVisibility(View.VISIBLE);
        llOpLayout.setVisibility(View.GONE);
        if (hallImMsgInfo.getType() == 3) {
            tvResult.setText(ResourceUtils.getString(R.string.im_msgholder_hallmsgviewholder_01));
            tvResult.setTextColor(Color.parseColor("#09BB07"));
        } else if (hallImMsgInfo.getType() == 4) {
            tvResult.setText(ResourceUtils.getString(R.string.im_msgholder_hallmsgviewholder_02));
            tvResult.setTextColor(Color.parseColor("#FF3852"));
        } else if (hallImMsgInfo.getType() == 1) {
            tvResult.setText(ResourceUtils.getString(R.string.im_msgholder_hallmsgviewholder_03));
            tvResult.setTextColor(Color.parseColor("#333333"));
        } else if (hallImMsgInfo.getType() == 2) {
            tvResult.setText(ResourceUtils.getString(R.string.im_msgholder_hallmsgviewholder_04));
            tvResult.setTextColor(Color.parseColor("#333333"));
        } else {
            llResultLayout.setVisibility(View.GONE);
            llOpLayout.setVisibility(View.VISIBLE);
            handleClick(hallImMsgInfo, second);
        }
    }

    /**
     * Both listeners are replaced on each bind, so they always carry the info and sub-type of the
     * most recent bind.
     */
    private void handleClick(HallImMsgInfo info, int second) {
        stvAgree.setOnClickListener(view -> {
            handleApply(info, second, 1);
        });
        stvReject.setOnClickListener(view -> {
            handleApply(info, second, 0);
        });
    }

    private void handleApply(HallImMsgInfo hallImMsgInfo, int second, int accept) {
        // accept is 1 for agree and 0 for reject. The request goes to the url held in the info.
        // The result belongs to the message tapped, even if this holder is rebound meanwhile.
        IMMessage appliedMessage = message;
        HallModel.get().dealApply(hallImMsgInfo.getUrl(), accept).subscribe(new BeanObserver<ApplyResult>() {
            @Override
            public void onErrorMsg(String error) {
                // On error only a toast is shown; the info keeps its type, so the buttons stay and
                // the user can try again.
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(ApplyResult applyResult) {
                // The server code takes priority: out-of-date and already-handled map to types 1
                // and 2. Only other codes record the user's own choice, 3 for agree and 4 for
                // reject.
                if (applyResult.getCode() == ApplyResult.CODE_MSG_OUT_OF_DATE) {
                    hallImMsgInfo.setType(1);
                } else if (applyResult.getCode() == ApplyResult.CODE_MSG_HAS_HANDLE) {
                    hallImMsgInfo.setType(2);
                } else {
                    hallImMsgInfo.setType(accept == 1 ? 3 : 4);
                }
                // Reference comparison: if the holder has since been rebound to another message,
                // the views are left alone and only the data below is saved.
                if (message == appliedMessage) {
                    setMsgTypeView(hallImMsgInfo, second);
                }

                // The new state is set on the tapped message object and also written through
                // ImMessageUpdater by uuid; a later bind reads it back via getLocalExtension.
                Map<String, Object> map = HallImMsgInfo.convertToMap(hallImMsgInfo);
                appliedMessage.setLocalExtension(map);
                updateMessageToLocal(appliedMessage, hallImMsgInfo);
                // Only sub-type 322 posts HallInfoChangeEvent after a successful answer.
                if (second == 322) {
                    EventBus.getDefault().post(new HallInfoChangeEvent());
                }

            }
        });
    }

    private void updateMessageToLocal(IMMessage appliedMessage, HallImMsgInfo hallImMsgInfo) {
        ImMessageUpdater.updateLocalExtension(appliedMessage.getUuid(), hallImMsgInfo);
    }
}
