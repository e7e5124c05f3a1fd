/*
 * A hall owner, logged in through TestBackend, lists the hall's members, names one of them manager
 * and then finds that member as the hall's manager; the @After logout keeps this login out of
 * other tests.
 */
package com.minevo.xchat_android_core.module_hall.hall;

import static org.junit.Assert.assertEquals;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** A hall's owner manages its members through HallModel, the network layer and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class HallModelTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    @Test
    public void theOwnerNamesAMemberManager() throws Exception {
        long owner = TestBackend.login();
        long member = backend.store.register("86", "13500000001", "pw");
        long hallId = backend.store.createHall(owner, "hall", 0);
        // Puts the member into the store's hall directly, with no join flow. hallId is compared as
        // a Number because the map holds plain objects.
        for (Map<String, Object> h : backend.store.halls) {
            if (((Number) h.get("hallId")).longValue() == hallId) {
                ((List<Long>) h.get("members")).add(member);
            }
        }

        // Two members are expected, so the owner counts as a member of the hall as well as the one
        // added.
        assertEquals(2, TestBackend.await(HallModel.get().getHallAllMembers(hallId, 1, 20)).values().get(0).getMembers().size());
        TestBackend.await(HallModel.get().setManager(member, hallId)).assertNoErrors();
        assertEquals(member, TestBackend.await(HallModel.get().getHallManager(hallId)).values().get(0).getMembers().get(0).getUid());
    }
}
