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

import android.view.View;

import com.syterio.gjmmx.TestSupport;
import com.syterio.gjmmx.ZalreRioSDK;
import com.syterio.gjmmx.uc.MainActivity;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.AccountInfo;
import com.zalrerio.opensdk.model.UserCredential;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Register a phone account from the agreement, and bind a guest to a phone account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public final TestSupport.StandIn standIn = new TestSupport.StandIn();

	@Test
	public void registerFromTheAgreementLogsInTheNewAccount() throws Exception {
		MainActivity main = startMain();
		EntrySelectActivity entry = enterGame(main);
		RegisterStep1Activity step1 = acceptAgreement(entry);
		String phone = "13800138000";
		sendCode(step1, phone);
		assertEquals("验证码已发出", ShadowToast.getTextOfLatestToast());
		waitFor(() -> !step1.binding.getVcodeButton.isEnabled());
		assertTrue(step1.binding.getVcodeButton.getText().toString().matches("\\d+\\)"));

		RegisterStep2Activity step2 = validate(step1, standIn.server().lastCode(phone));
		assertEquals("register", step2.actionType);
		submit(step2, "secret1", "secret1");
		JSONObject login = new JSONObject(callback("OnLoginSuc"));
		assertTrue(login.getString("token").length() > 0);
		assertCachedAccount(phone);

		returnResult(step1, step2);
		assertEquals(2000, shadowOf(step1).getResultCode());
		returnResult(entry, step1);
		assertTrue(entry.isFinishing());
		assertNull(callbackOrNull("OnLogout"));
	}

	@Test
	public void registerErrorsAreShown() throws Exception {
		MainActivity main = startMain();
		RegisterStep1Activity step1 = acceptAgreement(enterGame(main));

		step1.binding.phoneInput.setText("1380013800");
		step1.binding.getVcodeButton.performClick();
		assertEquals("请输入正确的手机号", step1.binding.errorText.getText().toString());

		standIn.server().addUser("13900139000", "secret1");
		step1.binding.phoneInput.setText("13900139000");
		step1.binding.getVcodeButton.performClick();
		waitFor(() -> "此用户已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(standIn.server().lastCode("13900139000"));

		String phone = "13800138001";
		sendCode(step1, phone);
		String code = standIn.server().lastCode(phone);
		step1.binding.vcodeInput.setText(code.equals("000000") ? "111111" : "000000");
		step1.binding.nextButton.performClick();
		waitFor(() -> "验证码错误".equals(step1.binding.errorText.getText().toString()));
		assertNull(shadowOf(step1).peekNextStartedActivity());

		RegisterStep2Activity step2 = validate(step1, code);
		submit(step2, "secret1", "secret2");
		assertEquals("两次输入的密码不一致", step2.binding.errorText.getText().toString());
		submit(step2, "12345", "12345");
		assertEquals("请输入长度在6-12个字符之间的密码", step2.binding.errorText.getText().toString());
		assertTrue(UserCache.getInstance().getUsers().isEmpty());
	}

	@Test
	public void bindTurnsTheGuestIntoThePhoneAccount() throws Exception {
		MainActivity main = startMain();
		main.login();
		open(main, EntrySelectActivity.class);
		callback("OnLoginSuc");
		assertEquals(2, ((UserCredential) UserCache.getInstance().getUsers().get(0)).getType());
		ShadowLog.clear();

		EntrySelectActivity entry = enterGame(main);
		QuickLoginActivity quick = open(entry, QuickLoginActivity.class);
		assertTrue(quick.binding.bindButton.isEnabled());
		quick.binding.bindButton.performClick();
		RegisterStep1Activity step1 = open(quick, RegisterStep1Activity.class);
		String phone = "13700137000";
		sendCode(step1, phone);
		RegisterStep2Activity step2 = validate(step1, standIn.server().lastCode(phone));
		assertEquals("bind", step2.actionType);
		submit(step2, "secret1", "secret1");
		callback("OnLoginSuc");
		assertCachedAccount(phone);

		returnResult(step1, step2);
		returnResult(quick, step1);
		returnResult(entry, quick);
		assertTrue(entry.isFinishing());
		AccountInfo device = (AccountInfo) AccountApi.quickLogin().getData();
		assertEquals(phone, device.getPhone());
		assertTrue(AccountApi.createToken(phone, "secret1").isSuccess());
	}

	private static EntrySelectActivity enterGame(MainActivity main) {
		ZalreRioSDK.getInstance().doSdkLogin();
		return open(main, EntrySelectActivity.class);
	}

	private static RegisterStep1Activity acceptAgreement(EntrySelectActivity entry) {
		entry.binding.registerButton.performClick();
		EULAActivity eula = open(entry, EULAActivity.class);
		eula.binding.agreeButton.performClick();
		returnResult(entry, eula);
		RegisterStep1Activity step1 = open(entry, RegisterStep1Activity.class);
		assertEquals("register", step1.actionType);
		return step1;
	}

	private void sendCode(RegisterStep1Activity step1, String phone) throws Exception {
		step1.binding.phoneInput.setText(phone);
		step1.binding.getVcodeButton.performClick();
		waitFor(() -> standIn.server().lastCode(phone) != null && step1.binding.progressBar.getVisibility() != View.VISIBLE);
	}

	private static RegisterStep2Activity validate(RegisterStep1Activity step1, String code) throws Exception {
		step1.binding.vcodeInput.setText(code);
		step1.binding.nextButton.performClick();
		waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
		return open(step1, RegisterStep2Activity.class);
	}

	private static void submit(RegisterStep2Activity step2, String password, String confirm) {
		step2.binding.passwordInput.setText(password);
		step2.binding.confirmPasswordInput.setText(confirm);
		step2.binding.registerButton.performClick();
	}

	private static void assertCachedAccount(String phone) {
		List<?> users = UserCache.getInstance().getUsers();
		assertEquals(1, users.size());
		UserCredential user = (UserCredential) users.get(0);
		assertEquals(1, user.getType());
		assertEquals(phone, user.getUserName());
		assertFalse(user.getPassword().isEmpty());
	}
}
