/*
 * Passes the clicked row's string to the dialog's listener, then dismisses the dialog. With no
 * listener set, a click does nothing and the dialog stays open.
 */
package com.garralio.adviceanimals;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	
	ItemClickHandler(MemeSelectDialog dialog, String[] items) {
		this.dialog = dialog;
		this.items = items;
	}
	
	final MemeSelectDialog dialog;
	private final String[] items;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (dialog.listener != null) {
			dialog.listener.onSelect(items[position]);
			dialog.dismiss();
		}
	}
}
