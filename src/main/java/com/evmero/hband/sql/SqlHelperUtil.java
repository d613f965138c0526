/*
 * Wraps ActiveAndroid queries over the band's health, sport, alarm and profile tables behind one
 * lazily created instance, with static helpers for bulk deletes and for storing the user profile
 * in shared preferences. Most reads choose one of two filters from static state cached from
 * preferences: connected but not bound matches by device address with isBinds false; otherwise it
 * matches by account with isBinds true. That state changes only through the update methods, so
 * they must run after the preferences change and before querying. Many account-path reads delete
 * rows from other addresses, so reading can also write.
 */
package com.evmero.hband.sql;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.BatterManagerBean;
import com.evmero.hband.modle.CalendarDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionRead;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.FtgBean;
import com.evmero.hband.modle.GpsVcsBean;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.MultiAlarmBean;
import com.evmero.hband.modle.OriginalDailyBean;
import com.evmero.hband.modle.PttDataBean;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.SPBean;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.modle.SportModelVcsBean;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WeatherBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.HRVOriginUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.SportUtil;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Besides the worker pool, the instance keeps no query state of its own. The routing fields are
 * static, so all callers share one mac, one account and one pair of flags. Any update call is seen
 * by every later query, from any caller.
 */
public class SqlHelperUtil {
    private final static String TAG = SqlHelperUtil.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance, not a partly built one.
     */
    private static volatile SqlHelperUtil instance;

    private SqlHelperUtil() {

    }

    /**
     * Set once, to the application context of the first caller that reaches getInstance; contexts
     * passed later are ignored. Static helpers such as clearAllData, saveSport and
     * saveSportFormSportModel read it, so getInstance must have run before them.
     */
    private static Context mContext;

