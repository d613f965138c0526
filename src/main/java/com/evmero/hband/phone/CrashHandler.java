/*
 * Installs a process-wide handler for uncaught exceptions. The handler writes a crash record to
 * crash.txt, then passes the exception to the handler that was installed before it. init must run
 * first, because it stores the application context that the save step uses.
 */
package com.evmero.hband.phone;

import android.content.Context;
import android.os.Build;

import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FileUtilQ;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把崩溃信息追加到 crash.txt（日志打包上传时带上），再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Without this check a second init would record this handler as its own predecessor, and
        // passing a crash on would loop forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        // Null when no handler was installed before init; then the crash is only recorded.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        // One header line with time, app version, maker and model, and Android release, followed
        // by the full stack trace.
        String info = DateUtil.getSystemTime()
                + ",appVersion=" + BaseUtil.getAppVersion(mContext)
                + ",phone=" + Build.MANUFACTURER + " " + Build.MODEL
                + ",android=" + Build.VERSION.RELEASE + "\n" + writer;
        new FileUtilQ(mContext).saveFileTxt(mContext, "crash.txt", info);
    }
}
