/*
 * Runs a memory monitor in the background that uses each battery-changed broadcast as a tick. On
 * every tick it compares free memory with the total RAM from /proc/meminfo and updates the main
 * page's progress wheel if that view exists. It runs a cleanup once the next-clean time stored in
 * preferences has passed, and it reposts the status notification. onStart must run before any
 * tick, because it sets the preferences and notification manager that the receiver uses. onDestroy
 * removes the receiver and the notification.
 */
package com.rallevel.cleanmyram.boost.ram.cache;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.rallevel.cleanmyram.boost.ram.R;
import com.rallevel.cleanmyram.boost.ram.data.M_B_Constant_Data;
import com.rallevel.cleanmyram.boost.ram.main.M_B_Main_Page;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class BatteryService extends Service{
	/**
	 * Set true in onStart and false in onDestroy, so other classes can read it as a running flag.
	 */
	public static boolean isRunning = false;
	private NotificationManager mManager;
	/**
	 * notify and cancel both use this ID, so each tick replaces the same notification and
	 * onDestroy removes it.
	 */
	private int APP_ID = 1000000;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int display_Style_Unit,automatic_Memory_Cleaning;
	public static boolean plug_flag = false;
	private long time_milisecond,newtime;
	private long total_ram;
	private long availableBytes;
	int currentapiVersion = Build.VERSION.SDK_INT;
	private int currentPercent=0;
	/**
	 * Passed to freeStorage as the number of bytes to request.
	 */
	private long CACHE_APP = Long.MAX_VALUE;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, never bound.
		return null;
	}

	public void onDestroy() {
		super.onDestroy();
		// This call undoes the registerReceiver call made in onStart.
		unregisterReceiver(mBatInfoReceiver);
		isRunning = false;
		removeServiceNotification();
	}

	public void onStart(Intent intent, int startId) 
	{
		super.onStart(intent, startId);
		preferences = PreferenceManager.getDefaultSharedPreferences(BatteryService.this);
		editor = preferences.edit();
		display_Style_Unit = preferences.getInt("display_Style_Unit", 1);	
		Log.d("BATTERY_STAT", "battery service onCreate");
		isRunning = true;
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current intent
		// at once, and the first tick runs right away.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			total_ram = getTotalRAM();
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			// This local variable hides the availableBytes field, so only memory_boosting writes
			// that field.
			long availableBytes = mi.availMem;
			Log.e("availableBytes",String.valueOf(availableBytes));
			display_Style_Unit = preferences.getInt("display_Style_Unit", 1);
			automatic_Memory_Cleaning = preferences.getInt("automatic_Memory_Cleaning", 1);
			time_milisecond = preferences.getLong("time_milisecond", 0);
			// The multiplication happens in long before the division: 1,500,000,000 free of
			// 3,000,000,000 gives 50, and the wheel then shows 180 of 360 degrees.
			currentPercent = (int) ((100 * availableBytes) / total_ram);
			int progress_value = (currentPercent * 360) / 100;
			if (M_B_Main_Page.pw_ram != null) {
				M_B_Main_Page.pw_ram.setProgress(progress_value);
				if (display_Style_Unit == 1) {
					M_B_Main_Page.pw_ram.setText(String.valueOf(currentPercent)+" %");
				}else{
					M_B_Main_Page.pw_ram.setText(M_B_Constant_Data.humanReadableByteCount(availableBytes, true));
				}
			}
			Log.e("System.currentTimeMillis()",String.valueOf(System.currentTimeMillis()));
			Log.e("time_milisecond",String.valueOf(time_milisecond));
			// time_milisecond defaults to 0, so the first tick with no stored time always triggers
			// a cleanup.
			if(System.currentTimeMillis() >= time_milisecond)
			{
				// Setting values 0 to 4 select intervals of 12, 24, 48, 96 or 168 hours. Any other
				// value skips the cleanup and leaves the stored time unchanged, so every later
				// tick checks it again.
				if (automatic_Memory_Cleaning == 0) {
					memory_boosting(context);
					newtime = 12 * 60 * 60 * 1000;// 12 hours
					newtime = System.currentTimeMillis() + newtime;// next cleaning time
					editor.putLong("time_milisecond", newtime);
					editor.commit();
				}else if (automatic_Memory_Cleaning == 1) {
					memory_boosting(context);
					newtime = 24 * 60 * 60 * 1000;// 1 Days
					newtime = System.currentTimeMillis() + newtime;// next cleaning time
					editor.putLong("time_milisecond", newtime);
					editor.commit();
				}else if (automatic_Memory_Cleaning == 2) {
					memory_boosting(context);
					newtime = 48 * 60 * 60 * 1000;// 2 Days
					newtime = System.currentTimeMillis() + newtime;// next cleaning time
					editor.putLong("time_milisecond", newtime);
					editor.commit();
				}else if (automatic_Memory_Cleaning == 3) {
					memory_boosting(context);
					newtime = 96 * 60 * 60 * 1000;// 4 Days
					newtime = System.currentTimeMillis() + newtime;// next cleaning time
					editor.putLong("time_milisecond", newtime);
					editor.commit();
				}else if (automatic_Memory_Cleaning == 4) {
					memory_boosting(context);
					newtime = 168 * 60 * 60 * 1000;// 7 Days
					newtime = System.currentTimeMillis() + newtime;// next cleaning time
					editor.putLong("time_milisecond", newtime);
					editor.commit();
				}
			}
			Notification notification = new Notification(R.drawable.booster_icon, context.getResources().getString(R.string.your_Memory_status), System.currentTimeMillis());
			notification.flags = Notification.FLAG_NO_CLEAR;
			Intent notificationIntent = new Intent(context, M_B_Main_Page.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			NotificationCompat.Builder builder  = new NotificationCompat.Builder(context);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
			// The posted notification shows the free percentage in its ticker and the free byte
			// count in its text, and tapping it opens M_B_Main_Page.
			Notification statusNotification = builder
					.setContentIntent(contentIntent)
					.setSmallIcon(R.drawable.booster_icon)
					.setTicker(context.getResources().getString(R.string.Memory_Status) + " " + String.valueOf(currentPercent) + "%")
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentTitle(context.getResources().getString(R.string.Free))
					.setContentText(context.getResources().getString(R.string.Free)+ " " + M_B_Constant_Data.humanReadableByteCount(availableBytes, true)).getNotification();
			BatteryService.this.mManager.notify(BatteryService.this.APP_ID, statusNotification);
		}
	};

	
	public void removeServiceNotification() {
		mManager.cancel(APP_ID);
	}
	
	public long getTotalRAM() {
		String path = "/proc/meminfo";
		long totalRAM = 0;
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader br = new BufferedReader(fileReader, 8192);
			String _firstLine = br.readLine();
			// A first line such as "MemTotal: 3882540 kB" splits into three tokens, so token 1
			// times 1024 gives 3,975,720,960 bytes.
			String[] _firstlineVal = _firstLine.split("\\s+");
			for (String eachnum : _firstlineVal) {
			}
			// MemTotal is given in kB
			totalRAM = Integer.valueOf(_firstlineVal[1]) * 1024L;
			Log.e("initial_memory", String.valueOf(totalRAM));
			br.close();
		} catch (IOException e) {
			// -1 is returned when /proc/meminfo cannot be read.
			totalRAM = -1;
		}
		return totalRAM;
	}
	
	/**
	 * First scans the PackageManager implementation's declared methods for the first one named
	 * freeStorage and invokes it. Next it stops the background processes of every other package.
	 * Last it samples free memory again and refreshes the wheel with it.
	 */
	public void memory_boosting(Context context)
	{
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = this.getPackageManager();
		Method[] methods = pm.getClass().getDeclaredMethods();
		for (Method m : methods) {
			Log.e("methods", m.getName());
			if (m.getName().equals("freeStorage")) {
				try {
					// The call passes two arguments. If the matched method takes different
					// parameters, invoke throws, the exception is swallowed and the loop still
					// stops.
					m.invoke(pm, CACHE_APP, null);
				} catch (Exception e) {
				}
				break;
			}
		}
		List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
		Log.e("procInfo.size()",String.valueOf(procInfo.size()));
		for (int i = 0; i < procInfo.size(); i++) {
			ActivityManager.RunningAppProcessInfo apinfo = procInfo.get(i);
			// A name such as "pkg.name:remote" becomes "pkg.name", so the kill calls receive
			// package names.
			String name = apinfo.processName.split(":")[0];
			// This app's own processes are left running.
			if (name.equals(context.getPackageName())) {
			} else {
				activityManager.killBackgroundProcesses(name);
				activityManager.restartPackage(name);
			}
		}
		try {
			// This pauses for 10 ms before free memory is sampled again.
			Thread.sleep(10);
			availableBytes = available_mem(context);
			if (M_B_Main_Page.pw_ram != null) {
				M_B_Main_Page.pw_ram.setVisibility(View.VISIBLE);
			}
            //##### Show Recover Advance memory details
			total_ram = getTotalRAM();
			// This uses the same percent and degree formula as the receiver, but with the freshly
			// sampled free memory.
			currentPercent = (int) ((availableBytes * 100) / total_ram);
			int progress_value = (currentPercent * 360) / 100;
			if (M_B_Main_Page.pw_ram != null) {
				M_B_Main_Page.pw_ram.setProgress(progress_value);
				if (display_Style_Unit == 1) {
					M_B_Main_Page.pw_ram.setText(String.valueOf(currentPercent)+" %");
				}else{
					M_B_Main_Page.pw_ram.setText(M_B_Constant_Data.humanReadableByteCount(availableBytes, true));
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns ActivityManager.MemoryInfo.availMem in bytes and touches no state.
	 */
	public static long available_mem(Context context)
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		long availableBytes = mi.availMem;
		Log.e("availableBytes",String.valueOf(availableBytes));
		return availableBytes;
	}
}
