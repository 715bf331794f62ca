/*
 * Calls `updateClearIcon` on the owning `LineEditText` after every text change, so the clear icon
 * appears or disappears as the field becomes non-empty or empty.
 */
package com.zalrerio.opensdk.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearOnTextChangedWatcher implements TextWatcher {
	
	final LineEditText editText;
	ClearOnTextChangedWatcher(LineEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		// This runs for programmatic changes too, including the `setText("")` issued by a tap on
		// the clear icon.
		editText.updateClearIcon();
	}	
}
