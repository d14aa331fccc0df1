/*
 * Rebuilds a RemoteCallbackHolder from a parcel. The strong binder written by the sending side is
 * wrapped as an IResultReceiver proxy, and the returned anonymous holder forwards every
 * onCallbackResult to it, so results travel back to the sending side's CallbackStub. kind is
 * stored but not consulted, and every parcel is read the same way.
 */
package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

import callback.RemoteCallbackHolder;

/**
 * Parcelable creator of the app's parcelables; kind 18 is RemoteCallbackHolder: the holder read
 * back sends its results through the binder the parcel carries.
 */
public final class CreatorFactory implements Parcelable.Creator<RemoteCallbackHolder> {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public RemoteCallbackHolder createFromParcel(Parcel parcel) {
        final IResultReceiver remote = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
        return new RemoteCallbackHolder() {
            @Override
            public void onCallbackResult(int resultCode, Bundle bundle) {
                try {
                    remote.send(resultCode, bundle);
                } catch (RemoteException e) {
                    // The sending side is gone: the result has no receiver.
                }
            }
        };
    }

    @Override
    public RemoteCallbackHolder[] newArray(int size) {
        // Only allocates the array; its slots stay null.
        return new RemoteCallbackHolder[size];
    }
}
