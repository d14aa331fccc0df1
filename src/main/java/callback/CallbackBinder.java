package callback;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The binder side of a RemoteCallbackHolder: a result code and a Bundle sent to it.
 */
public interface CallbackBinder extends IInterface {
    void send(int resultCode, Bundle data);
}
