/*
 * Login contract for a channel plug-in: login, exit and a method-support query.
 */
package com.syterio.sdk;

/**
 * Base of a channel's user plug-in.
 */
public abstract class UserAdapter {

	public abstract void login();

	public abstract void exit();

	public abstract boolean isSupportMethod(String methodName);
}
