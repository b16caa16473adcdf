/*
 * Receives a location-settings result over a binder and hands it to one of two kinds of callback.
 * Only transaction code 1 is handled: the result is read from the parcel, then kind 0 wraps it and
 * delivers it with its status to a task source, while any other kind passes the raw result to a
 * listener. Other codes return false and stay unhandled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;

public final class LocationSettingsCallbackStub extends SettingsCallbackBase {

	public final int kind;
	public final Object callback;

	public LocationSettingsCallbackStub(final int kind, final Object callback) {
		super("com.google.android.gms.location.internal.ISettingsCallbacks");

		this.kind = kind;
		this.callback = callback;
	}

    @Override
	public final boolean dispatchTransaction(final int code, final Parcel in, final Parcel out, final int flags) {
		if (code == 1) {
			final LocationSettingsResult response =
					(LocationSettingsResult) ParcelUtils.readTyped(in, LocationSettingsResult.CREATOR);
			ParcelUtils.finishRead(in);
			switch (kind) {
				case 0:
					final LocationSettingsResponse response1 = new LocationSettingsResponse(response);
					SettingsResultNotifier.deliver(response.getStatus(), response1, (ResultTaskSource) callback);
					break;

				default:
					((LocationSettingsListener) callback).onSettingsResult(response);
					break;
			}
			return true;
		} else
			return false;
	}

}
