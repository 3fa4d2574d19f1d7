/*
 * Shows the exchange_code layout and, on ensure, trims the typed code. An empty code shows a toast
 * and keeps the screen open. Any other code goes to the native game and the screen finishes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.ixleria.english.memorycards.R;
import com.ixleria.nativetools.AndroidToolsForNative;

/**
 * Takes an exchange code and hands it to the native game, which knows the codes.
 */
public class ExchangeCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_code);
		final EditText code = findViewById(R.id.code);
		findViewById(R.id.ensure).setOnClickListener(v -> {
			// Because of the trim, a code made only of spaces counts as empty.
			String text = code.getText().toString().trim();
			if (text.isEmpty()) {
				Toast.makeText(this, R.string.inputcode, Toast.LENGTH_SHORT).show();
			} else {
				AndroidToolsForNative.nativeExchangeCode(text);
				finish();
			}
		});
	}
}
