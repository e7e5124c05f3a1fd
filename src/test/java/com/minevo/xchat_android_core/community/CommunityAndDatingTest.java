package com.minevo.xchat_android_core.community;

import static backend.Store.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.dating.DatingModel;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;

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
        // Started before the Application reads its API URL, as TestBackend.get requires.
        backend = TestBackend.get();
    }

    @Test
    public void aDynamicIsPublishedListedLikedAndCommentedPageAfterPage() throws Exception {
        // A fresh account, so its own dynamic list holds only what this test publishes. The
        // finally block logs it out even when an assertion fails.
        long me = TestBackend.login();
        try {
            TestBackend.await(CommunityModel.INSTANCE.releaseDynamic("first", null, null, Arrays.asList("a.png", "b.png"), null))
                    .assertNoErrors();
            List<DynamicInfo> mine = TestBackend.await(CommunityModel.INSTANCE.getDynamicList(0, 1, 1, 10, null)).values().get(0);
            // Exactly one dynamic, owned by the logged-in uid and carrying both picture names.
            assertEquals(1, mine.size());
            DynamicInfo dynamic = mine.get(0);
            assertEquals(me, dynamic.getUserId());
            assertEquals(2, dynamic.getPictureUrls().size());

            TestBackend.await(CommunityModel.INSTANCE.likeDynamic(dynamic.getId())).assertNoErrors();
            // The like is read back through the detail request rather than the list, as seen by
            // the current user.
            assertTrue(TestBackend.await(CommunityModel.INSTANCE.getDynamicDetail(dynamic.getId())).values().get(0).isLikeByCurrentUser());

            for (int i = 0; i < 3; i++) {
                TestBackend.await(CommunityModel.INSTANCE.commentDynamic(dynamic.getId(), null, "c" + i)).assertNoErrors();
            }
            // Comments are paged by the id of the last one seen. A page size of 2 over c0, c1 and
            // c2 gives c0 and c1. Passing the second of those as the cursor then leaves only c2.
            List<CommentBean> first = TestBackend.await(CommunityModel.INSTANCE.getDynamicComment(dynamic.getId(), null, 2)).values().get(0);
            assertEquals(2, first.size());
            List<CommentBean> next = TestBackend.await(CommunityModel.INSTANCE.getDynamicComment(dynamic.getId(), first.get(1).getId(), 2)).values().get(0);
            assertEquals(1, next.size());
            assertEquals("c2", next.get(0).getTextComment());

            TestBackend.await(CommunityModel.INSTANCE.deleteDynamic(dynamic.getId())).assertNoErrors();
            // After deletion, the detail request fails with the backend's own message instead of
            // returning an empty dynamic.
            TestBackend.await(CommunityModel.INSTANCE.getDynamicDetail(dynamic.getId()))
                    .assertError(e -> "dynamic not found".equals(e.getMessage()));
        } finally {
            AuthModel.get().logout();
        }
    }

    @Test
    public void topBroadcastIsAnErrorUntilOneIsSent() throws Exception {
        // With the list cleared, the request is an error. A broadcast added straight to the store
        // then comes back with its text and amount.
        backend.store.topMessages.clear();
        TestBackend.await(DatingModel.get().getTopMessage()).assertError(Throwable.class);

        backend.store.topMessages.add(m("text", "hello", "amount", 100, "uid", 5, "sendTime", System.currentTimeMillis()));
        BroadCastMessage top = TestBackend.await(DatingModel.get().getTopMessage()).values().get(0);
        assertEquals("hello", top.text);
        assertEquals(100, top.amount);
    }
}
