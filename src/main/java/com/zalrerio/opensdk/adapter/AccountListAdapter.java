/*
 * Feeds a ListView from a list the caller passes in, and changes that same list in place. A clear
 * on a row removes that user, saves through the UserCache singleton, and then either refreshes the
 * list or hands control to emptyCallback once no users are left.
 */
package com.zalrerio.opensdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.listener.IntCallback;
import com.zalrerio.opensdk.listener.VoidCallback;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.widget.ClearableTextView;
import com.zalrerio.opensdk.widget.ThemedTextView;

import java.util.ArrayList;

/**
 * One row per cached user, whose clear icon forgets that user, then an "other account" row.
 */
public final class AccountListAdapter extends BaseAdapter {

	private final Context context;

	/**
	 * The caller's list itself, not a copy, so removals made here are seen by the caller too.
	 */
	private final ArrayList users;

	private final VoidCallback emptyCallback;

	public AccountListAdapter(Context context, ArrayList users, VoidCallback emptyCallback) {
		this.context = context;
		this.users = users;
		this.emptyCallback = emptyCallback;
	}

	@Override
	public final int getCount() {
		// One more than the users, for the trailing row; an empty list still gives 1.
		return users.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		// The trailing row has no user behind it, so it yields null.
		return position < users.size() ? users.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh view is built on every call; for two users, position
		// 2 is the trailing row.
		if (position == users.size()) {
			ThemedTextView other = new ThemedTextView(context);
			other.setText("其他账号登录");
			return other;
		}
		ClearableTextView row = new ClearableTextView(context);
		row.setText(((UserCredential) users.get(position)).getUserName());
		// The position stored here comes back as code. Because code is an int,
		// ArrayList.remove(int) drops by index: with users A and B, clearing row 1 removes B.
		row.setClearPosition(position);
		row.setOnClearListener(new IntCallback() {
			@Override
			public void onResult(int code) {
				users.remove(code);
				UserCache.getInstance().saveUsers();
				// Once the last user is gone, the list is not refreshed; emptyCallback decides
				// what happens next.
				if (users.isEmpty()) {
					emptyCallback.onComplete();
				} else {
					notifyDataSetChanged();
				}
			}
		});
		return row;
	}
}
