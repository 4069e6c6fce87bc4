/*
 * Gathers device, host-app and camera facts for telemetry and keeps them in static fields shared
 * across the process. init fills those fields from a Context: package name and version, per-camera
 * characteristics, a persisted user id, screen brightness, battery level and, when asked, the last
 * known location. buildDeviceJson later copies the cached values into a JSON object and lets
 * callers pass fresher brightness and battery readings. If init has not run first, those keys come
 * out missing. The remaining helpers read video metadata and build per-camera JSON entries.
 */
package app.telemetry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import java.io.File;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public final class DeviceInfo {
	public static String hostAppId;
	public static String hostAppVersion;

	/**
	 * Cached by init; buildDeviceJson uses this and displayBrightness only when its caller passes
	 * no fresher value.
	 */
	public static Integer batteryLevel;
	/**
	 * Null when init has not run, when the camera permission is missing, or when reading any
	 * camera failed.
	 */
	public static JSONArray cameraState;

	public static Integer displayBrightness;
	public static Location lastLocation;
	public static String userId;

	/**
	 * buildDeviceJson reports this through getCameraInfoJson as {"cameraID": id} and leaves that
	 * key out while it is null.
	 */
	public static String currentCameraId;

	public static int getBatteryLevel(Context context) {
		// A null context gives -1; otherwise the result is the system's remaining-capacity
		// percentage.
		if (context == null) {
			return -1;
		} else {
			BatteryManager batteryManager = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
			int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
			return batteryLevel;
		}
	}

	public static JSONArray collectCameraInfo(Context context, CameraManager cameraManager) {
		// Returns null when either argument is null or when the camera permission is not granted.
		if (context != null && cameraManager != null) {
			if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
				// A failure on any camera discards the whole list
				try {
					JSONArray cameraInfoArray = new JSONArray();
					String[] cameraIds = cameraManager.getCameraIdList();
					for (String id : cameraIds) {
						CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
						if (characteristics != null) {
							String cameraId = id;
							// Any facing other than front, such as an external camera, is reported
							// as "back". These unboxed reads throw if a key is absent, and the
							// catch below then turns that into a null result.
							int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
							String facingStr = "back";
							if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
								facingStr = "front";
							}
							int orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
							int hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
							// These are the output sizes usable with a SurfaceTexture; they are
							// later listed as "WxH" strings.
							Size[] sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class);
							float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
							// The angles and the focal length stay 0 when the lens lists no focal
							// lengths or the sensor size is unknown.
							float horizontalViewAngle = 0.f;
							float verticalViewAngle = 0.f;
							float focalLength = 0.f;
							if (focalLengths != null && focalLengths.length > 0) {
								SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
								if (physicalSize != null) {
									float physWidth = physicalSize.getWidth();
									float physHeight = physicalSize.getHeight();
									// Only the first listed focal length is used.
									focalLength = focalLengths[0];
									// Field of view from sensor size and focal length, both in
									// millimetres: 2·atan(size / 2f). For a 6.4 mm wide sensor and
									// f = 4.0 mm, atan(0.8) is about 38.66°, so the horizontal
									// angle is about 77.3°.
									float horizontalAngle = (float)(2.0 * Math.atan(physWidth / (focalLength * 2.0F)));
									float verticalAngle = (float)(2.0 * Math.atan(physHeight / (focalLength * 2.0F)));
									horizontalViewAngle = (float)Math.toDegrees(horizontalAngle);
									verticalViewAngle = (float)Math.toDegrees(verticalAngle);
								}
							}
							Range<Integer> sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
							// Both ISO bounds stay 0 when the sensitivity range is not reported.
							int minISO = 0;
							int maxISO = 0;
							if (sensitivityRange != null) {
								maxISO = sensitivityRange.getUpper();
								minISO = sensitivityRange.getLower();
							}
							addCameraEntry(cameraInfoArray, cameraId, facingStr, orientation, hardwareLevel, sizes, focalLength, horizontalViewAngle, verticalViewAngle, minISO, maxISO);
						}
					}
					return cameraInfoArray;
				} catch (Exception e) {
					AppLogger.logException(e);
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Fills the given object, or a new one when it is null, and returns it. A non-null dynamic
	 * value wins over the value cached by init. org.json removes a key whose value is null, so a
	 * field that was never set is simply absent, for example cameraState after a failed camera
	 * read.
	 */
	public static JSONObject buildDeviceJson(Integer dynamicBrightness, Integer dynamicBatteryLevel, JSONObject deviceInfo, String sdkVersionName) {
		if (deviceInfo == null) {
			deviceInfo = new JSONObject();
		}
		try {
			deviceInfo.put("platform", "Android");
			deviceInfo.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
			deviceInfo.put("sdkVersion", sdkVersionName);
			deviceInfo.put("hostAppVersion", hostAppVersion);
			deviceInfo.put("hostAppId", hostAppId);
			deviceInfo.put("deviceModel", Build.MODEL);
			if (dynamicBrightness != null) {
				deviceInfo.put("displayBrightness", dynamicBrightness);
			} else if (displayBrightness != null) {
				deviceInfo.put("displayBrightness", displayBrightness);
			}
			if (dynamicBatteryLevel != null) {
				deviceInfo.put("batteryLevel", dynamicBatteryLevel);
			} else if (batteryLevel != null) {
				deviceInfo.put("batteryLevel", batteryLevel);
			}
			deviceInfo.put("currentCameraInfo", getCameraInfoJson());
			deviceInfo.put("cameraState", cameraState);
			deviceInfo.put("userID", userId);
			// Location is included only once init has stored a last known fix.
			if (lastLocation != null) {
				JSONObject locationJson = new JSONObject();
				locationJson.put("lon", lastLocation.getLongitude());
				locationJson.put("lat", lastLocation.getLatitude());
				deviceInfo.put("location", locationJson);
			}
		} catch (JSONException e) {
			// Keys written before the JSONException stay in the returned object.
			AppLogger.logException(e);
		}
		return deviceInfo;
	}

	private static JSONObject getCameraInfoJson() {
		// A null id makes this return null, which drops the currentCameraInfo key from the device
		// JSON.
		if (currentCameraId == null) {
			return null;
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("cameraID", currentCameraId);
				return json;
			} catch (JSONException e) {
				AppLogger.logException(e);
				return null;
			}
		}
	}

	public static int getScreenBrightness(Context context) {
		if (context == null) {
			return -1;
		}
		ContentResolver resolver = context.getContentResolver();
		int brightness = -1;
		// The setting is read on a 0–255 scale and scaled to a truncated percentage: 128 gives
		// 50.19…, so 50. A missing setting keeps the -1 default, which scales to -0.39 and
		// truncates to 0.
		brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		double result = ((double) brightness / 255.0 * 100.0);
		brightness = (int)result;
		return brightness;
	}

	/**
	 * Each call overwrites the cached fields, while a null context leaves them all untouched.
	 */
	@SuppressLint("MissingPermission")
	public static void init(Context context, boolean enableLocation) {
		if (context != null) {
			PackageManager packageManager = context.getPackageManager();
			try {
				// If the package lookup fails, hostAppId and hostAppVersion keep their earlier
				// values.
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				String versionName = packageInfo.versionName;
				String versionNumber = String.valueOf(packageInfo.versionCode);
				hostAppId = context.getPackageName();
				// A version name "1.2" with code 34 becomes "1.2 (34)".
				hostAppVersion = versionName + " (" + versionNumber + ")";
			} catch (PackageManager.NameNotFoundException e) {
				AppLogger.logException(e);
			}
			CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
			cameraState = collectCameraInfo(context, cameraManager);
			userId = getUserId(context);
			displayBrightness = getScreenBrightness(context);
			batteryLevel = getBatteryLevel(context);
			if (enableLocation) {
				LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Criteria criteria = new Criteria();
				// Passing false asks for the best provider even if it is disabled; if no provider
				// exists at all, location is skipped.
				String provider = locationManager.getBestProvider(criteria, false);
				if (provider != null) {
					boolean isFineLocationGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
					boolean isCoarseLocationGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
					// Either the fine or the coarse permission is enough to read the last known
					// location.
					if (isFineLocationGranted || isCoarseLocationGranted) {
						Location lastLocation = locationManager.getLastKnownLocation(provider);
						// A null result keeps any location stored by an earlier call.
						if (lastLocation != null) {
							DeviceInfo.lastLocation = lastLocation;
						}
					}
				}
			}
		}
	}

	/**
	 * A 1920×1080 size becomes "1920x1080"; null sizes give an empty array.
	 */
	private static JSONArray toResolutionArray(Size[] sizes) {
		JSONArray resolutionArray = new JSONArray();
		if (sizes != null) {
			for (Size size : sizes) {
				resolutionArray.put(size.getWidth() + "x" + size.getHeight());
			}
		}
		return resolutionArray;
	}

	/**
	 * Returns the id saved in the default shared preferences. On first use it creates and saves a
	 * random UUID, so later calls and later launches return the same value. apply writes to disk
	 * asynchronously, but the in-memory preferences already hold the new id.
	 */
	public static String getUserId(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String userId = preferences.getString("RGLUserID", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			preferences.edit().putString("RGLUserID", userId).apply();
		}
		return userId;
	}

	/**
	 * Returns null for a null or missing file, or when the retriever fails. Each value is the
	 * retriever's string, or null when the file lacks that key, in which case org.json drops the
	 * key.
	 */
	public static JSONObject getVideoMetadata(File file) {
		if (file != null && file.exists()) {
			MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
			try {
				JSONObject json = new JSONObject();
				metadataRetriever.setDataSource(file.getAbsolutePath());
				String width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				String height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				String bitrate = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
				String mimeType = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
				String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				json.put("width", width);
				json.put("height", height);
				json.put("bitrate", bitrate);
				json.put("mimetype", mimeType);
				json.put("duration", duration);
				return json;
			} catch (Exception e) {
				// Unreadable files yield no metadata
			} finally {
				// The finally block releases the retriever on every path, including after the
				// successful return.
				try {
					metadataRetriever.release();
				} catch (Exception e) {
					AppLogger.logException(e);
				}
			}
		}
		return null;
	}

	/**
	 * Appends one camera object to the array; on a JSONException nothing is appended, because the
	 * append is the last step.
	 */
	public static void addCameraEntry(JSONArray cameraInfoArray, String cameraId, String facingStr, int orientation, int hardwareLevel,
									  Size[] sizes, float focalLength, float horizontalViewAngle, float verticalViewAngle, int minISO, int maxISO) {
		JSONObject cameraIdJson = new JSONObject();
		try {
			cameraIdJson.put("cameraID", cameraId);
			cameraIdJson.put("facing", facingStr);
			cameraIdJson.put("orientation", orientation);
			cameraIdJson.put("hardwareLevel", hardwareLevel);
			// org.json rejects NaN and infinite floats with a JSONException, so a bad focal length
			// or angle skips this camera's entry.
			cameraIdJson.put("focalLength", focalLength);
			cameraIdJson.put("horizontalViewAngle", horizontalViewAngle);
			cameraIdJson.put("verticalViewAngle", verticalViewAngle);
			cameraIdJson.put("maxISO", maxISO);
			cameraIdJson.put("minISO", minISO);
			cameraIdJson.put("resolution", toResolutionArray(sizes));
			cameraInfoArray.put(cameraIdJson);
		} catch (JSONException e) {
			AppLogger.logException(e);
		}
	}
}
