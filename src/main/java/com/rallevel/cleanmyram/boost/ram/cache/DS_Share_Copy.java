/*
 * Shows a label and a value passed in the intent extras "str_lbl" and "str_data", in a panel sized
 * from the screen width. The Copy button puts "label: value" on the clipboard. The Share button
 * sends the value through an ACTION_SEND chooser with the label as subject. Both buttons finish
 * the activity afterwards, whether or not they succeed.
 */
package com.rallevel.cleanmyram.boost.ram.cache;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.cleanmyram.boost.ram.R;
import com.rallevel.cleanmyram.boost.ram.data.M_B_Constant_Data;

public class DS_Share_Copy extends Activity {
	private String str_lbl, str_data;
	private TextView lbl_androiddata, txt_androiddata;
	private Button btn_Copy, btn_Share;
	private SharedPreferences preferences;
	private int new_width, devicesize_flag;
	private LinearLayout ll_share_main;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ds_share_copy);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Flags 1 and 2 give the same result: widths under 480 lose 50 and others lose 100, so 320
		// becomes 270 and 720 becomes 620. Any other flag always subtracts 100.
		devicesize_flag = preferences.getInt("devicesize_flag", 2);
		if (devicesize_flag == 2) {
			if (M_B_Constant_Data.screenwidth < 480) {
				new_width = M_B_Constant_Data.screenwidth - 50;
			} else {
				new_width = M_B_Constant_Data.screenwidth - 100;
			}
		} else if (devicesize_flag == 1) {
			if (M_B_Constant_Data.screenwidth < 480) {
				new_width = M_B_Constant_Data.screenwidth - 50;
			} else {
				new_width = M_B_Constant_Data.screenwidth - 100;
			}
		} else {
			new_width = M_B_Constant_Data.screenwidth - 100;
		}
		ll_share_main = findViewById(R.id.ll_share_main);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new_width, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_share_main.setLayoutParams(layoutParams);

		btn_Copy = findViewById(R.id.btn_Copy);
		btn_Share = findViewById(R.id.btn_Share);
		// This expects the intent to carry extras.
		Bundle extras = getIntent().getExtras();
		str_data = extras.getString("str_data");
		str_lbl = extras.getString("str_lbl");
		lbl_androiddata = findViewById(R.id.lbl_androiddata);
		txt_androiddata = findViewById(R.id.txt_androiddata);
		lbl_androiddata.setTypeface(M_B_Constant_Data.font_style(this,
				M_B_Constant_Data.font_COPRGTB));
		txt_androiddata.setTypeface(M_B_Constant_Data.font_style(this,
				M_B_Constant_Data.font_COPRGTL));
		lbl_androiddata.setText(str_lbl);
		// A null value is replaced with a single space, so copy and share always send non-null
		// text.
		if (str_data != null) {
			txt_androiddata.setText(str_data);
		} else {
			str_data = " ";
			txt_androiddata.setText(" ");
		}
		btn_Copy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					// This uses the legacy android.text ClipboardManager, which sets plain text
					// only.
					clipboard.setText(str_lbl + ": " + str_data);
					Toast.makeText(
							DS_Share_Copy.this,
							getResources().getString(R.string.Copied) + " "
									+ str_lbl + ": " + str_data
									+ getResources().getString(R.string.to_clipboard),
							Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					Toast.makeText(
							DS_Share_Copy.this,
							getResources().getString(R.string.not_copied_Try_again),
							Toast.LENGTH_SHORT).show();
				}
				finish();
			}

		});

		btn_Share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Intent crunchifyIntent = new Intent(Intent.ACTION_SEND);
				crunchifyIntent.setType("text/plain");

				// The email extra is put as an empty string, so no recipient is set.
				crunchifyIntent.putExtra(Intent.EXTRA_EMAIL, "");
				crunchifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// The label, padded with a space on each side, becomes the subject, and the value
				// alone becomes the body.
				crunchifyIntent.putExtra(Intent.EXTRA_SUBJECT, " "+ str_lbl + " ");
				crunchifyIntent.putExtra(Intent.EXTRA_TEXT, str_data);

				try {
					startActivity(Intent.createChooser(crunchifyIntent,"Send Message..."));
				} catch (ActivityNotFoundException ex) {
				}
				finish();
			}
		});
	}
}
