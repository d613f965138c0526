/*
 * Fills a title and an explanation from string resources chosen by the integer "type" extra.
 * initData scans every EnumGloossary constant, and the one whose getValue equals type selects the
 * pair through the switch. initData writes into the two text views that initVew finds, so it
 * relies on initVew having run.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.modle.EnumGloossary;

/**
 * Explains one item of the sleep and SpO2 analysis; "type" is an EnumGloossary value.
 */
public class AnalysisGlossaryActivity extends BaseActivity {

    /**
     * The activity serves as its own Context for inflating the layout.
     */
    private Context mContext = this;
    TextView mTitleTv;
    TextView mContentTv;

    @Override
    public View initVew() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_analysis_glossary, null);
        mTitleTv = view.findViewById(R.id.glossary_title);
        mContentTv = view.findViewById(R.id.glossary_content);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(getString(R.string.head_title_glossary));
        // With no extra, type is 0, which selects a constant only if one has the value 0.
        int type = getIntent().getIntExtra("type", 0);
        // These defaults remain when no constant matches type, showing the generic glossary title
        // with the no-data text.
        int title = R.string.head_title_glossary;
        int content = R.string.command_nodata;
        // Every constant is checked against type. A matching constant that has no case below
        // leaves the defaults in place.
        for (EnumGloossary gloossary : EnumGloossary.values()) {
            if (gloossary.getValue() != type) {
                continue;
            }
            switch (gloossary) {
                case BREATHBREAK:
                    title = R.string.title_item_breathbreak;
                    content = R.string.analysis_glossary_breathbreak_des;
                    break;
                case BREATH:
                    title = R.string.alalysis_tilte_item_breath;
                    content = R.string.analysis_glossary_breath_des;
                    break;
                case HEART:
                    title = R.string.alalysis_tilte_item_heart;
                    content = R.string.analysis_glossary_heart_des;
                    break;
                case OXGEN:
                    title = R.string.alalysis_tilte_item_spo2h;
                    content = R.string.analysis_glossary_spo2h_des;
                    break;
                case SLEEP:
                    title = R.string.alalysis_tilte_item_sleep;
                    content = R.string.analysis_glossary_sleep_des;
                    break;
                case SLEEPBREATHBREAKTIP:
                    title = R.string.analysis_glossary_sleepbreathbreak_title;
                    content = R.string.analysis_glossary_sleepbreathbreak_des;
                    break;
                case LOWOXGEN:
                    title = R.string.alalysis_tilte_item_lowspo2h;
                    content = R.string.analysis_glossary_lowspo2h_des;
                    break;
                case OSHAHS:
                    title = R.string.analysis_glossary_osahs_title;
                    content = R.string.analysis_glossary_osahs_des;
                    break;
            }
        }
        // setText receives resource ids, so the text follows the device language.
        mTitleTv.setText(title);
        mContentTv.setText(content);
    }
}
