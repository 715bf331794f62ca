/*
 * Validates the second registration step's password fields and submits them with the stored user
 * name and verify code. The action type picks the task: register runs RegisterTask, bind runs
 * RegisterStep2Task, each with the same three arguments in the same order.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

/**
 * 注册提交监听器
 */
final class RegisterSubmitListener implements android.view.View.OnClickListener {
		
	final RegisterStep2Activity activity;
	
	RegisterSubmitListener(RegisterStep2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 清空错误提示
		RegisterStep2Activity.clearError(activity);
		// 输入有效性检查：密码
		if (activity.binding.passwordInput.getText().toString().length() < 6 || activity.binding.passwordInput.getText().toString().length() > 12) {
			RegisterStep2Activity.showError(activity, "请输入长度在6-12个字符之间的密码");
			return;
		}
		// 输入有效性检查：重复密码
		if (!activity.binding.passwordInput.getText().toString().equals(activity.binding.confirmPasswordInput.getText().toString())) {
			RegisterStep2Activity.showError(activity, "两次输入的密码不一致");
			return;
		}
		// 禁用注册按钮
		activity.binding.registerButton.setEnabled(false);
		// 显示滚动条
		RegisterStep2Activity.showProgress(activity);
		// 提交注册
		if (activity.actionType.equals("register")) {
			new RegisterTask(activity).execute(
					activity.userName,
					activity.binding.passwordInput.getText().toString(),
					activity.verifyCode
			);
		} else if (activity.actionType.equals("bind")) {
			new RegisterStep2Task(activity).execute(
					activity.userName,
					activity.binding.passwordInput.getText().toString(),
					activity.verifyCode);
		}

	}

}
