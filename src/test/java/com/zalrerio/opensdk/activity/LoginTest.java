/*
 * Robolectric tests for the entry, login, cached-account and agreement screens. Each test gets a
 * fresh server from the StandIn rule and a resumed MainActivity from setUp, then opens screens in
 * the order the app starts them, through ZalreRioSDK.doSdkLogin and TestSupport.open. A finished
 * screen's result is handed to its parent with returnResult, because no result moves between
 * screens otherwise. Outcomes are checked through binding views, result codes, UserCache contents
 * and the callbacks MainActivity logs.
 */
package com.zalrerio.opensdk.activity;

import static com.syterio.gjmmx.TestSupport.callback;
import static com.syterio.gjmmx.TestSupport.callbackOrNull;
import static com.syterio.gjmmx.TestSupport.open;
import static com.syterio.gjmmx.TestSupport.returnResult;
import static com.syterio.gjmmx.TestSupport.startMain;
import static com.syterio.gjmmx.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;
import com.syterio.gjmmx.TestSupport;
import com.syterio.gjmmx.ZalreRioSDK;
import com.syterio.gjmmx.uc.MainActivity;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.security.AesCipher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;

/** The entry, login, cached-account and agreement screens, opened as the game opens them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestSupport.StandIn standIn = new TestSupport.StandIn();

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = startMain();
    }

    private EntrySelectActivity openEntry() {
        ZalreRioSDK.getInstance().doSdkLogin();
        return open(main, EntrySelectActivity.class);
    }

    @Test
    public void entryScreenClosesAsCancelAndQuickEntryLogsInAsGuest() throws Exception {
        EntrySelectActivity entry = openEntry();
        // With no cached users, the entry screen starts nothing by itself; compare
        // cachedAccountsListPickClearAndEnter, where it opens QuickLoginActivity at once.
        assertNull(shadowOf(entry).peekNextStartedActivity());
        entry.binding.closeIcon.performClick();
        assertEquals("", callback("OnLogout"));

        // The first start was consumed by open, so the second openEntry sees only the new start.
        entry = openEntry();
        entry.binding.quickEntryButton.performClick();
        assertTrue(callback("OnLoginSuc").contains("token"));
        assertTrue(entry.isFinishing());
        // Quick entry caches the new account with type 2, the same type the other tests give guest
        // accounts.
        assertEquals(2, ((UserCredential) UserCache.getInstance().getUsers().get(0)).getType());
        // The single logout comes from the close earlier in this test; a quick entry adds none.
        assertEquals(1, logoutCount());
    }

    /**
     * Counts every callback logged so far whose text starts with OnLogout, across the whole test.
     */
    private int logoutCount() {
        int count = 0;
        for (org.robolectric.shadows.ShadowLog.LogItem item
                : org.robolectric.shadows.ShadowLog.getLogsForTag(MainActivity.CALLBACK_TAG)) {
            count += item.msg.startsWith("OnLogout") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void failedAnswersStayFailures() throws Exception {
        // The rule's server is replaced on the same port by one that answers every path with HTTP
        // 200 and status 0, so AccountApi must treat status 0 as failure and use message as the
        // error text.
        standIn.server().stop();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        busy.createContext("/", exchange -> {
            byte[] body = "{\"status\":0,\"message\":\"系统维护中\",\"data\":\"请于 10:00 后重试\"}".getBytes("UTF-8");
            // The length sent is the UTF-8 byte count, not the character count, which differs for
            // this non-ASCII body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        try {
            assertFalse(AccountApi.checkPhone("13800000001").isSuccess());
            ApiResult login = AccountApi.login("13800000001", "secret1");
            assertFalse(login.isSuccess());
            assertEquals("系统维护中", login.getMessage());
        } finally {
            // stop(0) waits for no open exchanges, so port 8081 is freed straight away for later
            // tests.
            busy.stop(0);
        }
    }

    @Test
    public void accountLoginShowsServerErrorThenLogsInAndSavesPassword() throws Exception {
        standIn.server().addUser("13800000001", "secret1");
        final EntrySelectActivity entry = openEntry();
        entry.binding.loginButton.performClick();
        final LoginActivity login = open(entry, LoginActivity.class);
        login.binding.usernameInput.setText("13800000001");
        login.binding.passwordInput.setText("wrong1");
        login.binding.loginButton.performClick();
        // The login request runs off the main thread, so the test waits for the error text instead
        // of checking right after the click.
        waitFor(() -> login.binding.errorText.getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", login.binding.errorText.getText().toString());
        // A wrong password keeps the screen open for another try.
        assertFalse(login.isFinishing());

        login.binding.passwordInput.setText("secret1");
        login.binding.loginButton.performClick();
        assertTrue(callback("OnLoginSuc").contains("token"));
        // LoginActivity finishes with 2000 on success, and once returnResult passes that code on,
        // the entry screen finishes too.
        assertEquals(2000, shadowOf(login).getResultCode());
        returnResult(entry, login);
        assertTrue(entry.isFinishing());
        UserCredential cached = (UserCredential) UserCache.getInstance().getUsers().get(0);
        assertEquals("13800000001", cached.getUserName());
        // The cached password must decrypt with AesCipher back to exactly what was typed.
        assertEquals("secret1", AesCipher.decrypt(cached.getPassword(), ""));
        // A successful account login sends no logout at all.
        assertEquals(0, logoutCount());
    }

    @Test
    public void cachedAccountsListPickClearAndEnter() throws Exception {
        // addUser returns the id the server gave the new user, which is cached here along with the
        // credentials.
        String mid = standIn.server().addUser("13800000002", "secret2");
        UserCache cache = UserCache.getInstance();
        cache.addUser(new UserCredential(1, mid, "13800000002", AesCipher.encrypt("secret2", "")));
        cache.addUser(new UserCredential(2, "90001", "90001", ""));
        cache.saveUsers();
        EntrySelectActivity entry = openEntry();
        // With accounts cached, the entry screen hides its layout and starts QuickLoginActivity
        // itself.
        assertEquals(View.INVISIBLE, entry.binding.getVisibility());
        QuickLoginActivity quick = open(entry, QuickLoginActivity.class);
        ListAdapter rows = quick.binding.accountList.getAdapter();
        // Two cached users plus AccountListAdapter's trailing row.
        assertEquals(3, rows.getCount());
        // The guest, added last, is at the front, so its name fills the input and binding is
        // allowed.
        assertEquals("90001", quick.binding.usernameInput.getText().toString());
        assertTrue(quick.binding.bindButton.isEnabled());

        // pick the account: it becomes the newest, and only a guest may be bound
        quick.binding.accountList.performItemClick(null, 1, 1);
        // Row 1 was the password account; picking it moves it to the front and fills its name, and
        // a non-guest cannot be bound.
        assertEquals("13800000002", quick.binding.usernameInput.getText().toString());
        assertFalse(quick.binding.bindButton.isEnabled());

        // the guest's clear icon forgets it, and the cache is saved
        rows = quick.binding.accountList.getAdapter();
        // After the pick the order is password account, then guest, so row 1 is now the guest. The
        // test relies on ClearableTextView taking this ACTION_DOWN at (0,0) as a tap on its clear
        // icon.
        rows.getView(1, null, quick.binding.accountList)
                .onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Reloading reads back what saveUsers wrote, so the check covers the stored cache and not
        // just the list in memory.
        cache.loadUsers();
        ArrayList users = cache.getUsers();
        assertEquals(1, users.size());
        assertEquals("13800000002", ((UserCredential) users.get(0)).getUserName());

        quick.binding.loginButton.performClick();
        assertTrue(callback("OnLoginSuc").contains("token"));
        returnResult(entry, quick);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void otherAccountRowAndAgreementGoBackOrOnToRegister() throws Exception {
        // Added but never saved: only the in-memory cache holds the guest, which is all this test
        // needs.
        UserCache.getInstance().addUser(new UserCredential(2, "90001", "90001", ""));
        EntrySelectActivity entry = openEntry();
        QuickLoginActivity quick = open(entry, QuickLoginActivity.class);
        // With one cached user, row 1 is the trailing row; choosing it finishes the quick screen
        // with 2001, and the entry screen then shows its layout again instead of finishing.
        quick.binding.accountList.performItemClick(null, 1, 1);
        assertEquals(2001, shadowOf(quick).getResultCode());
        returnResult(entry, quick);
        assertEquals(View.VISIBLE, entry.binding.getVisibility());

        entry.binding.registerButton.performClick();
        EULAActivity eula = open(entry, EULAActivity.class);
        // Cancelling the agreement brings the entry layout back and starts nothing.
        eula.binding.cancelButton.performClick();
        returnResult(entry, eula);
        assertEquals(View.VISIBLE, entry.binding.getVisibility());

        entry.binding.registerButton.performClick();
        eula = open(entry, EULAActivity.class);
        eula.binding.agreeButton.performClick();
        returnResult(entry, eula);
        // Agreeing makes the entry screen start RegisterStep1Activity with actionType "register",
        // while the entry screen stays open and sends no logout.
        RegisterStep1Activity register = open(entry, RegisterStep1Activity.class);
        assertEquals("register", register.actionType);
        assertFalse(entry.isFinishing());
        assertNull(callbackOrNull("OnLogout"));
    }
}
