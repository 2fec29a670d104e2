/*
 * Exercises the main page and the battery service together under Robolectric. setUp opens the
 * page, creates and starts the service, and makes the ActivityManager report a quarter of the
 * service's total RAM as free. batteryChanged broadcasts ACTION_BATTERY_CHANGED and drains the
 * main looper, so the service's handling finishes before the asserts. The tests check the gauge,
 * the notification text, timed cleaning driven by two preference keys, and the notification's
 * removal when the service is destroyed.
 */
package com.rallevel.cleanmyram.boost.ram.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.rallevel.cleanmyram.boost.ram.R;
import com.rallevel.cleanmyram.boost.ram.data.M_B_Constant_Data;
import com.rallevel.cleanmyram.boost.ram.main.M_B_Main_Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
	private Application app;
	private ActivityManager activityManager;
	private SharedPreferences preferences;
	private ActivityController<M_B_Main_Page> page;
	private ServiceController<BatteryService> service;
	private long free;

	@Before
	public void setUp() {
		// The static flag is cleared so that a value left over from an earlier test cannot decide
		// whether the page starts the service.
		BatteryService.isRunning = false;
		app = RuntimeEnvironment.getApplication();
		activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
		page = Robolectric.buildActivity(M_B_Main_Page.class).setup();
		service = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
		// A quarter of the service's own total keeps the free share at exactly 25 % whatever total
		// the environment reports.
		free = service.get().getTotalRAM() / 4;
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		memoryInfo.availMem = free;
		shadowOf(activityManager).setMemoryInfo(memoryInfo);
	}

	private void batteryChanged() {
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification notification() {
		// The service's notification is looked up by id 1000000; the result is null once it has
		// been cancelled.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000000);
	}

	@Test
	public void openingTheMainPageShowsTheGaugeAndStartsTheService() {
		assertSame(page.get().findViewById(R.id.pw_ram), M_B_Main_Page.pw_ram);
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, M_B_Constant_Data.screenwidth);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
		page.destroy();
		assertNull(M_B_Main_Page.pw_ram);
	}

	@Test
	public void batteryChangeFillsTheGaugeAndPostsTheNotification() {
		batteryChanged();
		// With 25 % free the gauge is expected at 90 of its 360 degrees, and its text shows the
		// percentage.
		assertEquals(90, (int) ReflectionHelpers.getField(M_B_Main_Page.pw_ram, "progress"));
		assertEquals("25 %", ReflectionHelpers.getField(M_B_Main_Page.pw_ram, "text"));
		assertEquals("Free", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Free " + M_B_Constant_Data.humanReadableByteCount(free, true),
				notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Setting this key to 0 is expected to switch the gauge text from the percentage to the
		// free byte count in SI units.
		preferences.edit().putInt("display_Style_Unit", 0).commit();
		batteryChanged();
		assertEquals(M_B_Constant_Data.humanReadableByteCount(free, true), ReflectionHelpers.getField(M_B_Main_Page.pw_ram, "text"));
	}

	@Test
	public void timedCleanKillsPackagesAndStoresTheNextTime() {
		long hour = 60 * 60 * 1000L;
		// Settings 0 to 4 are expected to map, in order, to these intervals.
		long[] intervals = { 12 * hour, 24 * hour, 48 * hour, 96 * hour, 168 * hour };
		for (int setting = 0; setting < intervals.length; setting++) {
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
			// The ":remote" suffix checks that only the package part before the colon is passed to
			// the kill call.
			process.processName = "org.example.app" + setting + ":remote";
			shadowOf(activityManager).setProcesses(Collections.singletonList(process));
			// A stored time of 0 is in the past, so cleaning is due at the next broadcast.
			preferences.edit().putInt("automatic_Memory_Cleaning", setting).putLong("time_milisecond", 0).commit();
			long before = System.currentTimeMillis();
			batteryChanged();
			assertEquals("org.example.app" + setting, shadowOf(activityManager).getBackgroundPackage());
			// The stored value minus the interval must fall within the broadcast's time window, so
			// the next run is the clean time plus that interval.
			long next = preferences.getLong("time_milisecond", -1) - intervals[setting];
			assertTrue(before <= next && next <= System.currentTimeMillis());
		}

		// Setting 5 has no interval: the time stays 0 and no kill happens, so the last killed
		// package is still the one from setting 4.
		preferences.edit().putInt("automatic_Memory_Cleaning", 5).putLong("time_milisecond", 0).commit();
		batteryChanged();
		assertEquals(0, preferences.getLong("time_milisecond", -1));
		assertEquals("org.example.app4", shadowOf(activityManager).getBackgroundPackage());

		// A next time one hour ahead is not yet due, so both the stored time and the last killed
		// package must stay as they were.
		long ahead = System.currentTimeMillis() + hour;
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "org.example.later";
		shadowOf(activityManager).setProcesses(Collections.singletonList(process));
		preferences.edit().putInt("automatic_Memory_Cleaning", 1).putLong("time_milisecond", ahead).commit();
		batteryChanged();
		assertEquals(ahead, preferences.getLong("time_milisecond", -1));
		assertEquals("org.example.app4", shadowOf(activityManager).getBackgroundPackage());
	}

	@Test
	public void destroyingTheServiceRemovesItsNotification() {
		// The first broadcast makes sure a notification exists; after destroy, another broadcast
		// must not bring it back.
		batteryChanged();
		service.destroy();
		assertFalse(BatteryService.isRunning);
		assertNull(notification());
		batteryChanged();
		assertNull(notification());
	}
}
