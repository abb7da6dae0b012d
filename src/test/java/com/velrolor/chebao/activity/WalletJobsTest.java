/*
 * Runs the wallet and work-order payment screens against StandInServer, where a seeded user logs
 * in through AccountApi and WalletActivity loads the coupon totals. The wallet's payment entry
 * starts PayActivity for the pending order, and paying or cancelling ends at PayHistoryActivity.
 * The helpers must be called in that order: login first, because the work-order calls need the
 * session, then wallet(), then openPendingOrder(). openPendingOrder follows the intent the wallet
 * actually started rather than building PayActivity by hand. The server is reset before each test,
 * so coupons spent in one test are back for the next.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.bean.Coupon;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.dialog.CouponDialog;
import com.velrolor.chebao.service.AccountApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Wallet, paying or cancelling a work order with coupons, and the payment history, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
    }

    /** Logs in as a seeded user (123456 and abc123 as md5), which gives the session the work-order calls read. */
    static void login(String phone, String md5) throws Exception {
        User user = new User();
        user.setPhoneNum(phone);
        user.setPassword(md5);
        assertTrue(AccountApi.login(user));
    }

    static void loginOwner() throws Exception {
        login("13800000001", "e14fcd72fc01736928c70c08a0328de5");
    }

    /**
     * Builds a fresh WalletActivity and drains so the totals and coupon list are loaded; calling
     * it again after a payment reads the new balances from the server.
     */
    static WalletActivity wallet() {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestSupport.drain();
        return activity;
    }

    /** The wallet's payment entry: the pending order opens PayActivity with it, loaded from the stand-in. */
    static PayActivity openPendingOrder() {
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.payment).performClick();
        TestSupport.drain();
        // The next started intent comes from the wallet's shadow and must target PayActivity;
        // building PayActivity with that same intent keeps whatever extras the wallet put into it.
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TestSupport.drain();
        return pay;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsThePlatformSumAndTheAgentCoupons() throws Exception {
        loginOwner();
        WalletActivity wallet = wallet();
        // The platform sum shows as 100元, and the second agent row is a named service centre
        // holding 60元; these are the two coupons the payment test spends.
        assertEquals("100元", text(wallet, R.id.lyCouponFee));
        ListView list = (ListView) wallet.findViewById(R.id.agentCouponListview);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("星河汽车服务中心朝阳店", ((TextView) row.findViewById(R.id.agentName)).getText().toString());
        assertEquals("60元", ((TextView) row.findViewById(R.id.fee)).getText().toString());
    }

    @Test
    public void payingWithCouponsMarksTheOrderPaidAndReducesTheCoupons() throws Exception {
        loginOwner();
        PayActivity pay = openPendingOrder();
        assertEquals("京A12345", text(pay, R.id.plate_nbr));
        assertEquals("380", text(pay, R.id.fee));
        // Submit is already enabled once the order loads, before any coupon is chosen.
        assertTrue(pay.findViewById(R.id.pay_submit_btn).isEnabled());

        pay.findViewById(R.id.coupon_btn).performClick();
        CouponDialog dialog = (CouponDialog) ShadowDialog.getLatestDialog();
        ListView coupons = (ListView) dialog.findViewById(R.id.coupon_list);
        // The platform coupon (100) and the garage's own one (60) fit this order.
        assertEquals(2, coupons.getAdapter().getCount());
        android.view.View row = coupons.getAdapter().getView(0, null, coupons);
        ((EditText) row.findViewById(R.id.coupon_value)).setText("40");
        // The row is reused for the garage's coupon, as a scrolled list does.
        row = coupons.getAdapter().getView(1, row, coupons);
        assertEquals("/60", ((TextView) row.findViewById(R.id.coupon_max)).getText().toString());
        ((EditText) row.findViewById(R.id.coupon_value)).setText("60");
        dialog.findViewById(R.id.pay_confirm_btn).performClick();
        // Confirming sums the entered values, 40 + 60 = 100, into coupon and leaves 380 - 100 =
        // 280 as cash; the 40 typed before the row was reused was therefore kept for the platform
        // coupon.
        assertEquals("100", text(pay, R.id.coupon));
        assertEquals("280", text(pay, R.id.cash));

        pay.findViewById(R.id.pay_submit_btn).performClick();
        TestSupport.drain();
        // A successful payment opens PayHistoryActivity.
        assertEquals(PayHistoryActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // 100 - 40 left on the platform coupon, nothing on the garage's; no order waits any more.
        WalletActivity wallet = wallet();
        assertEquals("60元", text(wallet, R.id.lyCouponFee));
        ListView list = (ListView) wallet.findViewById(R.id.agentCouponListview);
        assertEquals("0元", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.fee)).getText().toString());
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        TestSupport.drain();
        // The history now has two entries, and the one at index 0 records the 100 paid by coupon.
        assertEquals(2, history.payHistories.size());
        assertEquals(100, history.payHistories.get(0).getCouponPayFee());
    }

    @Test
    public void cancellingTheOrderLeavesNothingToPay() throws Exception {
        loginOwner();
        PayActivity pay = openPendingOrder();
        pay.findViewById(R.id.pay_cancel_btn).performClick();
        TestSupport.drain();
        assertEquals(PayHistoryActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.payment).performClick();
        TestSupport.drain();
        // With no order left, the wallet's payment entry goes straight to the history instead of
        // PayActivity.
        assertEquals(PayHistoryActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFooterLoadsTheSecondHistoryPage() throws Exception {
        // This second seeded user has 21 history rows: 20 on the first page and one on the second.
        login("13800000002", "e9a5b934db6905019371cfe0d9a9ede8");
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        TestSupport.drain();
        assertEquals(20, history.payHistories.size());
        history.onLoadMore();
        TestSupport.drain();
        assertEquals(21, history.payHistories.size());
        assertEquals("2026-11-01 09:00:00", history.payHistories.get(20).getCreateTime());
        // A pull down that fails keeps the rows, and more rows after them come from the next page.
        StandInServer.offline("true");
        history.onRefresh();
        TestSupport.drain();
        StandInServer.offline("false");
        history.onLoadMore();
        TestSupport.drain();
        // Still 21: the failed refresh kept the list, and 41 would mean page 1 had been appended a
        // second time.
        assertEquals(21, history.payHistories.size());
        // A pull down starts again at page 1.
        history.onRefresh();
        TestSupport.drain();
        // A successful refresh replaces the list with page 1's 20 rows instead of adding to it.
        assertEquals(20, history.payHistories.size());
    }

    /** The dialog's three checks: a value above the coupon, confirming with it, a total above the fee. */
    @Test
    public void couponDialogRefusesTooMuch() throws Exception {
        loginOwner();
        PayActivity pay = openPendingOrder();
        // The dialog is built by hand with two checked coupons of 300 each, not the server's
        // coupons, while the fee of 380 comes from the opened order.
        List<Coupon> coupons = new ArrayList<Coupon>();
        for (String code : new String[] { "A", "B" }) {
            Coupon coupon = new Coupon();
            coupon.setCode(code);
            coupon.setType("0");
            coupon.setMaxValue(300);
            coupon.setChecked(true);
            coupons.add(coupon);
        }
        CouponDialog dialog = new CouponDialog(pay, coupons);
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.coupon_list);
        EditText first = (EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_value);
        EditText second = (EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_value);
        first.setText("301");
        // Typing 301 into a 300 coupon sets an inline error at once, and confirming with that
        // value shows a toast instead of applying it.
        assertEquals("填写值不能超过300", first.getError().toString());
        dialog.findViewById(R.id.pay_confirm_btn).performClick();
        assertEquals("现金券金额不能超过券的可用额度", ShadowToast.getTextOfLatestToast());

        first.setText("200");
        second.setText("200");
        dialog.findViewById(R.id.pay_confirm_btn).performClick();
        // 200 + 200 = 400 keeps each coupon within its 300 but goes over the order's 380, so
        // confirm is refused, the dialog stays open and PayActivity's coupon stays 0.
        assertEquals("现金券总金额不能超过380元", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("0", text(pay, R.id.coupon));
    }
}
