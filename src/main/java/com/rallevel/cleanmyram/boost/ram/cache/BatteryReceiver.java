/*
 * Treats any broadcast it receives as a trigger to call M_B_Constant_Data.connectToBatteryService
 * with the receiving context, and ignores the intent's contents.
 */
package com.rallevel.cleanmyram.boost.ram.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallevel.cleanmyram.boost.ram.data.M_B_Constant_Data;

public class BatteryReceiver extends BroadcastReceiver
{
	@Override    
	public void onReceive(Context context, Intent intent) {
		M_B_Constant_Data.connectToBatteryService(context);
	}      	
}
