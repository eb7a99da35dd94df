/*
 * Exercises the settings screen and the screens it opens, each reached by clicking an entry and
 * building the activity from the intent it started. The first test goes through version check,
 * market rating, message settings and About in that order. It checks a toast, the market intent,
 * stored preferences and the About text. The second test logs in two accounts in turn to show the
 * sound switch is kept per user.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.PreferenceStore;

/** Settings, the update check, rating, message settings and About. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void settingsEntries() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.rl_new_version).performClick();
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.rl_evaluate).performClick();
        // Each getNextStartedActivity call consumes one started intent, so the entries must be
        // clicked and their intents read in exactly this order.
        Intent market = shadowOf(set).getNextStartedActivity();
        assertEquals("market://details?id=" + set.getPackageName(), market.getDataString());
        assertTrue(PreferenceStore.getBooleanPref("SP_HAS_SHOW_GOTOMARGET", false));

        set.findViewById(R.id.rl_message_set).performClick();
        Intent toMessages = shadowOf(set).getNextStartedActivity();
        ActivityMsgSetting messages = Robolectric.buildActivity(ActivityMsgSetting.class, toMessages).setup().get();
        messages.findViewById(R.id.iv_take_photo).performClick();
        // The take-photo sound flag is read back from PreferenceStore after the message screen is
        // finished, not from the screen's own fields.
        messages.finish();
        assertTrue(PreferenceStore.getBooleanPref("takePhotoSound", false));

        set.findViewById(R.id.rl_message_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        TextView qq = (TextView) about.findViewById(R.id.tv_qq);
        Await.until(() -> "QQ群:10000".equals(qq.getText().toString()));
    }

    @Test
    public void eachUserHasTheirOwnMessageSettings() throws Exception {
        Session.login("13800000001");
        // The first user turns sound off. The second user, logged in afterwards on a new screen,
        // still sees soundOn true, so the switch does not carry across accounts.
        ActivityMsgSetting first = Robolectric.buildActivity(ActivityMsgSetting.class).setup().get();
        first.findViewById(R.id.iv_swicher_sound).performClick();
        assertFalse(first.soundOn);

        Session.login("13800000029");
        assertTrue(Robolectric.buildActivity(ActivityMsgSetting.class).setup().get().soundOn);
    }
}
