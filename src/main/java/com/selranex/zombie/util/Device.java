/*
 * Gathers app, device and network facts from Android services and system files, and stores string
 * preferences. Several methods read the current game activity from GameContext and need it set
 * before they run. getDeviceInfo and getDeviceInfos cast their Context to Activity to read display
 * metrics. getDeviceInfos joins several of the other getters into one pipe-separated line, while
 * getDeviceInfo packs similar facts into an SFSObject. Many failures are logged and turned into
 * empty, placeholder or -1 results instead of exceptions.
 */
package com.selranex.zombie.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.selranex.zombie.GameContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Device {

    private static final String TAG = Device.class.getName();
	/**
	 * Name of the private preferences file used by both getPref and setPref; changing it leaves
	 * previously stored values unreachable.
	 */
	private static final String SHARED_PREF = "ZB_PREF";
	
	/**
	 * Returns an empty string if the package lookup fails, unlike getAppVersion, which falls back
	 * to "unknown".
	 */
	public static String getAppVersionName() {//App的版本号
		try {
			final PackageManager pm = GameContext.getGameActivity().getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(GameContext.getGameActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String versionName = packageInfo.versionName;
            Log.i(TAG, "appVersionName:" + versionName);

			return versionName;
		} catch ( Exception e ) {
			Log.e(TAG, "getAppVersionName", e);
			return "";
		}
    }
	
	public static String getAppVersion()
	{
        String appVerName = "unknown";
        Activity activity = GameContext.getGameActivity();
        try
        {
            String pkName = activity.getPackageName();
            PackageManager pm = activity.getPackageManager();
            PackageInfo ai = pm.getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
            appVerName = ai.versionName;
            Log.i(TAG, "SimManor app version:" + appVerName);
        }
        catch (Exception e)
        {
            Log.e(TAG, "getAppVersionName() error", e);
        }
        return appVerName;
	}

    /**
     * Returns the integer version code as text, or an empty string if the lookup fails.
     */
    public static String getAppVersionCode() { //APP的版本号
        try {
            PackageInfo packageInfo = GameContext.getGameActivity().getPackageManager().getPackageInfo(GameContext.getGameActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            Log.i(TAG, "appVersionCode:" + versionCode);

            return String.valueOf(versionCode);
        } catch ( Exception e ) {
            Log.e(TAG, "getAppVersionCode", e);
            return "";
        }

    }

	public static String getDeviceId() {
		return DeviceId.getDeviceId();
	}

	public static long getDeviceAvaiableMemory( Context context ) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		// availMem is a byte count as reported by ActivityManager.
		am.getMemoryInfo(memInfo);
		return memInfo.availMem;
	}
	
	public static String getDeviceAvaialbeMemorySize( Context context ) {
		long availMem = getDeviceAvaiableMemory(context);
		return Formatter.formatFileSize(context, availMem);
	}
	
	public static String getDeviceCPUInfo() {
		try {
			// If the command fails, CMDExecute returns an empty string, and the loop below then
			// appends nothing.
			String result = CMDExecute.run(new String[] { "/system/bin/cat", "/proc/cpuinfo" }, "/system/bin/");
			String[] lines = result.split("\n");
			StringBuffer buffer = new StringBuffer();
			for ( String line : lines ) {
				// Only lines starting with Processor, BogoMIPS or Hardware are kept, and the match
				// is case-sensitive. A Processor line gets a leading space and the other two get a
				// comma, so "Processor : X" followed by "Hardware : Y" becomes " Processor :
				// X,Hardware : Y".
				if ( line.startsWith("Processor")) buffer.append(" ");
				else if ( line.startsWith("BogoMIPS")) buffer.append(",");
				else if ( line.startsWith("Hardware")) buffer.append(",");
				else continue;
				buffer.append(line);
			}

            return buffer.toString();
		} catch ( Exception e ) {
			Log.e(TAG, "getDeviceCpuInfo()", e);
		}

        return "";
	}
	
	public static ISFSObject getDeviceInfo(Context context) {
		ISFSObject retObj = new SFSObject();
		retObj.putUtfString("model", android.os.Build.MODEL);
		retObj.putUtfString("os_version", android.os.Build.VERSION.RELEASE);
		retObj.putUtfString("os_build", android.os.Build.DISPLAY);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		retObj.putInt("screen_w", dm.widthPixels);
		retObj.putInt("screen_h", dm.heightPixels);
		retObj.putInt("screen_density", dm.densityDpi);
		try {
			// The telephony lookups are wrapped in a try block so that any exception still leaves
			// a complete object, with the network type set to NETWORK_TYPE_UNKNOWN.
			TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);			
			retObj.putUtfString("operator_name", mTelephonyManager.getNetworkOperatorName());
			retObj.putInt("network_type", mTelephonyManager.getNetworkType());      
		}
		catch (Exception e) {
			retObj.putUtfString("operators", "UNKNOWN");
			retObj.putInt("network_type", TelephonyManager.NETWORK_TYPE_UNKNOWN);							 
		}
		return retObj;
	}
	
	public static String getDeviceInfos(Context context) {
		StringBuffer sb = new StringBuffer();
		
		String appVer = getAppVersion();//获取app版本
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The resolution is written as width x height in pixels, for example 1080x1920.
		String resolution = dm.widthPixels + "x" + dm.heightPixels;
		
		// Fields appear in a fixed order separated by pipes: model and build, resolution and
		// density, available/total memory, CPU summary, app version, then language_country such as
		// "lang:en_US".
		sb.append(android.os.Build.MODEL + ",os:" + android.os.Build.DISPLAY + ",sdk-ver:" + android.os.Build.VERSION.SDK_INT)
		.append("|").append(resolution).append(",dpi:").append(dm.density).append(
				"|memory:" + getDeviceAvaialbeMemorySize(context) + "/" 
				+ getDeviceTotalMemory(context))
		.append("|" + getDeviceCPUInfo())
		.append("|App-ver:" + appVer)
		.append("|lang:"   + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
		return sb.toString();
	}


    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is no
     * manager or no active network.
     */
    public static int getNetWorkType(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return -1;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.getType();
        }

        return -1;
    }


    public static boolean isDeviceNetworkAvailable(Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}

		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// A network counts only when an active one exists and reports itself available.
		if ( activeNetwork != null && activeNetwork.isAvailable() ) {
			return true;
		}

		return false;
	}
	
	public static String getDeviceMacAddr(Context context) { 
        return ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }
	
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	public static String getDeviceTotalMemory(Context context) {
		String linestr;
		String meminfoStr = "";
		String[] strarr;
		long totalMemSize = 0;
		try {
			BufferedReader reader = new BufferedReader(
			new FileReader("/proc/meminfo"), 8192);
			linestr = reader.readLine();
			// The first line of /proc/meminfo is read as the total, for example "MemTotal: 4096000
			// kB". Splitting on whitespace makes token 1 the kilobyte count, and multiplying by
			// 1024L as a long gives 4194304000 bytes without int overflow.
			strarr = linestr.split("\\s+");
			Log.d(TAG, "getDeviceTotalMemory():" + linestr);
			meminfoStr = strarr[1];
			totalMemSize = Integer.parseInt(meminfoStr) * 1024L;
			reader.close();
		} catch ( IOException e ) {
			Log.e(TAG, "getDeviceTotalMemory()", e);
		}
		// On an IOException the size stays 0, so the caller gets a formatted zero size rather than
		// an error.
		return Formatter.formatFileSize(context, totalMemSize);
	}

	public static boolean hasEnoughSpace(int mb){
		Log.i(TAG,"hasEnoughSpace:"+mb);
		File dir = GameContext.getGameActivity().getCacheDir();
	    StatFs statFs = new StatFs(dir.getAbsolutePath());
	    // Free space in megabytes, as mb is. The integer division runs first, so fewer than 1024
	    // free blocks gives 0. Example: 500000 blocks / 1024 = 488, and 488 * 4096 / 1024 = 1952.
	    long blockGroups = statFs.getAvailableBlocks() / 1024;
	    long freeMb = statFs.getBlockSize() * blockGroups / 1024;

	    Log.i(TAG,"hasEnoughSpace free size:"+freeMb);
		// A request equal to the free amount counts as enough.
		return mb<=freeMb;
	}

	/**
	 * run is synchronized, so only one command executes at a time across all callers.
	 */
	static class CMDExecute {
		/**
		 * Runs a command in the given working directory and returns its combined output.
		 */
		public static synchronized String run(String[] cmd, String workdirectory) {
			String result = "";
			try {
				ProcessBuilder builder = new ProcessBuilder(cmd);
				// set work directory
				InputStream in = null;
				// With a null working directory no process is started and the result stays empty.
				if (workdirectory != null) {
					builder.directory(new File(workdirectory));
					// combine standerr & stdout
					builder.redirectErrorStream(true);
					Process process = builder.start();
					in = process.getInputStream();
					byte[] re = new byte[1024];
					int count;
					// Output is read in 1024-byte chunks, and each chunk is decoded with the
					// platform default charset before it is appended.
					while ((count = in.read(re)) != -1) {
						result = result + new String(re, 0, count);
					}
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				Log.e(TAG, "CMDExecute.run()", ex);
			}
			return result;
		}	
	}

    public static String getHandSetInfo() {
        try {
            String handSetInfo = "Model:" + android.os.Build.MODEL + ",SDKVersion:" + android.os.Build.VERSION.SDK + ",SYSVersion:" + android.os.Build.VERSION.RELEASE;
            Log.i(TAG, "HandSetInfo:" + handSetInfo);
            return handSetInfo;
        } catch ( Exception e ) {
            Log.e(TAG, "getHandSetInfo", e);
        }
        return "";
    }
	
	public static String getPref(String key) {
        SharedPreferences settings = GameContext.getGameActivity().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, so callers cannot tell an unset key from one
        // stored as empty.
        return settings.getString(key, "");
    }
	
	public static void setPref(String key, String value) {
        SharedPreferences settings = GameContext.getGameActivity().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }
	
	public static String getCountry() {
		// Uses the locale of the resource configuration, which can differ from the
		// Locale.getDefault used by getLanguage.
		return  GameContext.getGameActivity().getResources().getConfiguration().locale.getCountry();
	}
	
	public static String getDeviceAccountInfo() {
		return "";
	}

    public static String getLanguage(){
        String language = Locale.getDefault().getLanguage();
        // Chinese is split by script: "zh_CN" and "zh_CN_#Hans" give "zh-Hans", and any other zh
        // locale, for example "zh_TW", gives "zh-Hant". Every other language returns its bare
        // code, such as "en".
        if(language.compareTo("zh")==0){
            String content = Locale.getDefault().toString();
            if(content.equals("zh_CN") || content.equals("zh_CN_#Hans")){
                language = "zh-Hans";
            }
            else{
                language = "zh-Hant";
            }
        }
        return  language;
    }

    public static boolean isDebugMode(){
        // True when the installed app carries the debuggable flag, which is read from its
        // ApplicationInfo at runtime.
        return  (GameContext.getGameActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
