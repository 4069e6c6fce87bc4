package app.json;

import android.os.Build;
import android.util.Base64;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.internal.helpers.Adb;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import license.LicenseCallback;
import app.params.InitParams;
import app.params.LicenseRequest;
import app.params.RawLicenseRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for building the initialization request JSON used by the reader module.
 * 
 */
public class InitRequestBuilder {

	/**
	 * Synchronously obtains the license using the provided {@link LicenseRequest}.
	 * The method blocks for up to 10 seconds waiting for the license callback.
	 *
	 * @param licenseRequest the request holder containing the license source provider
	 * @return the license bytes delivered by the callback
	 */
	private static byte[] fetchLicense(LicenseRequest licenseRequest) {
		// A one-slot array lets the anonymous callback write a result that the method can read.
		final byte[][] license = new byte[1][1]; // using array to pass result outside subclass
		final CountDownLatch latch = new CountDownLatch(1);

		// The read starts before the callback is registered. A result delivered synchronously
		// during readLicense() is therefore missed, and the method waits out the timeout.
		licenseRequest.getWrapper().readLicense();
		licenseRequest.getWrapper().addCallback(new LicenseCallback() {
			@Override
			public void onGotLicense(boolean success, String errorMessage, byte[] localLicense) {
				licenseRequest.getWrapper().removeCallback(this);
				license[0] = localLicense;
				latch.countDown();
			}
		});

		try {
			// The method waits at most 10 seconds. The return value of await is ignored, so a
			// timeout or an interrupt returns the initial one-byte array rather than null.
			latch.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			DocumentReaderManager.getInstance().logger.severeException(e);
		}
		return license[0];
	}

	/**
	 * Builds the init request JSON from the supplied parameters.
	 * 
	 * @param apkPath      core storage path
	 * @param defaultPath  application data path
	 * @param params       init parameters provided by the caller
	 * @param userId       value passed as-is to {@code systemInfo.userId}
	 * @return the resulting request JSON string, or {@code null} when the license could not be obtained
	 */
	public static String buildRequestJson(String apkPath, String defaultPath, InitParams params, String userId) {
		JSONObject initParam = new JSONObject();
		JSONObject processParam = new JSONObject();
		JSONObject systemInfo = new JSONObject();

		try {
			// The process params are copied from the manager's global state. If parsing fails, an
			// empty object is used and the error is logged.
			processParam = new JSONObject(DocumentReaderManager.getInstance().getNfcReader().toJsonString());
		} catch (JSONException e) {
			DocumentReaderManager.getInstance().logger.severeException(e);
		}

		JsonUtils.putValueIfNotNull(processParam, "delayedNNLoad", params.getEnabled());

		// A database path in params takes precedence over defaultPath.
		JsonUtils.putJsonOrString(initParam, "initParam", new StoragePaths(apkPath, (params.getText() != null) ? params.getText() : defaultPath).toJson());
		JsonUtils.putValueIfNotNull(initParam, "processParam", processParam);
		JsonUtils.putValueIfNotNull(initParam, "blacklist", params.getJson());

		// Any params that are not a LicenseRequest are cast to RawLicenseRequest, so another
		// InitParams subtype throws ClassCastException here.
		if (params instanceof LicenseRequest) {
			LicenseRequest licenseRequest = (LicenseRequest) params;
			byte[] license = fetchLicense(licenseRequest);
			// The callback may deliver a null license. That is the only case that returns null.
			if (license == null) {
				return null;
			}
			JsonUtils.putJsonOrString(systemInfo, "license", Base64.encodeToString(license, Base64.NO_WRAP));
			JsonUtils.putValueIfNotNull(systemInfo, "torchId", Adb.toTorchId(licenseRequest.getWrapper().getHardwareId()));

		} else {
			RawLicenseRequest rawLicenseRequest = ((RawLicenseRequest) params);
			JsonUtils.putJsonOrString(systemInfo, "license", Base64.encodeToString(rawLicenseRequest.getData(), Base64.NO_WRAP));
		}
		JsonUtils.putValueIfNotNull(systemInfo, "licenseUpdate", params.isActive());

		JsonUtils.putJsonOrString(systemInfo, "userId", userId);
		JsonUtils.putJsonOrString(systemInfo, "apiVersion", "7.4.10090");
		JsonUtils.putJsonOrString(systemInfo, "deviceModel", Build.BRAND + " " + Build.MODEL);

		// systemInfo is embedded as a string and then passed through putJsonOrString, like
		// initParam above.
		JsonUtils.putJsonOrString(initParam, "systemInfo", systemInfo.toString());

		return initParam.toString();
	}
}
