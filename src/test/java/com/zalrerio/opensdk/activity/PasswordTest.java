/*
 * Robolectric tests for password recovery, password change and dynamic-token entry, against a
 * server started per test that also hands out the current verification code and dynamic token.
 * Recovery walks from LoginActivity through SelectRecallPasswordActivity and the two mobile steps,
 * then passes 2001 back one screen at a time until the login screen stays open and visible. The
 * other screens are built directly with the intent extras they read, and the effect on the server
 * is checked afterwards through AccountApi.login.
 */
package com.zalrerio.opensdk.activity;

import static com.syterio.gjmmx.TestSupport.callback;
import static com.syterio.gjmmx.TestSupport.open;
import static com.syterio.gjmmx.TestSupport.returnResult;
import static com.syterio.gjmmx.TestSupport.startMain;
import static com.syterio.gjmmx.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syterio.gjmmx.TestSupport;
import com.syterio.gjmmx.ZalreRioSDK;
import com.syterio.gjmmx.uc.MainActivity;
import com.zalrerio.opensdk.api.AccountApi;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password recovery from the login screen, password change and the dynamic token. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private static final String PHONE = "13800138000";

	@Rule
	public final TestSupport.StandIn standIn = new TestSupport.StandIn();

	@Test
	public void recoverFromTheLoginScreen() throws Exception {
		standIn.server().addUser(PHONE, "oldpass1");
		MainActivity main = startMain();
		ZalreRioSDK.getInstance().doSdkLogin();
		EntrySelectActivity entry = open(main, EntrySelectActivity.class);
		entry.binding.loginButton.performClick();
		LoginActivity login = open(entry, LoginActivity.class);
		assertEquals("忘记密码?", login.binding.forgotPasswordButton.getText().toString());
		login.binding.forgotPasswordButton.performClick();
		SelectRecallPasswordActivity select = open(login, SelectRecallPasswordActivity.class);
		assertEquals("手机找回", select.binding.phoneButton.getText().toString());
		select.binding.phoneButton.performClick();
		MobileRecallPasswordStep1Activity step1 = open(select, MobileRecallPasswordStep1Activity.class);

		step1.binding.phoneInput.setText(PHONE);
		step1.binding.getVcodeButton.performClick();
		// Waits until this toast appears, so the server has issued a code for PHONE before
		// lastCode reads it.
		waitFor(() -> "验证码已发出".equals(ShadowToast.getTextOfLatestToast()));
		step1.binding.vcodeInput.setText(standIn.server().lastCode(PHONE));
		step1.binding.nextButton.performClick();
		// Checking the code takes a request, so the test waits until step 2 has been started.
		waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
		MobileRecallPasswordStep2Activity step2 = open(step1, MobileRecallPasswordStep2Activity.class);
		step2.binding.passwordInput.setText("newpass1");
		step2.binding.confirmPasswordInput.setText("newpass1");
		step2.binding.submitButton.performClick();
		waitFor(step2::isFinishing);
		assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
		step1.timer.cancel(); // the resend countdown, which the screen would stop when destroyed

		// Each screen must finish with 2001 and pass it on once its child's result arrives: step
		// 2, then step 1, then the selection screen.
		assertClosesWith(2001, step2);
		returnResult(step1, step2);
		assertClosesWith(2001, step1);
		returnResult(select, step1);
		assertClosesWith(2001, select);
		returnResult(login, select);
		// The login screen ends the chain: the 2001 result does not finish it, and its layout is
		// shown again.
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.binding.getVisibility());

		login.binding.usernameInput.setText(PHONE);
		login.binding.passwordInput.setText("oldpass1");
		login.binding.loginButton.performClick();
		// shown needs both visibility and text, so a label that is visible but still empty is not
		// taken for the answer.
		waitFor(() -> shown(login.binding.errorText));
		assertEquals("用户名或密码错误", login.binding.errorText.getText().toString());
		login.binding.passwordInput.setText("newpass1");
		login.binding.loginButton.performClick();
		assertTrue(new JSONObject(callback("OnLoginSuc")).getString("token").length() > 0);
	}

	@Test
	public void modifyChangesThePasswordOnTheServer() throws Exception {
		startMain();
		standIn.server().addUser(PHONE, "oldpass1");
		ModifyPasswordActivity modify = startModify();
		fill(modify, "oldpass1", "newpass1", "newpass1");
		modify.binding.submitButton.performClick();
		waitFor(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Checked on the server itself: the new password logs in and the old one no longer does.
		assertTrue(AccountApi.login(PHONE, "newpass1").isSuccess());
		assertFalse(AccountApi.login(PHONE, "oldpass1").isSuccess());
	}

	@Test
	public void dynamicTokenEntersTheGameWithTheAccessToken() throws Exception {
		startMain();
		String mid = standIn.server().addUser(PHONE, "oldpass1");
		DynamicTokenActivity token = startToken(mid);
		token.binding.tokenInput.setText(standIn.server().dynamicToken(mid));
		token.binding.submitButton.performClick();
		waitFor(token::isFinishing);
		assertEquals("动态口令验证通过", ShadowToast.getTextOfLatestToast());
		// The login callback carries the access token given in the intent, not a token from the
		// server.
		assertEquals("access-42", new JSONObject(callback("OnLoginSuc")).getString("token"));
	}

	@Test
	public void errorPaths() throws Exception {
		startMain();
		String mid = standIn.server().addUser(PHONE, "oldpass1");

		// recovery: unknown phone, short code
		MobileRecallPasswordStep1Activity step1 =
				Robolectric.buildActivity(MobileRecallPasswordStep1Activity.class).setup().get();
		// An unknown number must bring the server's error toast, issue no code, and leave the send
		// button enabled.
		step1.binding.phoneInput.setText("13900000000");
		step1.binding.getVcodeButton.performClick();
		waitFor(() -> "此用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(standIn.server().lastCode("13900000000"));
		assertTrue(step1.binding.getVcodeButton.isEnabled());
		step1.binding.phoneInput.setText(PHONE);
		// A three-character code is refused on the screen before any request, so the error shows
		// with no waitFor and nothing is started.
		step1.binding.vcodeInput.setText("123");
		step1.binding.nextButton.performClick();
		assertEquals("请输入正确的手机验证码", step1.binding.errorText.getText().toString());
		assertNull(shadowOf(step1).peekNextStartedActivity());

		// modify: the listener's checks, then the server's answer to a wrong old password
		ModifyPasswordActivity modify = startModify();
		// "short" has only five characters, so it fails the length check on the screen at once,
		// with no request.
		fill(modify, "oldpass1", "short", "short");
		modify.binding.submitButton.performClick();
		assertEquals("请输入长度在6-12个字符之间的密码", modify.binding.errorText.getText().toString());
		// Mismatched new passwords are also caught on the screen, with no request.
		fill(modify, "oldpass1", "newpass1", "newpass2");
		modify.binding.submitButton.performClick();
		assertEquals("两次输入的密码不一致", modify.binding.errorText.getText().toString());
		// Only a wrong old password reaches the server, so this error is waited for, and the old
		// password must still work afterwards.
		fill(modify, "wrongpass", "newpass1", "newpass1");
		modify.binding.submitButton.performClick();
		waitFor(() -> "原密码错误".equals(modify.binding.errorText.getText().toString()));
		assertFalse(modify.isFinishing());
		assertTrue(AccountApi.login(PHONE, "oldpass1").isSuccess());

		// dynamic token: wrong length, wrong token
		DynamicTokenActivity token = startToken(mid);
		// Seven characters is refused on the screen; eight, as in the next try, passes that check.
		token.binding.tokenInput.setText("1234567");
		token.binding.submitButton.performClick();
		assertEquals("请输入正确的动态口令", token.binding.errorText.getText().toString());
		String current = standIn.server().dynamicToken(mid);
		// Picks an eight-character token that differs from the current one, so the server and not
		// the length check is what rejects it.
		token.binding.tokenInput.setText(current.equals("ABCDEFGH") ? "HGFEDCBA" : "ABCDEFGH");
		token.binding.submitButton.performClick();
		waitFor(() -> "动态口令错误".equals(token.binding.errorText.getText().toString()));
		assertFalse(token.isFinishing());
		// A rejected token must send no login callback.
		assertNull(TestSupport.callbackOrNull("OnLoginSuc"));
	}

	private static ModifyPasswordActivity startModify() {
		// The raw key "user_name" has to match the key ModifyPasswordActivity reads from its
		// intent.
		Intent intent = new Intent().putExtra("user_name", PHONE);
		return Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
	}

	private static DynamicTokenActivity startToken(String mid) {
		Intent intent = new Intent().putExtra(DynamicTokenActivity.EXTRA_USER_ID, mid).putExtra(DynamicTokenActivity.EXTRA_ACCESS_TOKEN, "access-42");
		return Robolectric.buildActivity(DynamicTokenActivity.class, intent).setup().get();
	}

	private static void fill(ModifyPasswordActivity modify, String old, String fresh, String confirm) {
		modify.binding.oldPasswordInput.setText(old);
		modify.binding.newPasswordInput.setText(fresh);
		modify.binding.confirmPasswordInput.setText(confirm);
	}

	private static boolean shown(TextView text) {
		return text.getVisibility() == View.VISIBLE && text.getText().length() > 0;
	}

	/**
	 * Both must hold: the screen is finishing, and its result code equals code.
	 */
	private static void assertClosesWith(int code, Activity screen) {
		assertTrue(screen.isFinishing());
		assertEquals(code, shadowOf(screen).getResultCode());
	}
}
