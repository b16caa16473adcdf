/*
 * Adapts one target object to many callback interfaces, with kind choosing what some of them do.
 * onSuccess, dispatch(Object) and invokeCallback branch on kind and cast target to the type that
 * branch expects, so a kind paired with the wrong target fails with ClassCastException. The other
 * methods ignore kind and always cast target to a single type. removeListener edits a shared
 * listener registry under its lock.
 */
package unnamed;

import android.content.Intent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.HostCall;
import androidx.car.app.IAppHost;
import androidx.car.app.ICarHost;
import androidx.car.app.ScreenManager;
import androidx.car.app.media.OpenMicrophoneRequest;
import androidx.car.app.model.Toggle;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.PanModeListener;
import androidx.car.app.utils.RemoteUtils;
import androidx.credentials.playservices.HiddenActivity;

import com.eltatec.app.MainActivity;
import com.eltatec.app.data.DriveSync;

import java.util.ArrayList;
import java.util.Map;

public final class HostDispatcher implements ResultListener, HostCall, RemoteUtils.HostCall,
		FailureListener,
		DriveSyncHandler,
		Toggle.OnCheckedChangeListener,
		BinderCall {

	/**
	 * Selects the branch in onSuccess, dispatch(Object) and invokeCallback, so it must match the
	 * runtime type of target.
	 */
	public final int kind;
	public final Object target;

	public HostDispatcher(
			final int kind,
			final Object target) {
		this.kind = kind;
		this.target = target;
	}

    @Override
	public void onResult(final IInterface binder, final BinderResultSink callback) throws RemoteException {
		callback.complete(ServiceBinder.unwrapBinder(binder));
	}
    @Override
	public void onFailure(final Exception e) {
		((ErrorHandler) ((FailureRelay) target).errorTarget).handle(e);
	}

    @Override
	public void onSuccess(final Object object) {
		// Kind 0 treats target as a holder of a consumer, and every other kind treats it as
		// MainActivity and the result as a permission map.
		switch (kind) {
			case 0: {
				final ObjectConsumer function = (ObjectConsumer) ((ValueHolder) target).getValue();
				function.invoke(object);
				break;
			}
			default: {
				final MainActivity owner = (MainActivity) target;
				final Map results = (Map) object;
				MainActivity.onLocationPermissionResult(owner, results);
				break;
			}
		}
	}

	public void removeListener() {
		final RegisteredListener arg = (RegisteredListener) target;

		// Holding the lock keeps the read, the filtering and the reassignment together for any
		// other code that takes the same lock.
		synchronized (ListenerRegistry.lock) {
			final Iterable original = ListenerRegistry.listeners;
			// A new list is built and swapped in, and the old list is not edited. For example, [A,
			// B, A] with target A becomes [B, A].
			final ArrayList filtered = new ArrayList<>(CollectionUtils.sizeHint(original));
			// Only the first entry equal to the target is dropped.
			boolean withboolean = false;
			for (final Object element : original) {
				boolean with = false;
				if (withboolean == false) {
					if (EqualityUtils.areEqual(element, arg))
						with = true;
					else
						with = false;
					if (with)
						withboolean = true;
				}
				// After the first match withboolean stays true, so later equal entries are kept.
				if (!with)
					filtered.add(element);
			}
			ListenerRegistry.listeners = filtered;
		}
    }

	@Override
	public Object dispatch(Object o) {
		// Kinds 1 and 2 expect an app host, and any other kind expects a car host, each with its
		// own target type.
		return switch (kind) {
			case 1 -> {
				final OpenMicrophoneRequest request = (OpenMicrophoneRequest) target;
				final IAppHost appHost = (IAppHost) o;
				yield AppManager.a(request, appHost);
			}
			case 2 -> {
				final Location location = (Location) target;
				final IAppHost appHost = (IAppHost) o;
				yield AppManager.e(location, appHost);
			}
			default -> {
				final Intent intent = (Intent) target;
				final ICarHost host = (ICarHost) o;
				yield CarContext.h(intent, host);
			}
		};
	}

	public void invokeCallback(Object o) {
		// Kinds 8 to 11 all invoke the target as a TemplateCallback, and any other kind invokes it
		// as an ActionCallback.
		switch (kind) {
			case 8:
				final TemplateCallback callback = (TemplateCallback) target;
				{
					// Reads the activity's static field before invoking, as the original does.
					final int id = HiddenActivity.h;
					callback.invoke(o);
					return;
				}
			case 9:
				final TemplateCallback callback1 = (TemplateCallback) target;
				{
					final int id = HiddenActivity.h;
					callback1.invoke(o);
					return;
				}
			case 10:
				final TemplateCallback callback2 = (TemplateCallback) target;
				{
					final int id = HiddenActivity.h;
					callback2.invoke(o);
					return;
				}
			case 11:
				final TemplateCallback callback3 = (TemplateCallback) target;
				{
					final int id = HiddenActivity.h;
					callback3.invoke(o);
					return;
				}
			default:
				((ActionCallback) target).invoke(o);

		}
    }

    @Override
	public void startDriveSync(final DriveSyncRequest request) {
		final String bearerToken = (String) target;
		DriveSync.applyBearerToken(bearerToken, request);
	}
    @Override
	public void onCheckedChange(final boolean z) {
		NavigationTemplate.Builder.a((PanModeListener) target, z);
	}
    @Override
	public Object dispatch() {
		return ((ScreenManager) target).getTopTemplate();
	}

}
