/*
 * Runs on every edit of the filter text. It saves the text to the dialog's preferences under
 * "filter", asks the dialog for matching items and rebinds the list. With no matches it clears the
 * list and shows a short notice.
 */
package com.garralio.adviceanimals;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.Toast;

class FilterWatcher implements TextWatcher {

	FilterWatcher(MemeSelectDialog dialog, ListView resultList) {
		this.dialog = dialog;
		this.resultList = resultList;
	}
	
	final MemeSelectDialog dialog;
	private final ListView resultList;

	@Override
	public void afterTextChanged(Editable s) {
		String filter = s.toString();
		SharedPreferences.Editor editor = dialog.prefs.edit();
		editor.putString("filter", filter);
		// The commit is synchronous, so the saved filter is written before the list is filtered.
		editor.commit();
		String[] newMemes = dialog.filterItems(filter);
		if (newMemes != null) {
			dialog.bindList(resultList, newMemes);
		} else if (dialog.adapter != null) {
			resultList.setAdapter(null);
			Toast.makeText(dialog.getContext(),
					dialog.getContext().getResources().getString(R.string.no_matches),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
