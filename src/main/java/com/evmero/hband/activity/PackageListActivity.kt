/*
 * Builds the list of installed non-system apps for a settings screen, with each app marked as
 * selected or not. initData sets up the header and views, binds the adapter to mPackageDataList,
 * and then calls updateList. updateList scans the installed packages on a pooled background thread
 * and skips every package that addBefore returns. The finished list is posted back to the main
 * thread, which replaces the shared list's contents and refreshes the adapter. initList must run
 * before updateList, because the posted main-thread block uses the lateinit adapter.
 */
package com.evmero.hband.activity

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import com.orhanobut.logger.Logger
import com.evmero.hband.R
import com.evmero.hband.adapter.PackageListAdapter
import com.evmero.hband.ble.readmanager.DeviceFunctionHandler
import com.evmero.hband.modle.PackageBean
import com.evmero.hband.util.SpUtil
import com.evmero.hband.util.thread.HBThreadPools

class PackageListActivity : BaseActivity() {

    val TAG = "PackageListActivity"

    var mListView: ListView? = null

    var mProgressBar: ProgressBar? = null

    /**
     * This is the adapter's backing list, and the shown code changes it only inside updateList's
     * main-thread block.
     */
    val mPackageDataList: ArrayList<PackageBean> by lazy { arrayListOf<PackageBean>() }

    lateinit var packageAdatpter: PackageListAdapter

    /**
     * Holds the activity itself and is used to inflate the layout and to read the saved selection.
     */
    var mContext: Context = this


    override fun initVew(): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_package_list, null)
        return inflate
    }

    override fun initData() {
        Logger.t(TAG).i("initData")
        this.initHeadView(getString(R.string.msg_setting_other))
        mListView = findViewById(R.id.package_listview)
        mProgressBar = findViewById(R.id.package_progressbar)
        // The order matters: the adapter is created here before updateList, whose posted block
        // calls notifyDataSetChanged on it.
        initList()
        updateList()
    }

    private fun initList() {
        Logger.t(TAG).i("initList")
        packageAdatpter = PackageListAdapter(mPackageDataList, this)
        mListView?.adapter = packageAdatpter
        // The list is still empty at this point, so the screen shows no rows until the background
        // scan posts its result.
        packageAdatpter.notifyDataSetChanged()
    }

    private fun updateList() {
        // The progress bar stays visible while the scan runs and is hidden again in the
        // main-thread block once the results are posted.
        mProgressBar?.visibility = View.VISIBLE
        HBThreadPools.getInstance().execute {
            val packageManager =
                packageManager
            val installedApplications: List<ApplicationInfo> =
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            // A package counts as selected when its name is one of the comma-separated entries of
            // this stored string, so the empty default selects nothing.
            val selected = SpUtil.getString(mContext, "notify_other_app", "").split(",")
            // Packages in this list are left out of the result entirely, whether or not the stored
            // string selects them.
            val add = addBefore()
            // Results collect in a local list owned by the worker thread, so the adapter's list is
            // not touched off the main thread.
            val loaded = ArrayList<PackageBean>()
            for (app in installedApplications) {
                val packageName = app.packageName
                if (add.contains(packageName)) continue
                try {
                    val label = packageManager.getApplicationLabel(app)
                    val icon = packageManager.getApplicationIcon(app)
                    // System apps are dropped, so only apps without FLAG_SYSTEM reach the list.
                    val isSysApp = (app.flags and ApplicationInfo.FLAG_SYSTEM) == 1

                    if (!isSysApp) {
                        // This is an exact match against the split entries: for example, the
                        // stored string "a.b,c.d" selects package "c.d" but not "c".
                        val isContain = selected.contains(packageName)
                        val packageBean =
                            PackageBean(label.toString(), packageName, icon, isContain)
                        loaded.add(packageBean)
                    }
                } catch (e: Exception) {
                    // A package whose label or icon cannot be read is skipped, and the scan
                    // continues with the next one.
                    e.printStackTrace()
                }
            }

            // The progress bar and adapter are updated on the main thread once the whole loop has
            // finished. The list is replaced there, so a repeated call does not append duplicates.
            Handler(Looper.getMainLooper()).post {
                mProgressBar?.visibility = View.GONE
                mPackageDataList.clear()
                mPackageDataList.addAll(loaded)
                packageAdatpter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 添加之前不显示的app,这里add到这里的app分别对应功能
     */
    private fun addBefore(): ArrayList<String> {
        // Each key found in DeviceFunctionHandler.supportApp adds its fixed group of package
        // names, and a missing key adds nothing, so with an empty supportApp only the app's own
        // package is excluded.
        val add = ArrayList<String>()
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_phonecall")) {
            add.add("com.android.phone")
            add.add("com.android.incallui")
            add.add("com.android.server.telecom")

            add.add("com.android.mms")
            add.add("com.android.contacts")

        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_qq")) {
            add.add("com.tencent.mobileqq")
            add.add("com.tencent.mobileqqi")
            add.add("com.tencent.qqlite")
        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_wechat")) {
            add.add("com.tencent.mm")
            add.add("com.tencent.wework")
        }

        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_facebook")) {
            add.add("com.facebook.katana")
        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_messenger")) {
            add.add("com.facebook.orca")
        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_twitter")) {
            add.add("com.twitter.android")
        }

        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_linkedin")) {
            add.add("com.linkedin.android")
        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_whatsapp")) {
            add.add("com.whatsapp")
        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_line")) {
            add.add("jp.naver.line.android")
        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_instagram")) {
            add.add("com.instagram.android")
        }
        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_snapchat")) {
            add.add("com.snapchat.android")
        }

        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_skype")) {
            add.add("com.skype.raider")
            add.add("com.skype.polaris")
            add.add("com.skype.rover")
            add.add("com.microsoft.office.lync")
        }

        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_gmail")) {
            add.add("com.google.android.gm")
        }

        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_dingding")) {
            add.add("com.alibaba.android.rimet")
        }

        if (DeviceFunctionHandler.supportApp.contains("msg_is_support_tiktok")) {
            add.add("com.ss.android.ugc.aweme")
            add.add("com.zhiliaoapp.musically")
            add.add("com.ss.android.ugc.aweme.lite")
        }
        // The app's own package is always excluded, whatever functions are supported.
        add.add(application.packageName)

        return add

    }
}
