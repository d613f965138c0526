/*
 * Shows one row per PackageBean with its icon, app name and an on/off toggle, and keeps the
 * toggles in step with a stored list of package names. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, then binds the bean at that position. A toggle click first
 * updates the bean's isSelect in the shared list, so later rebinds show the new state. It then
 * calls saveNotifiactionState, which rewrites the comma-terminated name list saved under
 * "notify_other_app".
 */
package com.evmero.hband.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import com.orhanobut.logger.Logger
import com.evmero.hband.R
import com.evmero.hband.modle.PackageBean
import com.evmero.hband.util.SpUtil

class PackageListAdapter(
    var mPackageDataList: List<PackageBean>,
    var mContext: Context
) : BaseAdapter() {
    val TAG = PackageListAdapter::class.java.getSimpleName()
    /**
     * Set only when a new row must be inflated, so it stays null until the first getView call that
     * gets no recycled view.
     */
    var layoutInflater: LayoutInflater? = null
    override fun getItem(position: Int): Any {
        return mPackageDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mPackageDataList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertViewV = convertView
        val holder: ViewHolder
        if (convertViewV == null) {
            //初始化列表项的View
            layoutInflater = LayoutInflater.from(mContext) //获得LayoutInflater，用来填充布局
            convertViewV =
                layoutInflater?.inflate(R.layout.item_package_toggle, null) //拿到初始化的View
            holder = ViewHolder(
                convertViewV
            )
            // The holder goes into the tag so that a recycled row, handed back later as
            // convertView, skips the findViewById lookups.
            convertViewV?.tag = holder
        } else {
            holder = convertViewV.getTag() as ViewHolder
        }
        val appInfo = mPackageDataList[position]
        holder.getPackageImg()?.setImageDrawable(appInfo.imageId)
        holder.getPackageName()?.setText(appInfo.appName)
        holder.getPackageIsOpen()?.setChecked(appInfo.isSelect)
        // A new listener is set on every bind, so a recycled toggle writes to the bean and package
        // of the row it now shows, not the one it showed before.
        holder.getPackageIsOpen()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val toggleButton = v as ToggleButton
                Logger.t(TAG).i("setOnClickListener v0:" + toggleButton.isChecked)
                mPackageDataList[position].isSelect = toggleButton.isChecked
                saveNotifiactionState(appInfo.packageName, toggleButton.isChecked)
            }
        })
        return convertViewV as View
    }

    private class ViewHolder(view: View?) {
        private var packageImg: ImageView? = null
        private var packageName: TextView? = null
        private var packageIsOpen: ToggleButton? = null

        init {
            packageImg = view?.findViewById(R.id.package_img)
            packageName = view?.findViewById(R.id.package_name)
            packageIsOpen = view?.findViewById(R.id.package_open)
        }

        fun getPackageImg(): ImageView? {
            return packageImg
        }

        fun setPackageImg(packageImg: ImageView?) {
            this.packageImg = packageImg
        }

        fun getPackageName(): TextView? {
            return packageName
        }

        fun setPackageName(packageName: TextView?) {
            this.packageName = packageName
        }

        fun getPackageIsOpen(): ToggleButton? {
            return packageIsOpen
        }

        fun setPackageIsOpen(packageIsOpen: ToggleButton?) {
            this.packageIsOpen = packageIsOpen
        }
    }


    //保存指定应用的通知开关状态
    private fun saveNotifiactionState(packageName: String, isSelect: Boolean) {
        // The stored list ends every name with a comma, e.g. "a.b,c.d,", so split yields "a.b",
        // "c.d" and a trailing empty string; an empty store splits to a single empty string and
        // matches no name.
        val packagelist: String = SpUtil.getString(mContext, "notify_other_app", "")
        val packageNames = packagelist.split(",")
        val packageStr = "$packageName,"
        if (isSelect) {
            // Matches whole names only, so "x.a.b" is not taken for "a.b", and a name already
            // present is not appended twice. Example: "a.b," plus c.d gives "a.b,c.d,".
            if (!packageNames.contains(packageName)) {
                var packages: StringBuffer = StringBuffer(packagelist)
                packages.append(packageStr) //拼上需要添加的包名
                SpUtil.saveString(mContext, "notify_other_app", packages.toString())
            }
        } else {
            // Switching off a name that is not stored writes nothing.
            if (packageNames.contains(packageName)) {
                // Removing "a.b," from "a.b,c.d," leaves "c.d,", which keeps the trailing-comma
                // format; an entry that only contains the name, such as "x.a.b,", stays.
                val finalPackage: String = packageNames.filter { it.isNotEmpty() && it != packageName }.joinToString("") { "$it," } //将不需要的包名替换为空字符串
                SpUtil.saveString(mContext, "notify_other_app", finalPackage)
            }
        }
    }
}
