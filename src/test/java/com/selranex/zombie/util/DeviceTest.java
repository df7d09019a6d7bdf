/*
 * Robolectric tests of the Device utility against a simulated 360x640dp xxhdpi US-English phone,
 * with the model and OS release set before each test. Most values come from shadowed system
 * services that a test fills in first. Each test then compares Device's answers with those inputs
 * or with Android's own formatting of them.
 */
package com.selranex.zombie.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.selranex.zombie.ZombieActivity;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w360dp-h640dp-xxhdpi")
public class DeviceTest {
	private ZombieActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ZombieActivity.class).setup().get();
		ShadowBuild.setModel("ZB-1");
		ShadowBuild.setVersionRelease("15");
	}

	@Test
	public void appVersionComesFromTheManifest() {
		assertEquals("1.2.7", Device.getAppVersionName());
		assertEquals("1.2.7", Device.getAppVersion());
		assertEquals("7", Device.getAppVersionCode());
	}

	@Test
	public void deviceIdIsMadeOnceAndKept() {
		String id = Device.getDeviceId();
		// A UUID string is 36 characters, 32 hex digits and four hyphens; the second call must
		// return the stored one, kept under device_id in the ZB_PREF preferences.
		assertEquals(36, id.length());
		assertEquals(id, Device.getDeviceId());
		assertEquals(id, activity.getSharedPreferences("ZB_PREF", Context.MODE_PRIVATE).getString("device_id", null));
	}

	@Test
	public void memoryIsTheDevicesOwn() throws Exception {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 3L << 30 is 3 GiB of available memory, fed in through the shadowed ActivityManager.
		info.availMem = 3L << 30;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals(3L << 30, Device.getDeviceAvaiableMemory(activity));
		assertEquals(Formatter.formatFileSize(activity, 3L << 30), Device.getDeviceAvaialbeMemorySize(activity));

		// Total memory is checked against the host's own /proc/meminfo: the second field of its
		// first line, in kB, times 1024, so this part needs a host that has that file.
		String firstLine;
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			firstLine = reader.readLine();
		}
		long kB = Long.parseLong(firstLine.split("\\s+")[1]);
		assertEquals(Formatter.formatFileSize(activity, kB * 1024), Device.getDeviceTotalMemory(activity));
	}

	@Test
	public void commandOutputIsCombinedAndNeedsAWorkingDirectory() {
		String[] cmd = { "sh", "-c", "echo out; echo err >&2" };
		// stdout and stderr come back joined in one string; with a null working directory the
		// result is empty.
		assertEquals("out\nerr\n", Device.CMDExecute.run(cmd, "/"));
		assertEquals("", Device.CMDExecute.run(cmd, null));
	}

	@Test
	public void deviceInfoObjectHoldsTheDevicesFacts() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkOperatorName("Zed Mobile");
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		ISFSObject info = Device.getDeviceInfo(activity);
		assertEquals("ZB-1", info.getUtfString("model"));
		assertEquals("15", info.getUtfString("os_version"));
		assertEquals(Build.DISPLAY, info.getUtfString("os_build"));
		// 360dp by 640dp at xxhdpi, scale 3.0 and 480 dpi, gives 1080 by 1920 pixels.
		assertEquals(1080, (int) info.getInt("screen_w"));
		assertEquals(1920, (int) info.getInt("screen_h"));
		assertEquals(480, (int) info.getInt("screen_density"));
		assertEquals("Zed Mobile", info.getUtfString("operator_name"));
		assertEquals(TelephonyManager.NETWORK_TYPE_LTE, (int) info.getInt("network_type"));
	}

	@Test
	public void deviceSummaryFollowsItsLayout() {
		// sdk-ver is the SDK level the test runs under, 35, not the release set in start, and
		// dpi:3.0 is the xxhdpi scale; the memory and CPU parts are taken from Device itself, so
		// only the layout around them is checked.
		assertEquals("ZB-1,os:" + Build.DISPLAY + ",sdk-ver:35|1080x1920,dpi:3.0|memory:"
				+ Device.getDeviceAvaialbeMemorySize(activity) + "/" + Device.getDeviceTotalMemory(activity)
				+ "|" + Device.getDeviceCPUInfo() + "|App-ver:1.2.7|lang:en_US", Device.getDeviceInfos(activity));
	}

	@Test
	public void networkFollowsTheActiveNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals(ConnectivityManager.TYPE_WIFI, Device.getNetWorkType(activity));
		assertTrue(Device.isDeviceNetworkAvailable(activity));
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, false));
		assertEquals(ConnectivityManager.TYPE_MOBILE, Device.getNetWorkType(activity));
		assertFalse(Device.isDeviceNetworkAvailable(activity));
		// With no active network the type is -1 and the network counts as unavailable.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(-1, Device.getNetWorkType(activity));
		assertFalse(Device.isDeviceNetworkAvailable(activity));
	}

	@Test
	public void handsetIsReported() {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("02:11:22:33:44:55", Device.getDeviceMacAddr(activity));
		assertEquals("ZB-1", Device.getDeviceModel());
		// SDKVersion is the runtime SDK level, while SYSVersion is the release string set in
		// start.
		assertEquals("Model:ZB-1,SDKVersion:35,SYSVersion:15", Device.getHandSetInfo());
	}

	@Test
	public void spaceCountsFreeBlocksInWholeGroupsOf1024() {
		// 500000 free blocks make 488 whole groups of 1024; 488 times 4 is 1952, the largest
		// request that still fits.
		ShadowStatFs.registerStats(activity.getCacheDir(), 600000, 500000, 500000);
		assertTrue(Device.hasEnoughSpace(1952));
		assertFalse(Device.hasEnoughSpace(1953));
		// 1023 blocks make no whole group, so only a request of 0 succeeds.
		ShadowStatFs.registerStats(activity.getCacheDir(), 600000, 1023, 1023);
		assertTrue(Device.hasEnoughSpace(0));
		assertFalse(Device.hasEnoughSpace(1));
	}

	@Test
	public void preferencesGiveBackWhatWasSet() {
		Device.setPref("nick", "Ash");
		assertEquals("Ash", Device.getPref("nick"));
		// A key that was never set reads back as an empty string, not null.
		assertEquals("", Device.getPref("never set"));
	}

	/**
	 * This test's fr-rCA qualifiers replace the class's locale. Chinese maps to a script tag
	 * whether or not the Locale names one: zh_CN and zh-Hans-CN both give zh-Hans, and zh_TW gives
	 * zh-Hant.
	 */
	@Test
	@Config(qualifiers = "fr-rCA")
	public void localeGivesCountryAndLanguage() {
		assertEquals("CA", Device.getCountry());
		assertEquals("fr", Device.getLanguage());
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("zh-Hans", Device.getLanguage());
		Locale.setDefault(new Locale.Builder().setLanguage("zh").setRegion("CN").setScript("Hans").build());
		assertEquals("zh-Hans", Device.getLanguage());
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		assertEquals("zh-Hant", Device.getLanguage());
	}

	@Test
	public void debugModeFollowsTheDebuggableFlag() {
		assertFalse(Device.isDebugMode());
		// The flag is set on the application info the activity hands back, and isDebugMode sees
		// the change on its next call.
		activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(Device.isDebugMode());
	}
}
