/*
 * Reads the gallery's image URIs once when the screen starts and shows them in a ViewPager, one
 * full-size ImageView per page. When the list is empty, a no-data label is shown instead.
 */
package com.evmero.hband.activity.connected.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's pictures, newest first, one a page; the first page is the photo just taken.
 */
public class ShowPictureActivity extends BaseActivity {

    private Context mContext = this;
    ViewPager mViewPager;
    TextView mNoDataTv;
    /**
     * Filled once in initData. The adapter reads it live but is never told of changes, so the list
     * must not change after setAdapter.
     */
    List<Uri> mPictureList = new ArrayList<>();

    @Override
    public View initVew() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_show_picture, null);
        mViewPager = view.findViewById(R.id.show_picture_pager);
        mNoDataTv = view.findViewById(R.id.show_picture_nodata);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(getString(R.string.title_camera));
        mPictureList.addAll(ImageUtil.getImageURLListFromDCIM(getApplicationContext()));
        // With an empty list the pager still gets an adapter, just one with zero pages.
        mNoDataTv.setVisibility(mPictureList.isEmpty() ? View.VISIBLE : View.GONE);
        mViewPager.setAdapter(new PicturePagerAdapter());
    }

    /**
     * Each page decodes its picture when it is made and drops it when it leaves.
     */
    class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictureList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            // A null bitmap leaves a blank page at that position rather than skipping it.
            Bitmap bitmap = ImageUtil.getBitmap(mContext, mPictureList.get(position));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the ImageView and its bitmap are left to the garbage
            // collector.
            container.removeView((View) object);
        }
    }
}
