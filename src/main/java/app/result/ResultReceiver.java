/*
 * Delivers a result code and Bundle to onReceive, either in process or through a binder. With
 * isLocal set, send calls onReceive directly or posts it to handler. Otherwise send forwards to
 * receiver, a binder proxy read back from a Parcel. writeToParcel lazily creates a ReceiverStub
 * whose onReceiveResult calls back into this object, so a copy unparcelled elsewhere reaches the
 * original. The receiver field is shared and is created under the object lock.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

/**
 * Parcelable receiver of result codes and data, delivered locally or through a binder.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public final boolean isLocal;

    public final Handler handler;

    public ReceiverBinder receiver;

//region Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Locked so that concurrent writes create only one stub, and every parcel carries the same
        // binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ReceiverStub();
            }
            parcel.writeStrongBinder(receiver.asBinder());
        }
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    public ResultReceiver(Parcel parcel) {
        isLocal = false;
        handler = null;
        // An unparcelled copy is never local, so its send always goes through this proxy.
        receiver = ReceiverBinder.BinderStub.asInterface(parcel.readStrongBinder());
    }
//endregion

    public void onReceive(int resultCode, Bundle resultData) {
        // To be overridden by subclasses
    }

    /**
     * @param resultCode Result of the send
     * @param resultData Bundle of data containing results
     */
    public void send(int resultCode, Bundle resultData) {
        if (isLocal) {
            if (handler != null) {
                // With a handler set, onReceive runs later on the handler's thread rather than on
                // the caller's thread.
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceive(resultCode, resultData);
            }
            return;
        }
        if (receiver != null) {
            try {
                // A RemoteException is swallowed, so a failed delivery drops the result with no
                // signal to the sender.
                receiver.onReceiveResult(resultCode, resultData);
            } catch (RemoteException e) {
                // Delivery failed; ignored.
            }
        }
    }

    public class ResultRunnable implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
    		ResultReceiver.this.onReceive(resultCode, resultData);
        }
    }

    public class ReceiverStub extends ReceiverBinder.BinderStub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Binder calls arrive on a binder thread; posting moves onReceive onto the handler's
            // thread when one is given.
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceive(resultCode, resultData);
            }
        }
    }
}
