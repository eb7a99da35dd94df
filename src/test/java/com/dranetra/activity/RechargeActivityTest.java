package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.dranetra.Await;
import com.dranetra.R;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** My study beans -> recharge, as the user goes. */
    static RechargeActivity openRecharge() {
        MyStudyBeanActivity beans = Robolectric.buildActivity(MyStudyBeanActivity.class).setup().get();
        beans.findViewById(R.id.bt_my_study_bean_recharge).performClick();
        Intent intent = shadowOf(beans).getNextStartedActivity();
        return Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
    }

    /**
     * Takes screens that subscribe to the app's EventBus off it, as their onDestroy would, so
     * that they do not answer the next tests' events.
     */
    static void leave(Object... screens) {
        for (Object screen : screens) {
            EventBus.getDefault().unregister(screen);
        }
    }

    /** Waits for the bean packages and taps one. */
    static void choosePackage(RechargeActivity recharge, int position) throws Exception {
        GridView packages = (GridView) recharge.findViewById(R.id.gv_bean);
        Await.until(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 3);
        packages.getAdapter().getView(position, null, packages).findViewById(R.id.rl_item).performClick();
    }

    @Test
    public void alipayOrderIsCreatedAndReadsAsNotPaid() throws Exception {
        PkSupport.logIn();
        RechargeActivity recharge = openRecharge();
        choosePackage(recharge, 0);
        recharge.findViewById(R.id.rl_alipay).performClick();
        // The Alipay stand-in answers no result status: the app's failure toast.
        Await.until(() -> ShadowToast.showedToast("支付失败"));
        leave(recharge);
    }

    @Test
    public void aChannelBeforeAnyPackageToasts() throws Exception {
        PkSupport.logIn();
        RechargeActivity recharge = openRecharge();
        GridView packages = (GridView) recharge.findViewById(R.id.gv_bean);
        Await.until(() -> packages.getAdapter() != null);
        recharge.findViewById(R.id.rl_wechat).performClick();
        assertEquals("购买不能为空,请选择购买学豆", ShadowToast.getTextOfLatestToast());
        leave(recharge);
    }
}
