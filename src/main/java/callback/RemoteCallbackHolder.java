/*
 * Lets a result callback travel across processes: writing it to a parcel writes the binder of a
 * stub that is created once per holder and then reused. onCallbackResult does nothing by default.
 */
package callback;

import parcel.CreatorFactory;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

public class RemoteCallbackHolder implements Parcelable {
    public static final Parcelable.Creator<RemoteCallbackHolder> CREATOR = new CreatorFactory(18);
    public IResultReceiver binder;

    public void onCallbackResult(int resultCode, Bundle bundle) {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Locking makes concurrent writers share one stub rather than each creating its own, so
        // every write of this holder sends the same binder.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new CallbackStub(this);
            }
            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }
}
