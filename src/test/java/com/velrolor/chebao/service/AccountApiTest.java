/*
 * Checks AccountApi against StandInServer, which is started once per class and reset before each
 * test. A good login stores the user and their cars in AppPreferences, and a refused one throws
 * with the server's message and stores no user. With the server switched offline, every listed
 * call in the account, control, travel, car and verify-code APIs must fail with an IOException
 * instead of returning.
 */
package com.velrolor.chebao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleTimeoutException;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.PasswordCipher;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Login through HttpHelper against the server stand-in (phones and passwords: stubs/server/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void resetServer() {
        StandInServer.reset();
    }

    /**
     * The password is passed through PasswordCipher.md5 here, so the tests can be written with
     * plain passwords.
     */
    private static User user(String phone, String password) throws Exception {
        User user = new User();
        user.setPhoneNum(phone);
        user.setPassword(PasswordCipher.md5(password));
        return user;
    }

    @Test
    public void loginStoresTheUserAndTheirCars() throws Exception {
        // Login also picks a current car; for this account it is the car whose plate the assertion
        // names, one of the two stored.
        assertTrue(AccountApi.login(user("13800000001", "123456")));

        assertEquals("13800000001", AppPreferences.getCurrentUserPhone());
        assertEquals(2, AppPreferences.getCars().size());
        assertEquals("京A12345", AppPreferences.getCurrentCar().getPlate_nbr());
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        // Each row holds phone, password and expected message. A wrong password and an unknown
        // phone each throw BleTimeoutException carrying the server's text, and neither leaves a
        // current user behind.
        for (String[] c : new String[][] { { "13800000001", "654321", "密码错误" }, { "13900000009", "123456", "用户不存在" } }) {
            try {
                AccountApi.login(user(c[0], c[1]));
                fail("logged in as " + c[0]);
            } catch (BleTimeoutException e) {
                assertEquals(c[2], e.getMessage());
            }
        }
        assertNull(AppPreferences.getCurrentUser());
    }

    @Test
    public void anUnreachableServerFailsEachCallWithItsIOException() throws Exception {
        // A current phone and VIN are set first, so every call runs in the state a logged-in user
        // would have.
        TestSupport.useCar("13800000001", "LVRHDAEJ5KN000001");
        StandInServer.offline("true");
        try {
            // The list mixes calls with and without arguments. resetControlPassword returns
            // nothing, so it is wrapped to return null and fit Callable. A call that returns
            // normally fails the test; only IOException is caught.
            for (Callable<?> call : Arrays.<Callable<?>>asList(
                    () -> AccountApi.resetPassword(null, "x", "1", "13800000001"),
                    () -> AccountApi.register(user("13900000009", "123456")),
                    () -> ServerControl.verifyControlPassword("x"), ServerControl::sendCode1,
                    ServerControl::fetchRemoteParams, ServerControl::needsControlPassword,
                    TravelApi::getLastTravelStatistics, () -> TravelApi.getTravelStatisticsByDate("2026-12-01"),
                    () -> TravelApi.getNewestLocation("LVRHDAEJ5KN000001"),
                    () -> TravelApi.getRecentLocations("LVRHDAEJ5KN000001"),
                    () -> { UserCarApi.resetControlPassword("x", "x", "LVRHDAEJ5KN000001", "1", "13800000001"); return null; },
                    UserCarApi::findCars, () -> VerifyCodeApi.sendVerifyCode("13800000001", "resetpwd"))) {
                try {
                    call.call();
                    fail("answered while the server was unreachable");
                } catch (IOException e) {
                    // the transport's own error, for the screens' timeout and error messages
                }
            }
        } finally {
            // finally puts the server back online even when an assertion inside the loop fails.
            StandInServer.offline("false");
        }
    }
}
