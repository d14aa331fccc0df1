/*
 * Adapts a RemoteCallbackHolder to the IResultReceiver binder interface: each incoming send is
 * passed straight to the holder's onCallbackResult with the same code and bundle.
 */
package callback;

import android.os.Bundle;
import android.support.v4.os.IResultReceiver;

/**
 * The binder a RemoteCallbackHolder writes into parcels; results sent to it reach the holder's
 * onCallbackResult.
 */
public final class CallbackStub extends IResultReceiver.Stub {
    public final RemoteCallbackHolder holder;

    public CallbackStub(RemoteCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void send(int resultCode, Bundle data) {
        holder.onCallbackResult(resultCode, data);
    }
}
