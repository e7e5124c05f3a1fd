package com.minevo.xchat_android_core.community;

import static backend.Store.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.chat.IMCustomModel;
import com.minevo.xchat_android_core.code.CodeModel;
import com.minevo.xchat_android_core.dating.DatingModel;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;
import com.minevo.xchat_android_core.praise.PraiseModel;
import com.minevo.xchat_android_core.version.VersionModel;
import com.minevo.xchat_android_core.version.VersionInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The community, the dating broadcast and small user services, through the models, the network
 * layer and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class CommunityAndDatingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void topicsAndTemplatesAreFilteredByType() throws Exception {
        List<DynamicTopic> square = TestBackend.await(CommunityModel.INSTANCE.getDynamicTopic(1)).values().get(0);
        List<DynamicTopic> all = TestBackend.await(CommunityModel.INSTANCE.getDynamicTopic(2)).values().get(0);
        assertEquals(1, square.size());
        assertTrue(all.size() > 1);

        List<String> forWomen = TestBackend.await(DatingModel.get().getBroadcastTemplates(2)).values().get(0);
        assertEquals(1, forWomen.size());
    }

    @Test
    public void aDynamicIsPublishedListedLikedAndCommentedPageAfterPage() throws Exception {
        long me = TestBackend.login();
        try {
            TestBackend.await(CommunityModel.INSTANCE.releaseDynamic("first", null, null, Arrays.asList("a.png", "b.png"), null))
                    .assertNoErrors();
            List<DynamicInfo> mine = TestBackend.await(CommunityModel.INSTANCE.getDynamicList(0, 1, 1, 10, null)).values().get(0);
            assertEquals(1, mine.size());
            DynamicInfo dynamic = mine.get(0);
            assertEquals(me, dynamic.getUserId());
            assertEquals(2, dynamic.getPictureUrls().size());

            TestBackend.await(CommunityModel.INSTANCE.likeDynamic(dynamic.getId())).assertNoErrors();
            assertTrue(TestBackend.await(CommunityModel.INSTANCE.getDynamicDetail(dynamic.getId())).values().get(0).isLikeByCurrentUser());

            for (int i = 0; i < 3; i++) {
                TestBackend.await(CommunityModel.INSTANCE.commentDynamic(dynamic.getId(), null, "c" + i)).assertNoErrors();
            }
            List<CommentBean> first = TestBackend.await(CommunityModel.INSTANCE.getDynamicComment(dynamic.getId(), null, 2)).values().get(0);
            assertEquals(2, first.size());
            List<CommentBean> next = TestBackend.await(CommunityModel.INSTANCE.getDynamicComment(dynamic.getId(), first.get(1).getId(), 2)).values().get(0);
            assertEquals(1, next.size());
            assertEquals("c2", next.get(0).getTextComment());

            TestBackend.await(CommunityModel.INSTANCE.deleteDynamic(dynamic.getId())).assertNoErrors();
            TestBackend.await(CommunityModel.INSTANCE.getDynamicDetail(dynamic.getId()))
                    .assertError(e -> "dynamic not found".equals(e.getMessage()));
        } finally {
            AuthModel.get().logout();
        }
    }

    @Test
    public void aTopBroadcastMustOutbidTheCurrentOne() throws Exception {
        long me = TestBackend.login();
        try {
            backend.store.topMessages.clear();
            backend.store.addGold(me, 500);
            TestBackend.await(DatingModel.get().sendTopBroadcast("hi", 100)).assertValue("hi");
            assertEquals("hi", TestBackend.await(DatingModel.get().getTopMessage()).values().get(0).text);
            TestBackend.await(DatingModel.get().sendTopBroadcast("low", 50))
                    .assertError(e -> "amount must exceed the top message".equals(e.getMessage()));
            assertEquals(400, backend.store.gold(me));
        } finally {
            AuthModel.get().logout();
        }
    }

    @Test
    public void topBroadcastIsAnErrorUntilOneIsSent() throws Exception {
        backend.store.topMessages.clear();
        TestBackend.await(DatingModel.get().getTopMessage()).assertError(Throwable.class);

        backend.store.topMessages.add(m("text", "hello", "amount", 100, "uid", 5, "sendTime", System.currentTimeMillis()));
        BroadCastMessage top = TestBackend.await(DatingModel.get().getTopMessage()).values().get(0);
        assertEquals("hello", top.text);
        assertEquals(100, top.amount);
    }

    @Test
    public void smsCodeFollowsAndVersion() throws Exception {
        TestBackend.await(CodeModel.get().sendCode("13900200001", "86", 1)).assertNoErrors();
        assertTrue(backend.store.smsCodes.containsKey("13900200001"));

        long a = backend.store.register("86", "13900200002", "pw");
        long b = backend.store.register("86", "13900200003", "pw");
        TestBackend.await(PraiseModel.get().isPraised(a, b)).assertValue(false);

        VersionInfo version = TestBackend.await(VersionModel.get().getVersion("1.0.0")).values().get(0);
        assertEquals(1, version.getVersionCode());

        // Without a login the chat limit is refused with the server's message (another test of the
        // shared backend may have left one).
        AuthModel.get().logout();
        TestBackend.await(IMCustomModel.get().getChatLimit()).assertError(e -> "ticket invalid".equals(e.getMessage()));
    }
}
