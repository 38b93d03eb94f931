/*
 * Edits one meme text item in a dialog. The constructor fills the text field and size bar from the
 * item, and onBackPressed writes both back before closing, so Back, or Enter through the key
 * listener, is how edits are saved.
 */
package com.garralio.adviceanimals;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;

public class AdviceEditDialog extends Dialog {

	AdviceEditor.MemeTextItem advice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText field = (EditText) findViewById(R.id.textEdit);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                
        imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);  
        field.requestFocus();
	}
	
	public AdviceEditDialog(Context context, AdviceEditor.MemeTextItem item) {
		super(context);
		advice = item;
		setContentView(R.layout.edittext);
		AutoCompleteTextView field = (AutoCompleteTextView)findViewById(R.id.textEdit);
		if (field != null) {
			field.setText(item.text);
			field.setOnKeyListener(new EnterKeyListener(this));
			// Selecting the whole text lets the first keystroke replace the old caption.
			field.setSelection(0, item.text.length());
		}
		SeekBar size = (SeekBar)findViewById(R.id.size);
		if (size != null) {
			// The bar holds size minus 10. A size of 24 shows as progress 14, and onBackPressed
			// adds the 10 back.
			size.setProgress(item.size - 10);
		}
		setTitle(R.string.edittext_title);
		ImageButton remove = (ImageButton)findViewById(R.id.remove);
		if (remove != null) {
			remove.setOnClickListener(new DialogDismissClickListener(this));
		}
	}
	
	@Override
	public void onBackPressed() {
		AutoCompleteTextView field = (AutoCompleteTextView)findViewById(R.id.textEdit);
		if (field != null) {
			// Newlines become spaces, so the saved text stays on one line.
			advice.text = field.getText().toString().replace('\n', ' ');
		}
		SeekBar size = (SeekBar)findViewById(R.id.size);
		if (size != null) {
			advice.size = size.getProgress() + 10;
		}	
		// The fields are copied before the dialog closes, while its views can still be read.
		super.onBackPressed();
	}
}
