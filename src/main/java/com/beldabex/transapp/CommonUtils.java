/*
 * Static helpers shared across the app: default SharedPreferences storage, dialogs and toasts,
 * fragment swapping, and conversions between epoch timestamps and display strings. The distance
 * helpers measure with Location.distanceTo. Other helpers check and request runtime permissions,
 * send SMS and hash the signing key. All preference helpers read and write the same default
 * SharedPreferences file, so keys such as isLogin and route_id are shared by every caller. Missing
 * keys read back as 0, "" or false.
 */
package com.beldabex.transapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class CommonUtils {

	private static final String TAG = CommonUtils.class.getSimpleName();

	@SuppressWarnings("unused")
	private boolean enabled = true;
	private Dialog dialog;

	@SuppressWarnings("deprecation")
	public static boolean isOnline(Context con) {
		ConnectivityManager conMgr = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			return false;
		} else
			return true;
	}

	public static void showAlert(String messages, Context con) {
		Log.e(TAG, "click 7");
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setMessage(messages)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
						Log.e(TAG, "click 8");
					}
				});
		// Any exception from show(), for example when the context can no longer host a window, is
		// logged instead of reaching the caller.
		try {

			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void savePreferences(Context context, String key,
									   String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = sp.edit();
		edit.putString(key, value);
		// apply() writes to disk asynchronously, but a read right after it in the same process
		// already sees the new value.
		edit.apply();
	}

	public static void savePreferencesInt(Context context, String key,
										  int value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.apply();
	}

	public static int getPreferencesInt(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				key, 0);
	}

	// Same as the Context overload; both default to "" for a missing key.
	public static String getPreferences(Activity context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				key, "");
	}

	public static String getPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				key, "");
	}

	public static void removePreferences(Activity context, String key) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = sp.edit();
		edit.remove(key).apply();
	}

	public static void sendsms(String po, String str1) {
		try {
			SmsManager sms = SmsManager.getDefault();
			// divideMessage splits long text into SMS-sized parts; no sent or delivery intents are
			// passed, so only exceptions thrown here are reported, through the log.
			ArrayList<String> smsString = sms.divideMessage(str1);
			sms.sendMultipartTextMessage(po, null, smsString, null, null);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SendSMS", "Error sending SMS. Exception: " + e.toString());
		}
	}

	public static String printKeyHash(Activity context) {
		String key = null;
		try {
			String packageName = context.getApplicationContext()
					.getPackageName();
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Log.e("Package Name=", context.getApplicationContext()
					.getPackageName());

			// Each signing certificate is hashed with SHA and Base64-encoded; DEFAULT encoding
			// appends a line break. Only the last signature's hash is returned, and null is
			// returned if any step fails.
			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.e("Key Hash=", key);
			}
		} catch (NameNotFoundException e1) {
			Log.e("Name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("No such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		return key;
	}

	@SuppressWarnings("rawtypes")
	public static AlertDialog showYesNoDialogwithBothListener(Context ctx,
															  int titleId, int messageId, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// The Cancel button has no listener, so it only dismisses the dialog; the title is set
		// only for a resource id above 0.
		builder.setCancelable(false).setMessage(messageId)
				.setPositiveButton("Yes", listener)
				.setNegativeButton("Cancel", null);
		if (titleId > 0) {
			builder.setTitle(titleId);
		}
		return builder.show();
	}

	public static Typeface setFontTextTwo(Context context) {
		// A new Typeface is created from the assets on every call, in this and the other font
		// helpers.
		Typeface TextFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/SinkinSansmedium.ttf");

		return TextFont;
	}

	public static Typeface setFontMicrosoftText(Context context) {
		Typeface TextFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/microsoft.ttf");

		return TextFont;
	}



	public static Typeface setFontText(Context context) {
		Typeface TextFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/SinkinSans.ttf");

		return TextFont;
	}

	public static Typeface setFontButton(Context context) {
		Typeface TextFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/MYRIADPRO.OTF");

		return TextFont;
	}

	public static Typeface setFontHeader(Context context) {
		Typeface TextFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaLTStd.otf");

		return TextFont;
	}

	public static void hideSoftKeyboard(Activity activity) {
		System.out.println("Activity value" + activity);
		// Runs only when some view has focus, because that view's window token is needed to hide
		// the keyboard.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
							.getCurrentFocus().getWindowToken(),
					0);
		}
	}

	public static void printLog(String TAG, String msg) {
		// Null messages are skipped before they reach Log.d.
		if (msg != null)
			Log.d(TAG, msg);
	}

	public static void disableView(View v) {
		v.setEnabled(false);
		// A fixed 0.6 to 0.6 alpha animation with fillAfter keeps the view drawn at 60% opacity;
		// enableView undoes it with a 1.0 animation.
		AlphaAnimation alphaUp = new AlphaAnimation(0.6F, 0.6F);
		alphaUp.setFillAfter(true);
		v.startAnimation(alphaUp);
	}

	public static void enableView(View v) {
		v.setEnabled(true);
		AlphaAnimation alphaUp = new AlphaAnimation(1.0F, 1.0F);
		alphaUp.setFillAfter(true);
		v.startAnimation(alphaUp);
	}

	public static void setFragment(Fragment fragment, boolean flag,
								   FragmentActivity activity, FrameLayout myContainer) {

		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if (flag) {
			// With flag set, every back-stack entry is popped and the fragment replaces the
			// container without a new entry, so it becomes the root. Otherwise the replacement is
			// added to the back stack and Back returns to the previous fragment.
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft.replace(myContainer.getId(), fragment);
		} else {
			ft.replace(myContainer.getId(), fragment);
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	public static void setChildFragment(Fragment fragment, boolean flag,
										FragmentActivity activity, FrameLayout myContainer) {

		// Uses the activity's fragment manager and adds no back-stack entry, so Back does not undo
		// this replace.
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(myContainer.getId(), fragment);
		ft.commit();
	}

	public static boolean getBooleanPreferences(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, false);
	}

	public static void saveBooleanPreferences(Context context, String key,
											  boolean value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.apply();
	}

	public static String getDeviceToken(Activity mactivity) {

		String device_token = "";
		device_token = Secure.getString(mactivity.getContentResolver(),
				Secure.ANDROID_ID);
		return device_token;

	}

	public static String getTimeStamp(Activity mactivity) {
		// Current time in whole seconds since the epoch, as a decimal string.
		long timestamp = System.currentTimeMillis() / 1000;
		String tsTemp = "" + timestamp;

		return tsTemp;

	}

	public static String getTimestamp(String timestamp) {
		int timestamp1;
		DateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = null;
		try {
			// Only hours and minutes are parsed, so the date falls on the epoch day in the default
			// time zone. With a UTC default zone, "01:30" gives 5400. A parse failure returns "".
			date = formatter.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		timestamp1 = (int) (date.getTime() / 1000.0);
		String strDate = String.valueOf(timestamp1);
		return strDate;
	}

	public static String getFormatedTime(long timeStamp, String format) {
		String time = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date date = new Date(timeStamp);
			time = sdf.format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return time;
	}

	public static String getDateAndTimeFromTimeStamp(String setTime) {

		// These string helpers return "" for empty input; a non-numeric string throws
		// NumberFormatException from Long.valueOf.
		if (setTime.length() > 0 && !setTime.equalsIgnoreCase("")) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					" dd MMM yyyy ");
			String dateString = formatter.format(new Date(Long
					.valueOf(setTime) * 1000L));
			return dateString;
		} else {

			return "";
		}
	}

	public static String getTimeStamp(String date_time, String format) {
		String time = "";
		DateFormat formatter = new SimpleDateFormat(format);
		formatter.setTimeZone(TimeZone.getDefault());

		try {
			Date datee = formatter.parse(date_time);
			Log.e("", "Today is  : " + datee.getTime());
			time = time + datee.getTime();
			int length = time.length();
			// Millisecond values longer than 10 digits are cut to seconds, so "1000000000000"
			// becomes "1000000000"; a shorter value is returned as milliseconds. A parse failure
			// returns "".
			if (length > 10)
				time = "" + Long.parseLong(time) / 1000;
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return time;
	}

	public static String getDateAndTimeFromTS(String setTime) {

		if (setTime.length() > 0 && !setTime.equalsIgnoreCase("")) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// This helper and getDateAndTimeFromTSDate take milliseconds, unlike the helpers that
			// multiply by 1000.
			String dateString = formatter.format(new Date(Long.valueOf(setTime)));
			return dateString;
		} else {

			return "";
		}
	}

	// Server timestamp pattern: UTC with milliseconds and a literal Z suffix.
	private static String SERVICE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	public static String getformattedDate(String date) {

		String d = "";

		try {

			SimpleDateFormat serverFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			// The input is parsed as UTC and then formatted in the device's default zone, so the
			// shown day can differ from the UTC day.
			serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date da = serverFormat.parse(date);
			SimpleDateFormat clientformate = new SimpleDateFormat("dd MMM yyyy");
			d = clientformate.format(da);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return d;

	}

	public static String currentUTCDate() {

		SimpleDateFormat f = new SimpleDateFormat(SERVICE_DATE_FORMAT,
				Locale.getDefault());

		f.setTimeZone(TimeZone.getTimeZone("UTC"));

		Log.e("UTC Time", "Date" + f.format(new Date()));
		return f.format(new Date());

	}

	public static String getformattedDateTime(String date) {

		String d = "";

		try {

			SimpleDateFormat serverFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date da = serverFormat.parse(date);

			long currentTimeStamp = System.currentTimeMillis();

			long server = da.getTime();

			Log.e("current" + currentTimeStamp, "Server" + server);

			// Older than 25 hours: show the date, otherwise only the time
			if ((currentTimeStamp - (1000 * 60 * 60 * 25)) > server) {

				SimpleDateFormat clientformate = new SimpleDateFormat(
						"dd-MMM-yyyy");
				d = clientformate.format(da);

			} else {

				SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
				d = time.format(da);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return d;

	}

	public static String getDateAndTimeFromTSDate(String setTime) {

		if (setTime.length() > 0 && !setTime.equalsIgnoreCase("")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String dateString = formatter.format(new Date(Long.valueOf(setTime)));
			return dateString;
		} else {

			return "";
		}
	}

	public static String getDateFromTimeStamp(String setTime) {
		if (setTime.length() > 0 && !setTime.equalsIgnoreCase("")) {
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
			// The input is in seconds; getTimeFromTimeStamp below works the same way with a
			// 12-hour time pattern.
			String dateString = formatter.format(new Date(Long.valueOf(setTime)
					* 1000L));
			return dateString;
		} else {
			return "";
		}
	}

	public static String getTimeFromTimeStamp(String setTime) {

		if (setTime.length() > 0 && !setTime.equalsIgnoreCase("")) {
			SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aaa");
			String dateString = formatter.format(new Date(Long.valueOf(setTime)
					* 1000L));
			return dateString;
		} else {
			return "";
		}
	}

	public static String getFormattedDateTime(int month, int day, int year,
											  int hour, int min) {
		String mAmPm = null;
		int mHour;
		// The 24-hour value becomes 12-hour: 0 is 12 AM, 12 is 12 PM and 13 is 1 PM. The month is
		// zero-based, so month 0, day 5, hour 13, min 7 gives 01-05-<year> 01:07 PM.
		if (hour >= 12) {
			mAmPm = "PM";
			if (hour == 12) {
				mHour = hour;
			} else {
				mHour = hour - 12;
			}
		} else {
			mAmPm = "AM";
			if (hour == 0) {
				mHour = 12;
			} else {
				mHour = hour;
			}
		}
		return convertToDoubleDigit(month + 1) + "-" + convertToDoubleDigit(day)
				+ "-" + convertToDoubleDigit(year) + " "
				+ convertToDoubleDigit(mHour) + ":"
				+ convertToDoubleDigit(min) + " " + mAmPm;

	}

	public static String convertToDoubleDigit(int value) {
		String ret = "";

		// Only values below 10 get a leading zero, so 7 becomes "07" and 2024 stays "2024".
		if (value < 10) {
			ret = "0" + String.valueOf(value);
		} else {
			ret = String.valueOf(value);
		}

		return ret;
	}

	public static boolean isTab(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float scaleFactor = metrics.density;
		float widthDp = width / scaleFactor;
		float heightDp = height / scaleFactor;
		float smallestWidthDp = Math.min(widthDp, heightDp);

		// The smallest screen side in dp must exceed 600. A 1200x1920 px screen at density 2.0
		// gives exactly 600 dp and returns false.
		if (smallestWidthDp > 600) {
			return true;
		} else
			return false;
	}

	public static void showLongToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	public static void showShortToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}




	static Uri abc;
	static MediaPlayer player;



	public static String calculateDistance(double lat1, double long1,
										   double lat2, double long2) {
		Float distanceMeters, distance;
		Location l1 = new Location("");
		l1.setLatitude(lat1);
		l1.setLongitude(long1);

		Location l2 = new Location("");
		l2.setLatitude(lat2);
		l2.setLongitude(long2);

		distanceMeters = l1.distanceTo(l2);
		// Meters are converted to kilometers and formatted with two decimals in the default
		// locale. 1234.5 m becomes "1.23", and the decimal separator follows the locale.
		distance = (distanceMeters / 1000);
		Log.v("Distance", "" + distance);
		String childDistance = String.format("%.2f", distance);
		Log.v("New Distance", "" + childDistance);
		return childDistance;
	}

	public static Integer calculateDistanceInMeter(double lat1, double long1,
												   double lat2, double long2) {
		Float distanceMeters, distance;
		Location l1 = new Location("");
		l1.setLatitude(lat1);
		l1.setLongitude(long1);

		Location l2 = new Location("");
		l2.setLatitude(lat2);
		l2.setLongitude(long2);

		distanceMeters = l1.distanceTo(l2);
		Log.v("Distance", "" + distanceMeters);
		// Math.round on the float distance gives the nearest whole meter.
		int childDistance = Math.round(distanceMeters);
		return childDistance;
	}

	public static boolean checkPermission(Context _c) {
		int result = ContextCompat.checkSelfPermission(_c, Manifest.permission.ACCESS_FINE_LOCATION);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}


	public static void requestPermission(Activity _a) {
		// When Android reports that a rationale should be shown, no request is made and only a log
		// line is written. Both permission helpers use request code 1.
		if (ActivityCompat.shouldShowRequestPermissionRationale(_a, Manifest.permission.ACCESS_FINE_LOCATION)) {
			Log.e("Permission Denied", "GPS permission allows us to access location data.");
		} else {
			ActivityCompat.requestPermissions(_a, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}
	}


	public static boolean checkCameraPermission(Context _c) {
		int result = ContextCompat.checkSelfPermission(_c, Manifest.permission.CAMERA);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}


	public static void requestCameraPermission(Activity _a) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(_a, Manifest.permission.CAMERA)) {
			Log.e("Permission Denied", "GPS permission allows us to access location data.");
		} else {
			ActivityCompat.requestPermissions(_a, new String[]{Manifest.permission.CAMERA}, 1);
		}
	}

}
