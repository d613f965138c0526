/*
 * Compile-time stand-in for the hidden telephony interface of old Android versions, whose endCall()
 * the android-all jar no longer has. pom.xml removes the compiled class, so at run time the
 * platform's own interface is the one loaded.
 */
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITelephony {
    boolean endCall() throws RemoteException;

    abstract class Stub {
        public static ITelephony asInterface(IBinder binder) {
            throw new UnsupportedOperationException("hidden API");
        }
    }
}
