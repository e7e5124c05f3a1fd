/*
 * Checks two parts of the chat and dynamic screens in isolation, without a backend. show builds an
 * incoming custom P2P message around an attachment, lets a message view holder create its view in
 * a throwaway parent, binds the message to it, and returns that view to be read by id. The comment
 * test builds by hand the small view tree that CommentInputPanel expects: an edit box inside the
 * message layout and a send button beside it under one root. It then checks what reaches the
 * listener passed to setKeyboardHeightListener.
 */
package com.minevo.doudou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.community.CommentInputPanel;
import com.minevo.doudou.ui.im.chat.MsgViewHolderGift;
import com.minevo.doudou.ui.im.chat.MsgViewHolderText;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.im.custom.bean.CarAttachment;
import com.minevo.xchat_android_core.im.custom.bean.NormalGiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.IMMessageImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Custom chat messages as their holders show them, and the comment bar of a dynamic's page. */
@RunWith(RobolectricTestRunner.class)
public class SocialChatAndCommentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private View show(MsgViewHolderBase holder, MsgAttachment attachment) {
        // The session id and direction are fixed because the holders only need an incoming P2P
        // message to render; setDirect is called through the message's implementation type.
        IMMessage message = MessageBuilder.createCustomMessage("1001", SessionTypeEnum.P2P, attachment);
        ((IMMessageImpl) message).setDirect(MsgDirectionEnum.In);
        // createView inflates the holder's layout against a new parent, and bind must come after
        // it because it fills those views.
        View view = holder.createView(new FrameLayout(context));
        holder.bind(message);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void carNoticeAndGiftShowTheirText() {
        BaseMultiItemFetchLoadAdapter<IMMessage, RecyclerView.ViewHolder> adapter =
                new BaseMultiItemFetchLoadAdapter<IMMessage, RecyclerView.ViewHolder>(null, null) {
                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    }
                };

        CarAttachment car = new CarAttachment(11, 111);
        car.msg = "Tom drove in on a Rocket";
        // A car notice uses the plain text holder, which shows the attachment's msg and hides the
        // title line.
        View carView = show(new MsgViewHolderText(adapter), car);
        assertEquals("Tom drove in on a Rocket", text(carView, R.id.tv_content));
        assertEquals(View.GONE, carView.findViewById(R.id.tv_title).getVisibility());

        GiftInfo gift = new GiftInfo();
        gift.setGiftName("Rose");
        GiftReceiveInfo info = new GiftReceiveInfo();
        info.setNick("Tom");
        info.setGiftNum(3);
        info.setGift(gift);
        NormalGiftAttachment giftAttachment = new NormalGiftAttachment(31);
        giftAttachment.setGiftReceiveInfo(info);
        // The gift holder puts the gift name in the title and builds the content from nick, gift
        // name and count: "Tom", "Rose" and 3 give "Tom sent Rose x3".
        View giftView = show(new MsgViewHolderGift(adapter), giftAttachment);
        assertEquals("Rose", text(giftView, R.id.tv_title));
        assertEquals("Tom sent Rose x3", text(giftView, R.id.tv_content));
        assertEquals(View.VISIBLE, giftView.findViewById(R.id.iv_icon).getVisibility());
    }

    @Test
    public void commentBarSendsTheTrimmedTextAndIgnoresBlanks() {
        FrameLayout root = new FrameLayout(context);
        LinearLayout layoutMessage = new LinearLayout(context);
        EditText editText = new EditText(context);
        editText.setId(R.id.editTextMessage);
        TextView send = new TextView(context);
        send.setId(R.id.buttonSendMessage);
        layoutMessage.addView(editText);
        root.addView(layoutMessage);
        root.addView(send);

        // The panel is given only the message layout, while the send button sits beside it under
        // root, so the panel must find the button outside the layout it was handed.
        CommentInputPanel panel = new CommentInputPanel(layoutMessage);
        List<String> sent = new ArrayList<>();
        // Whatever the panel sends goes into the list through this listener, so the list records
        // every send.
        panel.setKeyboardHeightListener(sent::add);

        editText.setText("   ");
        // A text of spaces only is ignored, and nothing reaches the listener.
        send.performClick();
        assertTrue(sent.isEmpty());

        editText.setText("  nice voice  ");
        send.performClick();
        // The surrounding spaces are trimmed, and the text is sent once.
        assertEquals(1, sent.size());
        assertEquals("nice voice", sent.get(0));

        // Clearing the input leaves the edit box empty.
        panel.clearCommentInput(true);
        assertEquals("", editText.getText().toString());
    }
}
