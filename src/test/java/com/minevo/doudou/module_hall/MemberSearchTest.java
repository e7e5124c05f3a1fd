/*
 * Sets up a hall owned by the logged-in user with two named members, opens MemberSearchActivity
 * from the intent its start method sends, and searches a nick prefix. It then checks that only the
 * matching member is listed and that tapping the row opens UserInfoActivity. Results arrive
 * asynchronously, so the test waits on the adapter's data before laying out the list and clicking.
 */
package com.minevo.doudou.module_hall;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.module_hall.hall.activity.MemberSearchActivity;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.doudou.user.UserInfoActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Searching the members of my hall. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class MemberSearchTest {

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
    public void aMemberIsFoundByNickAndHisRowOpensHisProfile() throws Exception {
        long owner = TestBackend.login();
        long hallId = backend.store.createHall(owner, "Lake", 0);
        long member = backend.store.register("86", "13900950001", "pw");
        backend.store.user(member).put("nick", "Nora");
        long other = backend.store.register("86", "13900950002", "pw");
        backend.store.user(other).put("nick", "Otto");
        // Members are added straight into the stored hall's list, without any request.
        for (Map<String, Object> h : backend.store.halls) {
            if (((Number) h.get("hallId")).longValue() == hallId) ((List<Long>) h.get("members")).addAll(List.of(member, other));
        }
        // as the hall screen's search opens it (the hall screen itself would leave hall requests on their way)
        MemberSearchActivity.start(RuntimeEnvironment.getApplication(), 1, hallId);
        // Robolectric records the intent that start sends instead of launching it. The intent is
        // taken back and used to build the activity, so the activity gets the same extras.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MemberSearchActivity search = Robolectric.buildActivity(MemberSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("Nor");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        GroupMemberListAdapter found = (GroupMemberListAdapter) list.getAdapter();
        // The prefix matches only one of the two nicks, so exactly one result is expected.
        waitFor(() -> found.getData().size() == 1);
        assertEquals("Nora", found.getData().get(0).getNick());

        // measure(0, 0) passes UNSPECIFIED specs. The layout call then creates the row views,
        // which a RecyclerView only makes during layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Nora", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        row.findViewById(R.id.container).performClick();
        // Clicking the row's container, not the row itself, starts the profile screen.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
