package callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder a RemoteCallbackHolder writes into parcels; results sent to it reach the holder's
 * onCallbackResult.
 */
public final class CallbackStub extends Binder implements CallbackBinder {
    /** The transaction that carries send(resultCode, data). */
    public static final int SEND = IBinder.FIRST_CALL_TRANSACTION;
    public final RemoteCallbackHolder holder;

    public CallbackStub(RemoteCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void send(int resultCode, Bundle data) {
        holder.onCallbackResult(resultCode, data);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == SEND) {
            int resultCode = data.readInt();
            send(resultCode, data.readBundle(getClass().getClassLoader()));
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
