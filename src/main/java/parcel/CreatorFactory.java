package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import callback.CallbackStub;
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
        final IBinder remote = parcel.readStrongBinder();
        return new RemoteCallbackHolder() {
            @Override
            public void onCallbackResult(int resultCode, Bundle bundle) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInt(resultCode);
                    data.writeBundle(bundle);
                    remote.transact(CallbackStub.SEND, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The sending side is gone: the result has no receiver.
                } finally {
                    data.recycle();
                }
            }
        };
    }

    @Override
    public RemoteCallbackHolder[] newArray(int size) {
        return new RemoteCallbackHolder[size];
    }
}
