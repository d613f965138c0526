package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.httputil.bean.TUiTheme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.Objects;

/**
 * The watch-face themes: each cell shows the preview picture from its URL, the download percent
 * while a download is under way (1 to 99), and a check mark on the theme the watch has.
 */
public class ThemePreViewAdatper extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    private final List<TUiTheme> mData;
    private final ImageLoader mImageLoader;

    public ThemePreViewAdatper(Context context, List<TUiTheme> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
        mImageLoader = ImageLoader.getInstance();
        // As in UiupdateDialog; a second init keeps the first configuration.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_theme_preview, parent, false);
        }
        TUiTheme theme = mData.get(position);
        ImageView preview = convertView.findViewById(R.id.theme_preview_img);
        String url = theme.getPreviewUrl();
        if (!Objects.equals(url, preview.getTag())) {
            // Only a changed URL is loaded again, so progress redraws don't reload the picture.
            preview.setTag(url);
            mImageLoader.displayImage(url, preview);
        }
        int progress = theme.getProgress();
        TextView progressTv = convertView.findViewById(R.id.theme_preview_progress);
        progressTv.setText(progress + "%");
        progressTv.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.theme_preview_check).setVisibility(theme.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