    /**
     * The outer null check skips the lock on every call after the first. The inner check stops two
     * racing threads from each creating an instance. Only the application context is kept, so a
     * passed activity is not held by the static field.
     */
    public static SqlHelperUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SqlHelperUtil.class) {
                if (instance == null) {
                    instance = new SqlHelperUtil();
                    mContext = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    /**
     * Routing flags. A read takes the address path only when isConnected is true and isBinder is
     * false. Example: connected and unbound uses mac with isBinds false. Disconnected uses the
     * account with isBinds true, whatever isBinder holds.
     */
    private static boolean isBinder = false;
    private static boolean isConnected = false;

    /**
     * Cached filters compared with the BluetoothAddresss and Accounts columns. Until updateMac and
     * updateAccount load preference values, mac and account start empty and isTourist starts true.
     */
    private static String mac = "";
    private static boolean isTourist = true;
    private static String account = "";

    /**
     * Copies the last connected address from preferences into the shared cache. Every
     * address-filtered query uses that cache, and so does every pruning loop that keeps only this
     * address's rows on the account path.
     */
    public static void updateMac(Context context) {
        mac = SpUtil.getString(context, "ble_last_connect_address", "");
    }

    /**
     * Reloads isConnected. Together with updateBleBinder it decides which branch every routed
     * query takes.
     */
    public static void updateBleConnect(Context context) {
        isConnected = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
    }

    /**
     * Defaults to false when the key is missing, as the readers save a band's records then.
     */
    public static void updateBleBinder(Context context) {
        isBinder = SpUtil.getBoolean(context, "ble_is_binder", false);
    }

    /**
     * Only writes a log line with the cached state and the caller's label. It reads no preferences
     * and changes no field, so calling it at the top of a query does not refresh the routing.
     */
    public void updateBleInfo(String function, Context context) {
        Logger.t(TAG).i("fucntion=" + function + ",isBinder=" + isTourist + ",isConnected=" + isConnected + ",mac=" + mac + ",account=" + account);
    }

    /**
     * Loads the tourist flag and the account name together. The account is the filter for every
     * account-path read and for clearAllDataCurrentAccount, so it must be reloaded after login or
     * logout, before those calls.
     */
    public static void updateAccount(Context context) {
        isTourist = SpUtil.getBoolean(context, "account_is_tourist", false);
        account = SpUtil.getString(context, "info_account_name", "");
        Logger.t(TAG).i("isTourist=" + isTourist + ",account=" + account);
    }

    //睡眠 sleep
    public List<SleepBean> getSleepList(String date) {
        updateBleInfo("getSleepList", mContext);
        // From API 24 the query runs through CompletableFuture.supplyAsync on the common pool;
        // older devices submit it to mExecutorService. Either way the caller blocks on get, so the
        // database work only moves to another thread and the call stays synchronous for the
        // caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //api 24 使用新方法
            CompletableFuture<List<SleepBean>> future =
                    CompletableFuture.supplyAsync(() -> {
                        return getSleepListData(date);
                    });

            try {
                return future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            //api 24以下
            Callable<List<SleepBean>> call = new Callable<List<SleepBean>>() {
                @Override
                public List<SleepBean> call() throws Exception {
                    return getSleepListData(date);
                }
            };
            // mExecutorService is an instance field set up during construction, so it already
            // exists when this branch runs.
            Future<List<SleepBean>> submit = mExecutorService.submit(call);
            try {
                return submit.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the worker threw or the wait was interrupted. The list returned here
        // is immutable, so callers that add to the result must copy it first.
        return Collections.emptyList();
    }


    /**
     * Runs on the calling thread; getSleepList calls it from a worker. It does no address pruning,
     * so on the account path the result can mix rows from several devices for the date.
     */
    public List<SleepBean> getSleepListData(String date) {
        List<SleepBean> execute = null;
        if (isConnected && !isBinder) {
            Logger.t(TAG).i("连接情况示未绑定下");
            execute = new Select().from(SleepBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(SleepBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .execute();

        }
        return execute;
    }


    /**
     * Uses the same two filters as getSleepListData but returns the number of matching rows
     * without loading them. 0 means that reader would find nothing for the date.
     */
    public int getSleepSingle(String date) {
        int result = 0;
        updateBleInfo("getSleepSingle", mContext);
        if (isConnected && !isBinder) {
            Logger.t(TAG).i("连接情况示未绑定下");
            result = new Select().from(SleepBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .count();
        } else {
            result = new Select().from(SleepBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .count();
        }
        return result;
    }

    public List<SleepInfoBean> getSleepV1List(String date) {
        updateBleInfo("getSleepV1List", mContext);
        // Blocking wrapper with the same two-path dispatch and empty-list fallback as
        // getSleepList, here for the sleep info rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //api 24 使用新方法
            CompletableFuture<List<SleepInfoBean>> future =
                    CompletableFuture.supplyAsync(() -> {
                        return getSleepInfoListData(date);
                    });

            try {
                return future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            //api 24以下
            Callable<List<SleepInfoBean>> call = new Callable<List<SleepInfoBean>>() {
                @Override
                public List<SleepInfoBean> call() throws Exception {
                    return getSleepInfoListData(date);
                }
            };
            Future<List<SleepInfoBean>> submit = mExecutorService.submit(call);
            try {
                return submit.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Runs on the calling thread; getSleepV1List calls it from a worker. Like getSleepListData it
     * skips pruning, but it sorts its result.
     */
    public List<SleepInfoBean> getSleepInfoListData(String date) {
        List<SleepInfoBean> execute = null;
        if (isConnected && !isBinder) {
            Logger.t(TAG).i("连接情况未绑定下");
            execute = new Select().from(SleepInfoBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(SleepInfoBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .execute();

        }
        // Sorts with SleepInfoBean's own ordering. The guard skips the sort when the query found
        // nothing.
        if (null != execute && execute.size() > 0) {
            Collections.sort(execute);
        }
        return execute;
    }

    /**
     * Counts the rows getSleepInfoListData would load, with identical filters, so a caller can
     * check a day without reading it.
     */
    public int getSleepV1ListSingle(String date) {
        int result = 0;
        updateBleInfo("getSleepV1ListSingle", mContext);
        if (isConnected && !isBinder) {
            Logger.t(TAG).i("连接情况未绑定下");
            result = new Select().from(SleepInfoBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .count();
        } else {
            result = new Select().from(SleepInfoBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .count();
        }
        return result;
    }


    /**
     * No date filter: it returns every drink row for the current device or, on the account path,
     * every bound row of the account after pruning.
     */
    public List<DrinkBean> getDrinkList() {
        List<DrinkBean> execute = null;
        updateBleInfo("DrinkBean", mContext);
        if (isConnected && !isBinder) {
            execute = new Select().from(DrinkBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(DrinkBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .execute();

            // When the account's rows carry more than one device address, every row whose address
            // is not the cached mac is deleted from the database. The list is then read again, so
            // it holds only the surviving rows. Example: rows from A, A and B with
            // mac B deletes both A rows, and the returned list has one entry. If all
            // rows share one address, nothing is deleted, even when that address differs from mac.
            // An empty list leaves address null, but then the loop does not run.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (DrinkBean sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (DrinkBean sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(DrinkBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .execute();
                }
            }
        }
        return execute;
    }


    //运动相关sport

    public SportBean getSportData(String date) {
        // Reuses getSportListData, so any address pruning there has already deleted rows by the
        // time a row is chosen here.
        updateBleInfo("getSport", mContext);
        List<SportBean> execute = getSportListData(date);
        if (null == execute) {
            return null;
        }
        SportBean result = null;
        // With exactly one row, that row is returned whatever its address. With several rows, the
        // loop keeps the last row whose address equals mac. Example: rows from A and B with mac B
        // return the B row. If no row comes from mac, or the list is empty, the result is null.
        if (execute.size() == 1) {
            result = execute.get(0);
        } else {
            for (int i = 0; i < execute.size(); i++) {
                if (execute.get(i).getBluetoothAddress().equals(mac)) {
                    result = execute.get(i);
                }
            }
        }

        return result;
    }


    public List<SportBean> getSportListData(String date) {
        List<SportBean> execute = null;
        // Both branches filter by account. The connected-unbound branch differs only in asking for
        // isBinds false, and it does not use mac or prune.
        if (isConnected && !isBinder) {
            execute = new Select().from(SportBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(SportBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .execute();
            // Same address pruning and re-read as getDrinkList.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (SportBean sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (SportBean sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(SportBean.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", date)
                            .where("isBinds=?", true)
                            .execute();
                }
            }
        }
        return execute;

    }

    //rate

    public int getHalfRateSingleSteps(String date) {
        int result = 0;
        updateBleInfo("getHalfRateSingleSteps", mContext);
        if (isConnected && !isBinder) {
            // Counts only half-hour rows whose step value is above 0. A day whose stored rows all
            // have zero steps therefore counts as 0, even though the rows exist.
            result = new Select().from(HalfHourRate.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("StepValues > ?", "0")
                    .count();
        } else {
            result = new Select().from(HalfHourRate.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("StepValues > ?", "0")
                    .count();
        }
        return result;
    }



    public int getHalfRateSingleRate(String date) {
        int result = 0;
        updateBleInfo("getHalfRateSingleRate", mContext);
        // The lower rate bound depends on the branch. The address path counts rates from 30 to
        // 200, the account path from 20 to 200, both inclusive. Example: a stored rate of 25
        // counts only on the account path, and 201 counts on neither.
        if (isConnected && !isBinder) {
            result = new Select().from(HalfHourRate.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("Rates >= ?", "30")
                    .where("Rates <= ?", "200")
                    .count();
        } else {
            result = new Select().from(HalfHourRate.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("Rates >= ?", "20")
                    .where("Rates <= ?", "200")
                    .count();
        }
        return result;
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyListData(String date) {
        List<RateFiveThirtyBeanNew> execute = null;
        // Only rows whose mDataTypes is "30" are read. getRateFiveThirtyBean5ListData reads the
        // "5" rows, and getRateFiveThirtyNewListData reads every type.
        if (isConnected && !isBinder) {
            execute = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("mDataTypes=?", "30")
                    .execute();
        } else {

            execute = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("mDataTypes=?", "30")
                    .execute();

            // Same address pruning and re-read as getDrinkList.
            if (null != execute) {

                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (RateFiveThirtyBeanNew sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (RateFiveThirtyBeanNew sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(RateFiveThirtyBeanNew.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", date)
                            .where("isBinds=?", true)
                            .where("mDataTypes=?", "30")
                            .execute();
                }
            }
        }
        return execute;
    }

    public int getRateFiveThirtyBeanNew5Count(String date) {
        int result = 0;

        // Counts the "5" rows with the same filters as getRateFiveThirtyBean5ListData, but before
        // any pruning. On the account path the count can therefore include rows from other
        // addresses that the reader would delete. It does not log through updateBleInfo.
        if (isConnected && !isBinder) {
            result = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("mDataTypes=?", "5")
                    .count();
        } else {
            result = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("mDataTypes=?", "5")
                    .count();

        }
        return result;
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyBeanNew5(String date) {
        updateBleInfo("getHalfRate", mContext);
        // Blocking wrapper around getRateFiveThirtyBean5ListData, with the same two-path dispatch
        // and immutable empty-list fallback as getSleepList.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //api 24 使用新方法
            CompletableFuture<List<RateFiveThirtyBeanNew>> future =
                    CompletableFuture.supplyAsync(() -> {
                        return getRateFiveThirtyBean5ListData(date);
                    });
            try {
                return future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            //api 24以下
            Callable<List<RateFiveThirtyBeanNew>> call = new Callable<List<RateFiveThirtyBeanNew>>() {
                @Override
                public List<RateFiveThirtyBeanNew> call() throws Exception {
                    return getRateFiveThirtyBean5ListData(date);
                }
            };
            Future<List<RateFiveThirtyBeanNew>> submit = mExecutorService.submit(call);
            try {
                return submit.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyBean5ListData(String date) {
        List<RateFiveThirtyBeanNew> execute = null;
        if (isConnected && !isBinder) {
            execute = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("mDataTypes=?", "5")
                    .execute();
        } else {

            execute = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("mDataTypes=?", "5")
                    .execute();

            // Same address pruning and re-read as getDrinkList.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (RateFiveThirtyBeanNew sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (RateFiveThirtyBeanNew sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(RateFiveThirtyBeanNew.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", date)
                            .where("isBinds=?", true)
                            .where("mDataTypes=?", "5")
                            .execute();
                }
            }
        }
        return execute;
    }


    public int getRateFiveThirtyBeanNewCount(String date) {
        int result = 0;
        updateBleInfo("getHalfRate", mContext);
        // Counts rows of every mDataTypes value for the date, before pruning. It can therefore
        // exceed the size of the list getRateFiveThirtyNewListData returns once other addresses
        // have been deleted.
        if (isConnected && !isBinder) {
            result = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .count();
        } else {
            result = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .count();

        }
        return result;
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyBeanNew(String date) {
        // Blocking wrapper for the all-types reader. Here the routing log line is written inside
        // the worker by the reader itself, not before dispatch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //api 24 使用新方法
            CompletableFuture<List<RateFiveThirtyBeanNew>> future =
                    CompletableFuture.supplyAsync(() -> {

                        return getRateFiveThirtyNewListData(date);

                    });

            try {
                return future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            //api 24以下
            Callable<List<RateFiveThirtyBeanNew>> call = new Callable<List<RateFiveThirtyBeanNew>>() {
                @Override
                public List<RateFiveThirtyBeanNew> call() throws Exception {
                    return getRateFiveThirtyNewListData(date);
                }
            };
            Future<List<RateFiveThirtyBeanNew>> submit = mExecutorService.submit(call);
            try {
                return submit.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyNewListData(String date) {
        List<RateFiveThirtyBeanNew> execute;
        updateBleInfo("getHalfRate", mContext);
        // Same filters as the two typed readers above, minus the mDataTypes condition, so "5" and
        // "30" rows come back together in one list.
        if (isConnected && !isBinder) {
            execute = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .execute();
            // Same address pruning and re-read as getDrinkList.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (RateFiveThirtyBeanNew sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (RateFiveThirtyBeanNew sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(RateFiveThirtyBeanNew.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", date)
                            .where("isBinds=?", true)
                            .execute();
                }
            }

        }
        return execute;
    }


    public List<HalfHourRate> getHalfHourRateListData(String date) {
        List<HalfHourRate> execute = null;
        // Returns every half-hour row for the date, without the step or rate bounds that
        // getHalfRateSingleSteps and getHalfRateSingleRate apply.
        if (isConnected && !isBinder) {
            execute = new Select().from(HalfHourRate.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(HalfHourRate.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .execute();
            // Same address pruning and re-read as getDrinkList.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (HalfHourRate sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (HalfHourRate sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(HalfHourRate.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", date)
                            .where("isBinds=?", true)
                            .execute();
                }
            }
        }
        return execute;
    }

    //BP血压


    public int getBPSingle(String date) {
        int result = 0;
        updateBleInfo("getBPSingle", mContext);
        // Counts before pruning, so on the account path the number can include rows from other
        // addresses that getBpList would delete.
        if (isConnected && !isBinder) {
            result = new Select().from(BPBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .count();
        } else {
            result = new Select().from(BPBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .count();
        }
        return result;
    }

    public List<BPBean> getBpList(String date) {
        List<BPBean> execute = null;
        // Blood pressure rows for one date. The connected-unbound path matches mac; the account
        // path prunes other addresses and then reads again.
        if (isConnected && !isBinder) {
            execute = new Select().from(BPBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(BPBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .execute();
            // Same address pruning and re-read as getDrinkList.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (BPBean sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (BPBean sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(BPBean.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", date)
                            .where("isBinds=?", true)
                            .execute();
                }
            }
        }
        return execute;
    }

    //spo2h  血氧

    public static List<SpohOriginalDailyBean> getOriginSpo2hRelly(String mDay) {
        Callable<List<SpohOriginalDailyBean>> task = new Callable<List<SpohOriginalDailyBean>>() {
            @Override
            public List<SpohOriginalDailyBean> call() throws Exception {
                List<SpohOriginalDailyBean> execute1 = null;
                // Static and always on the account path with isBinds true, whatever isConnected
                // and isBinder hold. It matches the Dates column.
                execute1 = new Select().from(SpohOriginalDailyBean.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("Dates=?", mDay)
                        .execute();
                // The non-empty check guards pruning, so address is set before the loop compares
                // against it. An empty result is returned unchanged.
                if (execute1 != null && execute1.size() > 0) {
                    String address = null;
                    boolean isNeedDelete = false;
                    if (execute1.size() > 0) {
                        address = execute1.get(0).getBluetoothAddress();
                    }
                    for (SpohOriginalDailyBean sport : execute1) {
                        if (!address.equals(sport.getBluetoothAddress())) {
                            isNeedDelete = true;
                            break;
                        }
                    }

                    if (isNeedDelete) {
                        // The address comes from preferences at this point, not from the cached
                        // mac. Pruning therefore keeps the last connected device's rows even if
                        // updateMac has not run.
                        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
                        for (SpohOriginalDailyBean sport : execute1) {
                            if (!sport.getBluetoothAddress().equals(mac)) {
                                sport.delete();
                            }
                        }
                        execute1 = new Select().from(SpohOriginalDailyBean.class)
                                .where("Accounts=?", account)
                                .where("isBinds=?", true)
                                .where("Dates=?", mDay)
                                .execute();
                    }
                }
                return execute1;
            }
        };
        // A new single-thread executor is created for each call. Calling shutdown right after
        // submit still lets the one queued task finish, and then frees the thread. get blocks
        // until the result or a failure, and a failure yields the immutable empty list.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<List<SpohOriginalDailyBean>> submit = executorService.submit(task);
        executorService.shutdown();
        try {
            return submit.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }


    //temp体温

    public synchronized int getOriginTemptureShowSingle(String date) {
        updateBleInfo("getOriginTemptureShowSingle", mContext);
        int result = 0;
        // Both branches require isBinds true; they differ only in matching by address or by
        // account. The method is synchronized on the instance, so callers that overlap run their
        // counts one after another.
        if (isConnected && !isBinder) {
            result = new Select().from(TemptureBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", true)
                    .where("Dates=?", date)
                    .count();
        } else {
            result = new Select().from(TemptureBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date)
                    .count();
        }
        return result;
    }



    public List<TemptureBean> getTemptureBeanDailyListDataDemo(String date) {
        List<TemptureBean> temptureBeans = new ArrayList<TemptureBean>();
        // Builds 144 rows in memory without touching the database, one every 10 minutes. i = 0
        // gives 00:00; i = 75 gives 750 minutes, so hour 12, minute 30; i = 143 gives 23:50. Each
        // row carries fixed date, account and address strings and a random value from 35 to 39
        // inclusive, since nextInt(5) returns 0 to 4.
        for (int i = 0; i < 144; i++) {
            TimeBean timeBean = new TimeBean();
            timeBean.setYear(2021);
            timeBean.setMonth(3);
            timeBean.setDay(15);
            int minuse = i * 10;
            timeBean.setHour(minuse / 60);
            timeBean.setMinute(minuse % 60);
            temptureBeans.add(new TemptureBean("2021-03-15", "ACCOUNT", "MAC", timeBean, true, new Random().nextInt(5) + 35, 37 * 10, false));
        }
        return temptureBeans;
    }

    public List<TemptureBean> getTemptureBeanDailyListData(String date) {
        List<TemptureBean> execute = null;
        if (isConnected && !isBinder) {
            // Temperature rows for one date. The connected-unbound path matches mac with isBinds
            // false; the account path prunes other addresses like the drink reader.
            execute = new Select().from(TemptureBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date)
                    .execute();
        } else {
            execute = new Select().from(TemptureBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date)
                    .execute();
            // Same address pruning and re-read as getDrinkList.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (TemptureBean sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (TemptureBean sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(TemptureBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("Dates=?", date)
                            .execute();
                }
            }


        }
        return execute;
    }


    public synchronized int getOriginSpo2hShowSingle(String date) {
        updateBleInfo("getOriginSpo2hShowSingle", mContext);
        int result = 0;
        if (isConnected && !isBinder) {
            // Matches BeyongDates and keeps only rows with IsVailts true, the same filters as
            // getSpohOriginalDailyListData. getOriginSpo2hRelly instead matches Dates and does not
            // check IsVailts.
            result = new Select().from(SpohOriginalDailyBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("BeyongDates=?", date)
                    .where("IsVailts=?", true)
                    .count();
        } else {
            result = new Select().from(SpohOriginalDailyBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("BeyongDates=?", date)
                    .where("IsVailts=?", true)
                    .count();
        }
        return result;
    }

    public List<SpohOriginalDailyBean> getSpohOriginalDailyListData(String date) {
        List<SpohOriginalDailyBean> execute = null;
        if (isConnected && !isBinder) {
            execute = new Select().from(SpohOriginalDailyBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("BeyongDates=?", date)
                    .where("IsVailts=?", true)
                    .execute();
        } else {
            execute = new Select().from(SpohOriginalDailyBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("BeyongDates=?", date)
                    .where("IsVailts=?", true)
                    .execute();
            // Same pruning as the drink reader. The read after deletion repeats the BeyongDates
            // and IsVailts filters, so the result stays limited to valid rows for the date.
            if (null != execute) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute.size() > 0) {
                    address = execute.get(0).getBluetoothAddress();
                }
                for (SpohOriginalDailyBean sport : execute) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (SpohOriginalDailyBean sport : execute) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute = new Select().from(SpohOriginalDailyBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("BeyongDates=?", date)
                            .where("IsVailts=?", true)
                            .execute();
                }
            }

        }
        return execute;
    }


    //hrv

    public static List<HRVBean> getOriginHRVRelly(String mDay) {
        Callable<List<HRVBean>> task = new Callable<List<HRVBean>>() {
            @Override
            public List<HRVBean> call() throws Exception {
                List<HRVBean> execute = null;
                execute = new Select().from(HRVBean.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("Dates=?", mDay)
                        .execute();

                // Pruning runs only for a non-empty result. This keeps address non-null before the
                // loop compares each row with it.
                if (execute != null && execute.size() > 0) {
                    String address = null;
                    boolean isNeedDelete = false;
                    if (execute.size() > 0) {
                        address = execute.get(0).getBluetoothAddress();
                    }
                    for (HRVBean sport : execute) {
                        if (!address.equals(sport.getBluetoothAddress())) {
                            isNeedDelete = true;
                            break;
                        }
                    }

                    if (isNeedDelete) {
                        // As in getOriginSpo2hRelly, the address for pruning is read from
                        // preferences, not from the cached mac.
                        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
                        for (HRVBean sport : execute) {
                            if (!sport.getBluetoothAddress().equals(mac)) {
                                sport.delete();
                            }
                        }
                        execute = new Select().from(HRVBean.class)
                                .where("Accounts=?", account)
                                .where("isBinds=?", true)
                                .where("Dates=?", mDay)
                                .execute();
                    }
                }

                return execute;
            }
        };
        // Same one-shot executor pattern as getOriginSpo2hRelly: static, account path only, and an
        // immutable empty list when the task fails or the wait is interrupted.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<List<HRVBean>> submit = executorService.submit(task);
        executorService.shutdown();
        try {
            return submit.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }


    /**
     * Upper bound in hours of the window shared by two methods. getHrvListData compares
     * HRV_HOUR_LIMIIT * 60 = 420 with getHMValue, and getHRVShowSingle compares the joined hours
     * column with 7. The field is static and not final, so changing it moves both.
     */
    static int HRV_HOUR_LIMIIT = 7;

    public List<HRVBean> getHrvListData(String date) {
        // The result starts as an empty ArrayList that only the filtering loops fill. The method
        // therefore returns an empty list, not null, when no row falls inside the window.
        List<HRVBean> execute = new ArrayList<HRVBean>();
        if (isConnected && !isBinder) {
            List<HRVBean> execute2 = new Select().from(HRVBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date)
                    .execute();
            for (int i = 0; i < execute2.size(); i++) {
                HRVBean hrvBean = execute2.get(i);
                int hMValue = hrvBean.getmTime().getHMValue();
                // A row is kept only when getHMValue is in [0, 420). With the limit at 7, a value
                // of 419 is kept and 420 is dropped.
                if (hMValue >= 0 && hMValue < HRV_HOUR_LIMIIT * 60) {
                    execute.add(hrvBean);
                }
            }

        } else {
            List<HRVBean> execute2 = new Select().from(HRVBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date)
                    .execute();

            // Pruning runs before the time filter. Rows deleted for a foreign address never reach
            // the result, even when their time was inside the window.
            if (execute2 != null && execute2.size() > 0) {
                String address = null;
                boolean isNeedDelete = false;
                //如果都是同一个地址，那么不需要删除.
                if (execute2.size() > 0) {
                    address = execute2.get(0).getBluetoothAddress();
                }
                for (HRVBean sport : execute2) {
                    if (!address.equals(sport.getBluetoothAddress())) {
                        isNeedDelete = true;
                        break;
                    }
                }

                if (isNeedDelete) {
                    for (HRVBean sport : execute2) {
                        if (!sport.getBluetoothAddress().equals(mac)) {
                            sport.delete();
                        }
                    }
                    execute2 = new Select().from(HRVBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("Dates=?", date)
                            .execute();
                }
            }

            // The window is applied to whatever survived pruning. The returned list can be shorter
            // than the count of rows read for the date.
            for (int i = 0; i < execute2.size(); i++) {
                HRVBean hrvBean = execute2.get(i);
                int hMValue = hrvBean.getmTime().getHMValue();
                if (hMValue >= 0 && hMValue < HRV_HOUR_LIMIIT * 60) {
                    execute.add(hrvBean);
                }
            }
        }

        return execute;
    }


    /**
     * The count is limited to joined time rows with hours in [0, 7), so it matches the window used
     * by getHrvListData. The join pairs each HRV row with the time row its mTimes refers to.
     */
    public int getHRVShowSingle(String date) {
        updateBleInfo("getHRVShowSingle", mContext);
        int count = 0;

        if (isConnected && !isBinder) {
            // The where conditions mix columns from both joined tables. hours comes from the time
            // table, and the address, bind and date columns come from the HRV table.
            count = new Select().from(HRVBean.class)
                    .innerJoin(TimeBean.class).on("HRVBeans.mTimes=Time.Id")
                    .where("hours>=?", 0)
                    .where("hours<?", HRV_HOUR_LIMIIT)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date)
                    .count();
            Logger.t(TAG).i("sql unbinder count=" + count);
        } else {
            From from = new Select().from(HRVBean.class)
                    .innerJoin(TimeBean.class).on("HRVBeans.mTimes=Time.Id")
                    .where("hours>=?", 0)
                    .where("hours<?", HRV_HOUR_LIMIIT)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date);

            // anchorPoint and toCountSql only feed the diagnostic log. count runs its own query,
            // so the returned number does not depend on them.
            BaseUtil.anchorPoint(TAG + "sql tocountsql before");
            String toCountSql = from.toCountSql();
            count = from.count();
            Logger.t(TAG).i("sql binder count=" + count + ",account=" + account + ",Dates=" + date + ",sql str=" + toCountSql);
        }
        return count;
    }

    private boolean isHaveHRVData(List<HRVBean> hrvBeanList) {
        // Returns true only when the list is non-empty and HRVOriginUtil turns it into at least
        // one ten-minute entry. Null or empty input returns false before the util is built.
        if (null == hrvBeanList || hrvBeanList.isEmpty()) {
            return false;
        }
        HRVOriginUtil hrvOriginUtil = new HRVOriginUtil(hrvBeanList);
        List<Map<String, Float>> tenMinuteData = hrvOriginUtil.getTenMinuteData();
        if ((null == tenMinuteData || tenMinuteData.isEmpty())) {
            return false;
        }
        return true;
    }


    public DateVersionReadAgain getDateVersionRead(String date) {
        updateBleInfo("getDateVersionRead", mContext);
        DateVersionReadAgain dateVersionSport = null;
        // executeSingle returns one matching read-version record, or null when none exists for the
        // date on the chosen branch.
        if (isConnected && !isBinder) {
            dateVersionSport = new Select().from(DateVersionReadAgain.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .executeSingle();
        } else {
            dateVersionSport = new Select().from(DateVersionReadAgain.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .executeSingle();
        }
        return dateVersionSport;
    }

    public void deleteDateVersionRead(String date) {

        // Always matches the cached mac, whatever the routing flags hold. It targets the current
        // device's record for the date and leaves records stored under other addresses.
        new Delete().from(DateVersionReadAgain.class)
                .where("BluetoothAddresss=?", mac)
                .where("Dates=?", date)
                .executeSingle();

    }


    public DateVersionDown getDateVersionDown(String date) {
        updateBleInfo("getDateVersionDown", mContext);
        DateVersionDown dateVersionSport = null;
        // On the connected-unbound path no query runs and the result is null. Otherwise it matches
        // only account and date, with no isBinds condition.
        if (isConnected && !isBinder) {
            dateVersionSport = null;
        } else {
            dateVersionSport = new Select().from(DateVersionDown.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .executeSingle();
        }
        return dateVersionSport;
    }


    //疲劳度ftg

    public List<FtgBean> getFtgDate() {
        updateBleInfo("FtgBean", mContext);
        // Reads every fatigue row for the device or account, with no date filter, on a worker
        // thread. It blocks and falls back the same way as getSleepList.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //api 24 使用新方法
            CompletableFuture<List<FtgBean>> future =
                    CompletableFuture.supplyAsync(() -> {
                        return getFtgListData();
                    });

            try {
                return future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            //api 24以下
            Callable<List<FtgBean>> call = new Callable<List<FtgBean>>() {
                @Override
                public List<FtgBean> call() throws Exception {
                    return getFtgListData();
                }
            };
            Future<List<FtgBean>> submit = mExecutorService.submit(call);
            try {
                return submit.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    private List<FtgBean> getFtgListData() {
        List<FtgBean> execute;
        if (isConnected && !isBinder) {
            execute = new Select().from(FtgBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(FtgBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .execute();
        }
        return execute;
    }


    /**
     * The pre-API-24 wrappers, getPttBeanCount and the ECG readers submit their work here. A
     * cached pool creates threads on demand and reuses idle ones. Field initializers run during
     * construction, so the pool exists before any instance method can use it, even though it is
     * declared further down.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public int getPttBeanCount(String strDate) {
        updateBleInfo("getEcgResult", mContext);
        int result = 0;

        // Counts PTT rows whose states and dataTypes are both "1", the same filters
        // getPttDataBeans loads, on a pool thread. The address path matches the macs column, not
        // BluetoothAddresss. A failed or interrupted wait returns 0.
        Callable<Integer> call = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int count = 0;
                if (isConnected && !isBinder) {
                    count = new Select().from(PttDataBean.class)
                            .where("macs=?", mac)
                            .where("isBinds=?", false)
                            .where("states=?", "1")
                            .where("dataTypes=?", "1")
                            .where("Dates=?", strDate)
                            .count();
                } else {
                    count = new Select().from(PttDataBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("states=?", "1")
                            .where("dataTypes=?", "1")
                            .where("Dates=?", strDate)
                            .count();
                }
                return count;
            }
        };
        Future<Integer> submit = mExecutorService.submit(call);
        try {
            return submit.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }


    public int getEcgResultSingle(String strDate) {
        updateBleInfo("getEcgResultSingle", mContext);
        int result = 0;
        // Counts ECG rows with states "1" for the date, the filters getEcgResult(String) loads. 0
        // means that list would be empty.
        if (isConnected && !isBinder) {
            result = new Select().from(EcgResultSql.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("states=?", "1")
                    .where("Dates=?", strDate)
                    .count();
        } else {
            result = new Select().from(EcgResultSql.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("states=?", "1")
                    .where("Dates=?", strDate)
                    .count();
        }
        return result;
    }


    public List<EcgResultSql> getEcgResultSqls(String strDate) {
        List<EcgResultSql> result;
        updateBleInfo("getEcgResultFirst", mContext);
        if (isConnected && !isBinder) {
            // Filters and ordering are the same as getEcgResult(String). Records come back highest
            // id first.
            result = new Select().from(EcgResultSql.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("states=?", "1")
                    .where("Dates=?", strDate)
                    .orderBy("id DESC")
                    .execute();

        } else {
            result = new Select().from(EcgResultSql.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("states=?", "1")
                    .where("Dates=?", strDate)
                    .orderBy("id DESC")
                    .execute();
        }
        return result;
    }


    public static void clearPttCache() {

        // Deletes every PTT row with dataTypes "0" for all accounts and devices. The readers here
        // only select dataTypes "1", so their results are not affected.
        new Delete().from(PttDataBean.class)
                .where("dataTypes=?", "0")
                .execute();

    }


    public List<PttDataBean> getPttDataBeans(String mDay) {

        List<PttDataBean> tList = null;
        updateBleInfo("getPttBean", mContext);
        // Same filters as getPttBeanCount, but it loads the rows and runs on the caller's thread.
        if (isConnected && !isBinder) {
            tList = new Select().from(PttDataBean.class)
                    .where("macs=?", mac)
                    .where("isBinds=?", false)
                    .where("states=?", "1")
                    .where("dataTypes=?", "1")
                    .where("Dates=?", mDay)

                    .execute();
        } else {
            tList = new Select().from(PttDataBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("states=?", "1")
                    .where("dataTypes=?", "1")
                    .where("Dates=?", mDay)
                    .execute();

        }

        return tList;
    }


    //ECG 心电图
    public EcgResultSql getEcgResultFormFlag(String flag) {
        // Looks up a single record by its ECGRSlags value, with no account, address or bind
        // filter. If several rows share the flag, executeSingle returns just one of them, and null
        // if none match.
        EcgResultSql ecgResultSql = new Select()
                .from(EcgResultSql.class)
                .where("ECGRSlags=?", flag)
                .executeSingle();

        return ecgResultSql;
    }

    public List<EcgResultSql> getEcgResult(String strDate) {
        List<EcgResultSql> result;
        updateBleInfo("getEcgResult", mContext);
        if (isConnected && !isBinder) {
            result = new Select().from(EcgResultSql.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("states=?", "1")
                    .where("Dates=?", strDate)
                    .orderBy("id DESC")
                    .execute();

        } else {
            result = new Select().from(EcgResultSql.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("states=?", "1")
                    .where("Dates=?", strDate)
                    .orderBy("id DESC")
                    .execute();
        }
        return result;
    }


    public List<EcgResultSql> getEcgResult() {
        List<EcgResultSql> result;
        updateBleInfo("EcgResultSql", mContext);
        // Reads every ECG record for the device or account, for any date or state. It then sorts
        // them with EcgResultSql's own ordering instead of an SQL ORDER BY.
        if (isConnected && !isBinder) {
            result = new Select().from(EcgResultSql.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .execute();
        } else {
            result = new Select().from(EcgResultSql.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .execute();
        }
        if (null != result && !result.isEmpty()) {
            Collections.sort(result);
        }
        return result;
    }

    public List<EcgResultSql> getEcgResultWithConnect(String type) {
        Callable<List<EcgResultSql>> call = new Callable<List<EcgResultSql>>() {
            @Override
            public List<EcgResultSql> call() throws Exception {
                List<EcgResultSql> result;
                Logger.t(TAG).d("<ECG-ID> 数据库查询 address = " + mac + ", Account = " + account + ",type = " + type);
                // Filters by the cached mac and account together, plus type, with no isBinds
                // condition and no routing check. Only rows tagged with exactly this device and
                // account pair are returned.
                result = new Select().from(EcgResultSql.class)
                        .where("BluetoothAddresss=?", mac)
                        .where("Accounts=?", account)
                        .where("types=?", type)
                        .execute();
                if (null != result && !result.isEmpty()) {
                    Collections.sort(result);
                }
                return result;
            }
        };
        Future<List<EcgResultSql>> submit = mExecutorService.submit(call);

        try {
            return submit.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<EcgResultSql> getEcgResultTime(String type) {
        updateBleInfo("getEcgResultTime", mContext);
        Callable<List<EcgResultSql>> call = new Callable<List<EcgResultSql>>() {
            @Override
            public List<EcgResultSql> call() throws Exception {
                List<EcgResultSql> result;
                // Routed like the other readers but filtered by type instead of date. The sort
                // runs on the pool thread before the result is handed back.
                if (isConnected && !isBinder) {
                    result = new Select().from(EcgResultSql.class)
                            .where("BluetoothAddresss=?", mac)
                            .where("isBinds=?", false)
                            .where("types=?", type)
                            .execute();
                } else {
                    result = new Select().from(EcgResultSql.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("types=?", type)
                            .execute();
                }
                if (null != result && !result.isEmpty()) {
                    Collections.sort(result);
                }
                return result;
            }
        };
        Future<List<EcgResultSql>> submit = mExecutorService.submit(call);

        try {
            return submit.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }


    //gson 相关
    static Gson gson = null;

    public static LoginBean getLogin() {
        // Returns one LoginBean row, or null when the table is empty. There is no filter, so with
        // several rows the database decides which one is returned.
        return new Select().from(LoginBean.class).executeSingle();
    }

    ///运动相关 Head
    public List<SportModelHeadBean> getSportModelHead() {
        updateBleInfo("SportModelHeadBean", mContext);
        List<SportModelHeadBean> execute;
        if (isConnected && !isBinder) {
            execute = new Select().from(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .execute();
        }
        // Sorting happens before hidden heads are removed. Removal goes through the iterator,
        // because removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        if (null != execute && !execute.isEmpty()) {
            Collections.sort(execute);
        }
        if (null != execute) {
            Iterator<SportModelHeadBean> iterator = execute.iterator();
            while (iterator.hasNext()) {
                SportModelHeadBean sport = iterator.next();
                // Heads marked by hideSportModelHead stay in the database but are dropped here, so
                // they never reach the list view.
                if (sport.getIsHide() == 1) {
                    iterator.remove();
                }
            }
        }
        return execute;
    }

    public SportModelHeadBean getSportModelHead(int crcs) {
        updateBleInfo("getSportModelHead", mContext);
        SportModelHeadBean sportModelHeadBean = null;
        // Looks up one head by its crcs value within the current device or account. The result is
        // null when no head has that value.
        if (isConnected && !isBinder) {
            sportModelHeadBean = new Select().from(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", crcs)
                    .executeSingle();
        } else {


            sportModelHeadBean = new Select().from(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", crcs)
                    .executeSingle();
        }
        return sportModelHeadBean;
    }


    public void delectSportModelHead(int crc) {
        updateBleInfo("delectSportModelHead", mContext);
        // Deletes the head row itself, unlike hideSportModelHead, which keeps the row and marks it
        // hidden. Origin rows with the same crc value are left as they are.
        if (isConnected && !isBinder) {
            new Delete().from(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", crc)
                    .execute();
        } else {


            new Delete().from(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", crc)
                    .execute();
        }
    }

    public void hideSportModelHead(int crc) {
        updateBleInfo("hideSportModelHead", mContext);
        // Precondition: a head with this crc exists on the chosen branch, since the single result
        // is used directly. Setting isHide to 1 and saving is what makes getSportModelHead() drop
        // the head.
        if (isConnected && !isBinder) {
            SportModelHeadBean sportModelHeadBean = new Select().from(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", crc)
                    .executeSingle();
            sportModelHeadBean.setIsHide(1);
            sportModelHeadBean.save();

        } else {


            SportModelHeadBean sportModelHeadBean = new Select().from(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", crc)
                    .executeSingle();
            sportModelHeadBean.setIsHide(1);
            sportModelHeadBean.save();
        }

    }

    ///origin
    public List<SportModelOriginBean> getSportModelOrigin() {
        updateBleInfo("SportModelOriginBean", mContext);
        List<SportModelOriginBean> execute;
        // Returns all origin records for the device or account, unsorted, with no hidden check.
        // The head list, by contrast, is sorted and filtered.
        if (isConnected && !isBinder) {
            execute = new Select().from(SportModelOriginBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .execute();
        } else {

            execute = new Select().from(SportModelOriginBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .execute();
        }
        return execute;
    }

    public List<SportModelOriginBean> getSportModelOrigin(int crc) {

        updateBleInfo("getSportModelOrigin", mContext);
        List<SportModelOriginBean> sportModelOriginBeans;
        // Loads the origin rows that share one head's crcs value, on the same routing as
        // getSportModelHead(int).
        if (isConnected && !isBinder) {
            sportModelOriginBeans = new Select().from(SportModelOriginBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", crc)
                    .execute();
        } else {


            sportModelOriginBeans = new Select().from(SportModelOriginBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", crc)
                    .execute();
        }
        return sportModelOriginBeans;
    }


    public static void clearTodaydata() {
        // Deletes today's rows from each listed table for every account and address, bound or not.
        // Today's date string comes from DateUtil.getToday. No cached state or context is used.
        String today = DateUtil.getToday();
        //只清除当天的历史数据
        new Delete().from(SportBean.class)
                .where("Dates=?", today)
                .execute();

        new Delete().from(OriginalDailyBean.class)
                .where("Dates=?", today)
                .execute();

        new Delete().from(HalfHourRate.class)
                .where("Dates=?", today)
                .execute();

        new Delete().from(DateVersionRead.class)
                .where("Dates=?", today)
                .execute();
        new Delete().from(DateVersionReadAgain.class)
                .where("Dates=?", today)
                .execute();

        new Delete().from(BPBean.class)
                .where("Dates=?", today)
                .execute();

        new Delete().from(DrinkBean.class)
                .where("Dates=?", today)
                .execute();

        new Delete().from(SpohOriginalDailyBean.class)
                .where("Dates=?", today)
                .execute();
        new Delete().from(HRVBean.class)
                .where("Dates=?", today)
                .execute();
    }


    public static void clearAllUnBinder() {
        //只清除未绑定的历史数据
        new Delete().from(SportBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(OriginalDailyBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(HalfHourRate.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(DateVersionRead.class)
                .where("isBinds=?", false)
                .execute();
        new Delete().from(DateVersionReadAgain.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(SleepBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(BPBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(DrinkBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(SpohOriginalDailyBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(SportModelHeadBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(SportModelOriginBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(HRVBean.class)
                .where("isBinds=?", false)
                .execute();
        new Delete().from(EcgResultSql.class)
                .where("isBinds=?", false)
                .execute();
        new Delete().from(SleepInfoBean.class)
                .where("isBinds=?", false)
                .execute();

        new Delete().from(RateFiveThirtyBeanNew.class)
                .where("isBinds=?", false)
                .execute();
        new Delete().from(TemptureBean.class)
                .where("isBinds=?", false)
                .execute();
    }

    //清空所有数据
    public static void clearAllData() {
        // Empties each listed table with no filter. It then clears the weather_json preference,
        // which needs mContext, so getInstance must have run.
        new Delete().from(SportBean.class).execute();

        new Delete().from(DateVersionRead.class)
                .execute();
        new Delete().from(DateVersionReadAgain.class).execute();
        new Delete().from(DateVersionDown.class)
                .execute();

        new Delete().from(OriginalDailyBean.class).execute();

        new Delete().from(HalfHourRate.class).execute();

        new Delete().from(BPBean.class).execute();

        new Delete().from(DrinkBean.class).execute();

        new Delete().from(SleepBean.class).execute();

        new Delete().from(SleepInfoBean.class).execute();

        new Delete().from(MultiAlarmBean.class).execute();


        new Delete().from(SPBean.class).execute();

        new Delete().from(SpohOriginalDailyBean.class).execute();


        new Delete().from(LocationPoint.class).execute();

        new Delete().from(SportModelHeadBean.class).execute();

        new Delete().from(SportModelOriginBean.class).execute();

        new Delete().from(SportModelVcsBean.class).execute();

        new Delete().from(GpsVcsBean.class).execute();


        new Delete().from(Travel.class).execute();

        new Delete().from(LocationPoint.class).execute();

        new Delete().from(HRVBean.class).execute();

        new Delete().from(EcgResultSql.class).execute();
        new Delete().from(BatterManagerBean.class).execute();
        new Delete().from(PttDataBean.class).execute();

        new Delete().from(RateFiveThirtyBeanNew.class).execute();
        new Delete().from(TemptureBean.class).execute();

        SpUtil.saveString(mContext, "weather_json", "");
    }


    public static void clearAllDataCurrentAccount() {
        // Deletes every row of the cached account, bound or not, from each listed table. It relies
        // on updateAccount having loaded the account to remove.
        new Delete().from(SportBean.class)
                .where("Accounts=?", account)
                .execute();
        new Delete().from(DateVersionRead.class)
                .where("Accounts=?", account)
                .execute();
        new Delete().from(DateVersionReadAgain.class)
                .where("Accounts=?", account)
                .execute();
        new Delete().from(DateVersionDown.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(OriginalDailyBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(HalfHourRate.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(BPBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(DrinkBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(SleepBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(SleepInfoBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(SPBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(SpohOriginalDailyBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(SportModelHeadBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(SportModelOriginBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(SportModelVcsBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(GpsVcsBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(Travel.class)
                .where("Accounts=?", account)
                .execute();


        new Delete().from(HRVBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(EcgResultSql.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(PttDataBean.class)
                .where("Accounts=?", account)
                .execute();

        new Delete().from(RateFiveThirtyBeanNew.class)
                .where("Accounts=?", account)
                .execute();
        new Delete().from(TemptureBean.class)
                .where("Accounts=?", account)
                .execute();

    }


    /**
     * 清除该设备地址已存储的读取版本记录
     */
    public static void updateSuccessClearReadVersion(String mac) {
        // The mac parameter hides the static cached mac. Both read-version tables are cleared for
        // the given address only, across all accounts.
        new Delete().from(DateVersionRead.class)
                .where("BluetoothAddresss=?", mac)
                .execute();
        new Delete().from(DateVersionReadAgain.class)
                .where("BluetoothAddresss=?", mac)
                .execute();

    }

    /**
     * 保存用户信息
     */
    public static void saveUserBean(Context context, UserBean userBean) {
        // Built on first use and shared with getUserbean. The exclusion keeps final, transient and
        // static fields out of the JSON in both directions.
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gson = gsonBuilder.create();
        }
        // The tourist flag goes into a local here, so the static isTourist is not changed. The
        // JSON is stored under either the tourist key or the logged-in key, and getUserbean reads
        // the key that matches the same flag.
        boolean isTourist = SpUtil.getBoolean(context, "account_is_tourist", false);
        String json = gson.toJson(userBean);
        Logger.t(TAG).i("保存用户 jsonStr=" + json);
        if (isTourist) {
            SpUtil.saveString(context, "account_gson_tourist", json);
        } else {
            SpUtil.saveString(context, "account_gson_someone", json);
        }
    }

    /**
     * 获取用户账户
     */
    public static UserBean getUserbean(Context context) {

        // never_login_in defaults to true. A missing preference therefore returns null before any
        // JSON is read or Gson is built.
        boolean neverLogin = SpUtil.getBoolean(context, "never_login_in", true);
        if (neverLogin) {
            //没有插入Bean,返回空
            return null;
        }
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gson = gsonBuilder.create();
        }
        UserBean userBean = null;
        // Unlike saveUserBean, this refreshes the static isTourist as a side effect. It leaves the
        // static account unchanged.
        isTourist = SpUtil.getBoolean(context.getApplicationContext(), "account_is_tourist", false);
        if (isTourist) {
            String touristStr = SpUtil.getString(context, "account_gson_tourist", "");
            Logger.t(TAG).i("获取游客用户 touristStr=" + touristStr);
            userBean = gson.fromJson(touristStr, UserBean.class);
        } else {
            String someOneStr = SpUtil.getString(context, "account_gson_someone", "");
            Logger.t(TAG).i("获取登录用户 someOneStr=" + someOneStr);
            userBean = gson.fromJson(someOneStr, UserBean.class);
        }
        return userBean;
    }

    public List<MultiAlarmBean> getMultiAlarmListbyMac() {
        // The address is read from preferences on each call, not from the cached mac. Alarms
        // follow the last connected device even if updateMac has not run.
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        List<MultiAlarmBean> execute = new Select().from(MultiAlarmBean.class)
                .where("BluetoothAddresss=?", address)
                .execute();
        return execute;
    }


    public MultiAlarmBean getMultiAlarmbyId(int alarmId) {
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        // Matches both the address and alarmIds. executeSingle returns null when that pair has no
        // row.
        MultiAlarmBean execute = new Select().from(MultiAlarmBean.class)
                .where("BluetoothAddresss=?", address)
                .where("alarmIds=?", alarmId)
                .executeSingle();
        return execute;
    }

    public List<MultiAlarmBean> getMultiAlarmListAll() {

        // Returns every alarm across all devices, grouped by address through the ascending sort.
        List<MultiAlarmBean> execute = new Select().from(MultiAlarmBean.class)
                .orderBy("BluetoothAddresss ASC")
                .execute();

        return execute;
    }


    public List<SpohOriginalDailyBean> getSpohHistoryListAll() {

        // Returns every SpO2 row with no filter at all, across accounts, devices and bind states.
        List<SpohOriginalDailyBean> execute = new Select().from(SpohOriginalDailyBean.class)
                .execute();

        return execute;
    }


    public void clearMultiAlarmById(int alarmId) {
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        // Deletes by the same address and alarm id pair that getMultiAlarmbyId reads.
        new Delete().from(MultiAlarmBean.class)
                .where("BluetoothAddresss=?", address)
                .where("alarmIds=?", alarmId)
                .execute();
    }

    public void clearAllMultiAlarm() {
        // Clears only the alarms of the last connected address; alarms stored for other devices
        // stay.
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        new Delete().from(MultiAlarmBean.class)
                .where("BluetoothAddresss=?", address)
                .execute();
    }


    public WomenBean getWomen() {
        // The account is read from preferences into a local that hides the static account, so this
        // works even if updateAccount has not run. The record is looked up per account only, with
        // no device or bind filter.
        String account = SpUtil.getString(mContext, "info_account_name", "");
        Logger.t(TAG).i("getWomen account=" + account);
        WomenBean execute = new Select().from(WomenBean.class)
                .where("Accounts=?", account)
                .executeSingle();
        return execute;
    }

    public List<CalendarDataBean> getCalendarData() {
        // Unlike getWomen, this uses the cached account, so it depends on updateAccount having
        // run.
        List<CalendarDataBean> execute = new Select().from(CalendarDataBean.class)
                .where("Accounts=?", account)
                .execute();
        return execute;
    }

    public List<WeatherBean> getWeatherList() {
        List<WeatherBean> execute = new Select().from(WeatherBean.class)
                .execute();
        return execute;
    }


    public List<WeatherBean> getWeatherListByGps(String gps) {
        // Weather rows are keyed by the locationGpss string, and it must match exactly.
        // clearWeatherList deletes by the same key.
        List<WeatherBean> execute = new Select().from(WeatherBean.class)
                .where("locationGpss=?", gps)
                .execute();
        return execute;
    }

    public void clearWeatherList(String gps) {
        new Delete().from(WeatherBean.class)
                .where("locationGpss=?", gps)
                .execute();

    }

    public CalendarDataBean getCalendarDataBydate(String date) {
        // Looks up one calendar row for the cached account and date. executeSingle returns null
        // when that day has no row.
        CalendarDataBean execute = new Select().from(CalendarDataBean.class)
                .where("Accounts=?", account)
                .where("Dates=?", date)
                .executeSingle();
        return execute;
    }

    public List<OriginalDailyBean> getListOriginaArr(String day, String mAccounts, String mMacs, boolean isBinded) {
        // Every filter comes from the arguments and the cached routing state is ignored. The
        // caller chooses the account, the address and the bind flag together.
        List<OriginalDailyBean> listOrdi = new Select().from(OriginalDailyBean.class)
                .where("Dates=?", day)
                .where("Accounts=?", mAccounts)
                .where("BluetoothAddresss=?", mMacs)
                .where("isBinds=?", isBinded)
                .execute();

        return listOrdi;
    }


    public static DrinkBean getDrink(String date) {
        // Static, and it filters by the date plus a fixed account literal, not the cached account.
        DrinkBean drinkBean = new Select().from(DrinkBean.class)
                .where("Dates=?", date)
                .where("Accounts=?", "timaimee")
                .executeSingle();
        return drinkBean;
    }


    public static void saveSport(int step, UserBean user) {
        // Returns without saving when there is no user or the account is empty, so every saved
        // SportBean carries an account.
        if (null==user||TextUtils.isEmpty(user.getAccount())){
            return;
        }
        TimeBean timeBean = new TimeBean(TimeBean.getSysYear(), TimeBean.getSysMonth(), TimeBean.getSysDay());
        // The binder flag and the address are read from preferences here, not from the cached
        // fields. The new row is tagged with the current state even if the update methods have not
        // run.
        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        String bluetoothAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        String accout = user.getAccount();
        double stature = BaseUtil.getFloatValue(user.getStature());
        boolean new_km_or_mi = SpUtil.getBoolean(mContext, "km_is_new", false);//使用新的卡路里计算公式
        boolean modelSport = SpUtil.getBoolean(mContext, "fuction_sport_model", false);//运动模式
        double kcal;
        double mTotalKm;
        // Calories and distance are derived from the step count and the user's stature. The
        // km_is_new flag decides which calorie formula getKcal1 applies.
        kcal = SportUtil.getKcal1(step, stature, new_km_or_mi);
        mTotalKm = SportUtil.getDistance3(step, stature);
        SportBean sportBean = new SportBean(accout, timeBean, step, kcal, mTotalKm, bluetoothAddress, isBinder);
        // The TimeBean is saved first, so it already has a row id when the sport row that refers
        // to it is written.
        timeBean.save();
        sportBean.save();
    }

    public static void saveSportFormSportModel(int step, int cal, int dis, UserBean user) {

        if (null==user||TextUtils.isEmpty(user.getAccount())){
            return;
        }

        // Same guard, today's date, fresh preference tagging and save order as saveSport. Calories
        // and distance come from the raw values passed in, not from stature.
        TimeBean timeBean = new TimeBean(TimeBean.getSysYear(), TimeBean.getSysMonth(), TimeBean.getSysDay());
        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        String bluetoothAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        String accout = user.getAccount();
        // Divides the raw values to get calories and distance. Example: cal 1234 gives 1234 /
        // 10.0 = "123.4", kept to one decimal, and dis 2567 gives 2567 / 1000.0 = "2.567", kept
        // to three decimals.
        double kcal = BigDecimalUtil.getDownDouble(cal / 10.0 + "", 1);
        double mTotalKm = BigDecimalUtil.getDownDouble(dis / 1000.0 + "", 3);
        SportBean sportBean = new SportBean(accout, timeBean, step, kcal, mTotalKm, bluetoothAddress, isBinder);
        timeBean.save();
        sportBean.save();
    }
}
