package com.rallevel.cleanmyram.boost.ram.main;

import android.app.Activity;
import android.os.Bundle;

import com.rallevel.cleanmyram.boost.ram.R;
import com.rallevel.cleanmyram.boost.ram.android.ProgressWheel;
import com.rallevel.cleanmyram.boost.ram.data.M_B_Constant_Data;

/**
 * The launcher page: shows the RAM gauge, which the battery service fills, and starts that service.
 */
public class M_B_Main_Page extends Activity {
	/**
	 * Static so the service can reach the gauge. It is only non-null between onCreate and
	 * onDestroy.
	 */
	public static ProgressWheel pw_ram;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_b_main_page);
		// Assigned before the service is started, so its first update finds the gauge.
		pw_ram = findViewById(R.id.pw_ram);
		M_B_Constant_Data.screenwidth = getResources().getDisplayMetrics().widthPixels;
		M_B_Constant_Data.connectToBatteryService(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// The service skips gauge updates while no page shows the gauge.
		pw_ram = null;
	}
}
