package com.garralio.adviceanimals;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	
	EnterKeyListener(AdviceEditDialog dialog) {
		this.dialog = dialog;
	}
	
	final AdviceEditDialog dialog;
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter saves and closes through onBackPressed, once, on key down. Returning true consumes
        // the key, so no newline reaches the field.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
        	dialog.onBackPressed();
        	return true;
        } else {
        	return false;
        }
    }
}
