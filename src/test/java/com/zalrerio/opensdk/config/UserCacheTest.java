package com.zalrerio.opensdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.syterio.gjmmx.TestSupport;
import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.security.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.util.ArrayList;

/** The cache of logged-in users and the cipher of their saved passwords. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    @Test
    public void savedPasswordsDecryptToTheText() throws Exception {
        String saved = AesCipher.encrypt("secret1", "");
        assertNotEquals("secret1", saved);
        assertEquals(saved, AesCipher.encrypt("secret1", ""));
        assertEquals("secret1", AesCipher.decrypt(saved, ""));
    }

    @Test
    public void savesBeforeAnyLoadAndLogsNoCredentials() throws Exception {
        TestSupport.reset();
        WYOpenSDK.context = RuntimeEnvironment.getApplication();
        UserCache cache = UserCache.getInstance();
        String saved = AesCipher.encrypt("secret1", "");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            cache.addUser(new UserCredential(1, "id1", "13800000001", saved));
            cache.saveUsers();
            cache.loadUsers();
        } finally {
            System.setOut(out);
        }
        assertEquals(saved, ((UserCredential) cache.getUsers().get(0)).getPassword());
        assertFalse(printed.toString().contains(saved));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains(saved));
        }
    }

    @Test
    public void keepsFiveNewestUsersOncePerIdAcrossSaveAndLoad() throws Exception {
        TestSupport.reset();
        WYOpenSDK.init(RuntimeEnvironment.getApplication(), TestSupport.APP_ID, TestSupport.APP_SECRET);
        UserCache cache = UserCache.getInstance();
        for (int i = 1; i <= 6; i++) {
            cache.addUser(new UserCredential(1, "id" + i, "user" + i, ""));
        }
        cache.addUser(new UserCredential(1, "id3", "user3again", ""));
        cache.saveUsers();
        cache.loadUsers();
        ArrayList users = cache.getUsers();
        assertEquals(5, users.size());
        String[] expected = {"user3again", "user6", "user5", "user4", "user2"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((UserCredential) users.get(i)).getUserName());
        }
    }
}
