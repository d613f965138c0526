/*
 * Shows a selectable list of app languages, with a follow-system entry first, and applies the
 * user's choice. initData reads the saved choice from SpUtil preferences, fills mLanguageList and
 * then builds adapter rows, marking one as checked. A tap stores the new choice and updates the
 * locale. It also pushes the language to a connected device when the connection flag is set, then
 * restarts this activity without animation so its texts are reloaded. Leaving by the header back
 * button or the system back key opens MainActivity in a fresh task.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.adapter.LanguageAdapter;
import com.evmero.hband.ble.readmanager.BatteryHandler;
import com.evmero.hband.modle.ELanguage;
import com.evmero.hband.modle.LanguageForAdapter;
import com.evmero.hband.util.LocaleUtils;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    private static final String TAG_UMENT = "语言界面";
    private final static String TAG = LanguageActivity.class.getSimpleName();
    @BindView(R.id.language_style_list)
    ListView languageListView;
    LanguageAdapter languageAdapter;
    List<LanguageForAdapter> mLanguageAdapterList;
    private Context mContext = this;
    /**
     * Saved language code, compared against each entry's getLowStr when the follow-system flag is
     * off; initData replaces this initial value.
     */
    private String lanuage = "sys";
    List<ELanguage> mLanguageList = new ArrayList<>();
    @BindString(R.string.ai_change_language)
    String mStrHeadTitle;
    /**
     * Index of the checked row; initList selects it only when it is above 10.
     */
    int smoothScrollToPosition = 0;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_language, null);
    }

    @Override
    public void initData() {

        initHeadView(mStrHeadTitle);
        String language = Locale.getDefault().getLanguage();
        // Falls back to the device locale's language code when nothing has been saved under
        // language_str.
        this.lanuage = SpUtil.getString(mContext, "language_str", language);

        // Order matters: getAdapter, reached through initList, walks mLanguageList, so the list
        // must be filled first.
        initLanguage();
        initList();
    }


    private void initLanguage() {
        // Insertion order is the on-screen order and fixes the indices used for scrolling: SYS is
        // 0, FR is 10 and SK is 17, with 18 entries in all. The method appends, so calling it
        // twice would duplicate every entry.
        mLanguageList.add(ELanguage.SYS);
        mLanguageList.add(ELanguage.ZH);
        mLanguageList.add(ELanguage.ZH_HANT);
        mLanguageList.add(ELanguage.EN);
        mLanguageList.add(ELanguage.JA);
        mLanguageList.add(ELanguage.KO);

        mLanguageList.add(ELanguage.DE);
        mLanguageList.add(ELanguage.RU);
        mLanguageList.add(ELanguage.ES);
        mLanguageList.add(ELanguage.IT);
        mLanguageList.add(ELanguage.FR);
        mLanguageList.add(ELanguage.VI);
        mLanguageList.add(ELanguage.PT);
        mLanguageList.add(ELanguage.PL);
        mLanguageList.add(ELanguage.TR);
        mLanguageList.add(ELanguage.CS);
        mLanguageList.add(ELanguage.HU);
        mLanguageList.add(ELanguage.SK);
    }


    private void initList() {
        getAdapter();
        languageListView.setAdapter(languageAdapter);
        languageListView.setOnItemClickListener(this);
        Logger.t(TAG).i("smoothScrollToPosition=" + smoothScrollToPosition);
        // With 18 rows, a checked entry at index 11 or higher, from VI onward, is selected so it
        // appears on screen. For example, HU at 16 triggers setSelection(16), while FR at 10
        // leaves the list at the top.
        if (smoothScrollToPosition > 10)
            languageListView.setSelection(smoothScrollToPosition);
    }

    private void getAdapter() {
        mLanguageAdapterList = new ArrayList<>();
        // Defaults to true, so when nothing is saved the follow-system row is checked whatever
        // language_str holds.
        boolean isLanguageIsSys = SpUtil.getBoolean(mContext, "language_is_sys", true);
        for (int i = 0; i < mLanguageList.size(); i++) {
            ELanguage eLanguage = mLanguageList.get(i);
            String str = eLanguage.getLowStr();
            if(isLanguageIsSys){
                if (eLanguage == ELanguage.SYS) {
                    smoothScrollToPosition = i;
                    LanguageForAdapter languageForAdapter = new LanguageForAdapter(eLanguage, getLanguageStr(eLanguage), true);
                    mLanguageAdapterList.add(languageForAdapter);
                } else {
                    LanguageForAdapter languageForAdapter = new LanguageForAdapter(eLanguage, getLanguageStr(eLanguage), false);
                    mLanguageAdapterList.add(languageForAdapter);
                }
            }else {
                // The row whose code equals the saved one is checked. If none matches, no row is
                // checked and the index stays 0.
                if (str.equals(lanuage)) {
                    smoothScrollToPosition = i;
                    LanguageForAdapter languageForAdapter = new LanguageForAdapter(eLanguage, getLanguageStr(eLanguage), true);
                    mLanguageAdapterList.add(languageForAdapter);
                } else {
                    LanguageForAdapter languageForAdapter = new LanguageForAdapter(eLanguage, getLanguageStr(eLanguage), false);
                    mLanguageAdapterList.add(languageForAdapter);
                }
            }
        }
        // The adapter wraps this fresh row list; onItemClick later updates these same row objects
        // in place.
        languageAdapter = new LanguageAdapter(mContext, mLanguageAdapterList);
    }


    private String getLanguageStr(ELanguage languageParam) {
        // Maps each entry to its display label from resources, so labels follow the current
        // locale; any unlisted value gets the follow-system label.
        switch (languageParam) {
            case ZH:
                return mContext.getResources().getString(R.string.ai_zh_hans);
            case ZH_HANT:
                return mContext.getResources().getString(R.string.ai_zh_hant);
            case EN:
                return mContext.getResources().getString(R.string.ai_en);
            case DE:
                return mContext.getResources().getString(R.string.ai_de);
            case IT:
                return mContext.getResources().getString(R.string.ai_it);
            case FR:
                return mContext.getResources().getString(R.string.ai_fr);
            case KO:
                return mContext.getResources().getString(R.string.ai_ko);
            case JA:
                return mContext.getResources().getString(R.string.ai_ja);
            case SYS:
                return mContext.getResources().getString(R.string.ai_follow_system);
            case ES:
                return mContext.getResources().getString(R.string.ai_es);
            case RU:
                return mContext.getResources().getString(R.string.ai_ru);
            case VI:
                return mContext.getResources().getString(R.string.ai_vi);
            case PT:
                return mContext.getResources().getString(R.string.ai_pt);
            case PL:
                return mContext.getResources().getString(R.string.ai_pl);
            case TR:
                return mContext.getResources().getString(R.string.ai_tr);
            case CS:
                return mContext.getResources().getString(R.string.ai_cs);
            case HU:
                return mContext.getResources().getString(R.string.ai_hu);
            case SK:
                return mContext.getResources().getString(R.string.ai_sk);
            default:
                return mContext.getResources().getString(R.string.ai_follow_system);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the language each time the screen returns to the foreground.
        LocaleUtils.updateLocale(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        smoothScrollToPosition = position;
        // Checks only the tapped row and unchecks the rest. selectLanguage runs for the tapped row
        // inside the loop, before the list is redrawn.
        for (int i = 0; i < mLanguageAdapterList.size(); i++) {
            LanguageForAdapter languageForAdapter = mLanguageAdapterList.get(i);
            if (i == position) {
                languageForAdapter.setCheck(true);
                selectLanguage(languageForAdapter);
            } else {
                languageForAdapter.setCheck(false);
            }
        }
        languageAdapter.notifyDataSetChanged();
        // Restarting recreates the screen so its views and strings load again under the new
        // locale.
        restartAct();
    }

    private void selectLanguage(LanguageForAdapter languageForAdapter) {
        String language = "";
        ELanguage languageU = languageForAdapter.geteLanguage();
        // Choosing SYS stores the flag and copies the language kept under language_str_sys into
        // language_str, or an empty string when that key is unset.
        if (languageU == ELanguage.SYS) {
            SpUtil.saveBoolean(mContext, "language_is_sys", true);
            String sysLanguage = SpUtil.getString(getApplicationContext(), "language_str_sys",
                    "");
            Logger.t(TAG).i("sysLanguage=" + sysLanguage);
            language = sysLanguage;
        } else {
            SpUtil.saveBoolean(mContext, "language_is_sys", false);
            language = languageU.getLowStr();
        }
        SpUtil.saveString(mContext, "language_str", language);
        Logger.t(TAG).i("手动修改app语言是:" + language);
        LocaleUtils.updateLocale(this);
        // The language is sent to the device only when the stored connection flag is true; the
        // flag defaults to false when unset.
        boolean isConnectSuccess = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (isConnectSuccess) {
            new BatteryHandler(mContext).settingLanguage();
        }
    }

    private void restartAct() {
        // Finishing, then starting a new instance with both transition animations set to 0, makes
        // the reload look like an in-place refresh.
        finish();
        Intent intent = new Intent(this, LanguageActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.head_img_left)
    public
    void onBack() {
        Logger.t(TAG).i("onBack");
        toMain();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        toMain();
    }

    private void toMain() {
        Intent intent_main = new Intent();
        intent_main.setClass(mContext, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the task's existing activities, so MainActivity becomes
        // its only activity and back will not return here.
        intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent_main);
        finish();
    }


}
