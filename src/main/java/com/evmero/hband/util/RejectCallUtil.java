/*
 * Offers four independent ways to end the current phone call, each logging the boolean that
 * endCall returns. The first uses the public TelecomManager API on Android 9 and later. The other
 * three reach the internal ITelephony interface through reflection. Only rejectCall_2 hands off to
 * another method, calling rejectCall_3 when its own attempt throws; none of them returns a result
 * to the caller.
 */
package com.evmero.hband.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.android.internal.telephony.ITelephony;
import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RejectCallUtil {
    String TAG = "RejectCallUtil";
    /**
     * 方法一：
     */
    public void rejectCall_1(Context context) {
        Logger.t(TAG).d("rejectCall_1");
        // Below Android 9 (API 28) this does nothing, and without ANSWER_PHONE_CALLS granted it
        // returns silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                boolean b = telecomManager.endCall();
                Logger.t(TAG).d("rejectCall_1:"+b);
            }
        }
    }

    /**
     * 方法二：
     */
    public void rejectCall_2(Context context) {
        Logger.t(TAG).d("rejectCall_0");
        final android.telephony.TelephonyManager telephonyManager = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            String mClassName = "getITelephony";
            // Resolves the runtime class of the service object; getDeclaredMethod then finds
            // getITelephony only if that exact class declares it, not an ancestor.
            Class<?> mIPhoneStub = Class.forName(telephonyManager.getClass().getName());
            Method getITelephonyMethod = mIPhoneStub.getDeclaredMethod(mClassName);
            // Lets invoke reach the method even if it is not public; without it, invoke would
            // throw IllegalAccessException for a non-public method.
            getITelephonyMethod.setAccessible(true);
            ITelephony mService = (ITelephony) getITelephonyMethod.invoke(telephonyManager);
            //结束电话
            boolean b = mService.endCall();
            Logger.t(TAG).d("rejectCall_0:"+b);
        } catch (InvocationTargetException e) {
            rejectCall_3();
            Logger.t(TAG).d("InvocationTargetException");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            rejectCall_3();
            Logger.t(TAG).d("NoSuchMethodException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            rejectCall_3();
            Logger.t(TAG).d("IllegalAccessException");
            e.printStackTrace();
        } catch (RemoteException e) {
            rejectCall_3();
            Logger.t(TAG).d("RemoteException");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            rejectCall_3();
            Logger.t(TAG).d("ClassNotFoundException");
            e.printStackTrace();
        } catch (RuntimeException e) {
            rejectCall_3();
            Logger.t(TAG).d("RuntimeException");
            e.printStackTrace();
        }
    }

    /**
     * 方法三：
     */
    public void rejectCall_3() {
        Logger.t(TAG).d("rejectCall_2");
        try {
            // getService is static, so invoke gets a null target; the returned IBinder is wrapped
            // as an ITelephony proxy.
            Method getServiceMethod = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            Object iTelephonyServiceOb = getServiceMethod.invoke(null, Context.TELEPHONY_SERVICE);
            ITelephony iTelephony = ITelephony.Stub.asInterface((IBinder) iTelephonyServiceOb);
            boolean b = iTelephony.endCall();
            Logger.t(TAG).d("rejectCall_2:"+b);
        } catch (NoSuchMethodException e) {
            Logger.t(TAG).d("NoSuchMethodException");
            Logger.t(TAG).d(e);
        } catch (ClassNotFoundException e) {
            Logger.t(TAG).d("ClassNotFoundException");
            Logger.t(TAG).d(e);
        } catch (Exception e) {

        }
    }

    /**
     * 方法四：
     */
    public void rejectCall_4(Context context) {
        Logger.t(TAG).d("rejectCall_4");
        try {
            // Reflects on TelephonyManager itself rather than the runtime class; runtime
            // exceptions, e.g. from a null ITelephony, are not caught and reach the caller.
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            method.setAccessible(true);
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ITelephony iTelephony = (ITelephony) method.invoke(tManager, (Object[]) null);
            boolean b = iTelephony.endCall();
            Logger.t(TAG).d("rejectCall_3:"+b);
        } catch (NoSuchMethodException e) {
            Logger.t(TAG).d("NoSuchMethodException");
            e.printStackTrace();
        } catch (RemoteException e) {
            Logger.t(TAG).d("RemoteException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.t(TAG).d("IllegalAccessException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.t(TAG).d("InvocationTargetException");
            e.printStackTrace();
        }
    }
}
