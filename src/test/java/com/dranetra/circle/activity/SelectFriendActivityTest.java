/*
 * Checks the friend picker. For the logged-in account it lists two friends, and clicking one
 * finishes with `RESULT_OK` and the friend as a `Credentials` extra. The other circle screens read
 * the result under the same key.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.Credentials;

@RunWith(RobolectricTestRunner.class)
public class SelectFriendActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    @Test
    public void returnsThePickedFriend() throws Exception {
        Session.login("13800000001");
        SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
        final ListView list = ((CustomListView) activity.findViewById(R.id.customListView)).getListView().getListView();
        // The seed gives this account two friends.
        Await.until(() -> SelectFriendActivity.getAdapter(activity).getCount() == 2);
        // Position 2 is one header row plus adapter index 1, the second friend.
        list.performItemClick(null, 1 + 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Credentials friend = (Credentials) shadowOf(activity).getResultIntent().getSerializableExtra("circle_user_model");
        assertEquals("@小李", friend.accountName);
        // `loginToken` carries the friend's user id here, as the other tests also set it.
        assertEquals("10004", friend.loginToken);
    }
}
