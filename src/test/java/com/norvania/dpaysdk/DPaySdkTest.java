/*
 * Robolectric tests that call the SDK's request API against a local PayServer and check result
 * codes, data fields and DPayManager state. Each test starts a new server on a free port and sets
 * it as the JVM's HTTPS proxy, so accounts, tokens and records begin empty. The logout helper
 * drives LogoutPage by running main-looper tasks until its callback fires.
 */
package com.norvania.dpaysdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.norvania.dpaysdk.c.LogoutPage;
import com.norvania.dpaysdk.e.ApiService;
import com.norvania.dpaysdk.e.b.BaseResponse;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.utils.MetaDataReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import payserver.PayServer;

import static com.norvania.dpaysdk.e.ResultCode.INVALIDATE_LOGIN;
import static com.norvania.dpaysdk.e.ResultCode.NO_RESPONSE;
import static com.norvania.dpaysdk.e.ResultCode.REFUSED;
import static com.norvania.dpaysdk.e.ResultCode.SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DPaySdkTest {

    private PayServer server;

    // 每个测试换一台新的替身服务器，旧令牌和公钥随之失效
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; getPort reports it for the proxy settings below.
        server = new PayServer(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        // DPayManager's fields are static, so the context is set again and a user set by an
        // earlier test cannot leak in.
        DPayManager.init(RuntimeEnvironment.getApplication());
        DPayManager.resetUser();
    }

    @After
    public void stopServer() throws Exception {
        // Closes the proxy port and HTTPS server; renewsTokenAndPublicKey calls this and
        // startServer itself to swap servers mid-test.
        server.stop();
    }

    /**
     * Asserts SUCCESS and returns the data object, which BaseResponse never leaves null, so
     * callers chain opt calls directly.
     */
    private static JSONObject ok(BaseResponse response) {
        assertEquals(SUCCESS, response.getResultCode());
        return response.getData();
    }

    /**
     * Registers and logs in one fixed account, returning the id from the register reply.
     */
    private static int login() {
        int userId = ok(ApiService.register("ann", "pw1", "ann@mail.example")).optInt("userId");
        ok(ApiService.login("ann", "pw1"));
        return userId;
    }

    private static ArrayList<DPayGoods> goods(DPayGoods... goods) {
        return new ArrayList<>(Arrays.asList(goods));
    }

    @Test
    public void renewsTokenAndPublicKey() throws Exception {
        // With both values cleared, the goodsList call below is still expected to succeed, so the
        // SDK must obtain a key and token first.
        SdkSettings.getInstance().setToken(null);
        SdkSettings.getInstance().setPublicKey(null);
        ok(ApiService.getGoodsList());
        String key = SdkSettings.getInstance().getPublicKey();
        // The restarted server makes a new random key, so the key in SdkSettings is expected to
        // change.
        stopServer();
        startServer();
        ok(ApiService.getGoodsList());
        assertFalse(key.equals(SdkSettings.getInstance().getPublicKey()));
    }

    @Test
    public void noServerGivesNoResponse() throws Exception {
        // The closed proxy port makes the connection fail with an IOException, which NetworkClient
        // maps to NO_RESPONSE.
        server.stop();
        assertEquals(NO_RESPONSE, ApiService.getServerTime().getResultCode());
    }

    @Test
    public void registerAndLogin() {
        int userId = ok(ApiService.register("ann", "pw1", "ann@mail.example")).optInt("userId");
        // Reusing a name is refused with code 1, REFUSED, and so is a wrong password.
        assertEquals(REFUSED, ApiService.register("ann", "pw2", "").getResultCode());
        assertEquals(REFUSED, ApiService.login("ann", "wrong").getResultCode());
        // Neither register nor the refused login sets a user, so DPayManager still holds -1.
        assertFalse(DPayManager.isUserLoggedIn());
        assertEquals(userId, ok(ApiService.login("ann", "pw1")).optInt("userId"));
        assertEquals(userId, DPayManager.getUserId());
    }

    @Test
    public void userAndAccountInfo() {
        // Before any login the server answers code 4, which maps to INVALIDATE_LOGIN.
        assertEquals(INVALIDATE_LOGIN, ApiService.getAccountInfo().getResultCode());
        int userId = login();
        assertEquals("ann@mail.example", ok(ApiService.getUserInfo(userId)).optString("email"));
        JSONObject account = ok(ApiService.getAccountInfo());
        assertEquals(userId, account.optInt("userId"));
        // The -1 fallback tells a real zero balance apart from a missing field.
        assertEquals(0, account.optInt("balance", -1));
    }

    @Test
    public void changeAndResetPassword() {
        login();
        assertEquals(REFUSED, ApiService.changePassword("ann", "wrong", "pw2").getResultCode());
        ok(ApiService.changePassword("ann", "pw1", "pw2"));
        ok(ApiService.login("ann", "pw2"));
        // Reset succeeds only when the email matches the stored one.
        assertEquals(REFUSED, ApiService.resetPassword("ann", "bob@mail.example").getResultCode());
        ok(ApiService.resetPassword("ann", "ann@mail.example"));
    }

    @Test
    public void guestLogin() {
        // An unknown guest name creates the account and logs it in, so its id becomes
        // DPayManager's user.
        int userId = ok(ApiService.guestLogin("guest7", "g")).optInt("userId");
        assertEquals(userId, DPayManager.getUserId());
        assertEquals("guest7", ok(ApiService.getAccountInfo()).optString("userName"));
    }

    @Test
    public void goodsListAndPrices() {
        assertEquals("金币", ok(ApiService.getGoodsList()).optJSONArray("goods").optJSONObject(0).optString("name"));
        JSONObject prices = ok(ApiService.getGoodsPrices(new ArrayList<>(Arrays.asList(1, 2)))).optJSONObject("prices");
        assertEquals(30, prices.optInt("2"));
        // One unknown id makes the server throw, which it answers with code 1, so the whole
        // request is REFUSED.
        assertEquals(REFUSED, ApiService.getGoodsPrices(new ArrayList<>(Arrays.asList(1, 99))).getResultCode());
    }

    @Test
    public void ordersStayUnpaid() {
        int userId = login();
        // Two of goods 1 at 6 plus one of goods 2 at 30 gives 2×6 + 30 = 42.
        JSONObject order = ok(ApiService.createOrder(goods(new DPayGoods(1, 2), new DPayGoods(2, 1)), "x"));
        assertEquals(42, order.optInt("amount"));
        assertEquals("unpaid", ok(ApiService.queryOrder(order.optString("orderId"))).optString("status"));
        // A goods order for goods 3 takes its price 25 and, like the created order, stays unpaid.
        order = ok(ApiService.getGoodsOrder(userId, 3));
        assertEquals(25, order.optInt("amount"));
        assertEquals("unpaid", order.optString("status"));
    }

    @Test
    public void rechargeFollowsAppConfig() {
        login();
        JSONObject config = ok(ApiService.getAppConfig());
        // The first allowed mode and the minimum come from the config; one below the minimum is
        // refused.
        int mode = config.optJSONArray("rechargeModes").optInt(0), least = config.optInt("minAmount");
        assertEquals(REFUSED, ApiService.recharge(mode, least - 1).getResultCode());
        String rechargeId = ok(ApiService.recharge(mode, least)).optString("rechargeId");
        // With paid left false the recharge stays unpaid, and it is this user's first record.
        assertEquals("unpaid", ok(ApiService.queryRecharge("", rechargeId)).optString("status"));
        JSONObject records = ok(ApiService.getRechargeRecords(1, 10));
        assertEquals(rechargeId, records.optJSONArray("records").optJSONObject(0).optString("id"));
    }

    @Test
    public void purchaseAndPayNeedPaidBalance() {
        login();
        assertEquals(REFUSED, ApiService.purchaseGoods(1, 1).getResultCode());
        assertEquals(REFUSED, ApiService.pay(goods(new DPayGoods(3, 1)), 25, "").getResultCode());
        // From here recharges count as paid, so recharging 100 sets the balance to 100.
        server.paid = true;
        ok(ApiService.recharge(1, 100));
        // Two of goods 1 at 6 cost 12, leaving 88.
        ok(ApiService.purchaseGoods(1, 2));
        // Amount 20 does not match goods 3's price 25, so the server refuses before checking the
        // balance.
        assertEquals(REFUSED, ApiService.pay(goods(new DPayGoods(3, 1)), 20, "").getResultCode());
        // 88 − 25 leaves 63.
        assertEquals(63, ok(ApiService.pay(goods(new DPayGoods(3, 1)), 25, "")).optInt("balance"));
        assertEquals(1, ok(ApiService.getConsumptionRecords("payment", 0, 1, 10)).optInt("total"));
        // Consumption records exclude recharges; of purchase (category 1) and payment (category 2)
        // only the purchase matches category 1.
        assertEquals(1, ok(ApiService.getConsumptionRecords("", 1, 1, 10)).optInt("total"));
        // Recharge details count recharge, purchase and payment, 3 in all; page 2 of size 2 holds
        // only the third.
        JSONObject details = ok(ApiService.getRechargeDetails("", 0, 2, 2));
        assertEquals(3, details.optInt("total"));
        assertEquals(1, details.optJSONArray("records").length());
    }

    @Test
    public void noticesFeedbackAndServerTime() {
        JSONObject notices = ok(ApiService.getNotices(1, 2));
        assertEquals(3, notices.optInt("total"));
        assertEquals(2, notices.optJSONArray("notices").length());
        assertEquals(1, ok(ApiService.sendFeedback(1, "卡顿", "qq")).optInt("feedbackId"));
        assertEquals(REFUSED, ApiService.sendFeedback(1, "", "qq").getResultCode());
        // Server time is in seconds, so local milliseconds are divided by 1000 before comparing
        // within 5.
        long time = ok(ApiService.getServerTime()).optLong("time");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 5);
    }

    /**
     * Starts LogoutPage and polls up to 1000 times with 10 ms sleeps, about 10 seconds, running
     * pending main-looper tasks each round so a callback posted there can fire; returns null if
     * none arrives.
     */
    private static DPayResultCode logout() throws InterruptedException {
        final DPayResultCode[] code = new DPayResultCode[1];
        new LogoutPage(resultCode -> code[0] = resultCode).show();
        for (int i = 0; i < 1000 && code[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return code[0];
    }

    @Test
    public void logoutNotifiesListeners() throws Exception {
        login();
        final int[] logouts = new int[1];
        // The listener list is static, so it is cleared in finally even when the assertion fails,
        // keeping the counter out of later tests.
        DPayManager.listeners.add(() -> logouts[0]++);
        try {
            assertEquals(DPayResultCode.SUCCESS, logout());
        } finally {
            DPayManager.listeners.clear();
        }
        assertEquals(1, logouts[0]);
        assertFalse(DPayManager.isUserLoggedIn());
    }

    // 未登录时不访问服务器：服务器已停，结果仍是未登录而不是无应答
    @Test
    public void logoutWithoutUser() throws Exception {
        server.stop();
        assertEquals(DPayResultCode.INVALIDATE_LOGIN, logout());
    }

    @Test
    public void readsMetaData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("channel", "web");
        metaData.putInt("appId", 42);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("web", MetaDataReader.getMetaData(context, "channel"));
        // The int 42 is expected back as the string "42", and an absent key as null.
        assertEquals("42", MetaDataReader.getMetaData(context, "appId"));
        assertNull(MetaDataReader.getMetaData(context, "missing"));
    }
}
