/*
 * Picks camera preview and picture sizes from a device's supported list, and logs the supported
 * preview sizes, picture sizes and focus modes. One shared instance, obtained through getInstance,
 * holds a width comparator. Each picking method first sorts the caller's list in place by
 * ascending width and then picks an index. The three rules are: the first wide-enough size whose
 * aspect ratio is within 0.1 of a target; the widest size; or the wide-enough size with the
 * smallest ratio difference. The result is an element of that same list, and the caller's list is
 * left reordered.
 */
package com.evmero.hband.activity.connected.camera;

import android.hardware.Camera;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CamParaUtil {
    private static final String TAG = CamParaUtil.class.getSimpleName();
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    private static CamParaUtil myCamPara = null;

    private CamParaUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CamParaUtil getInstance() {
        if (myCamPara == null) {
            myCamPara = new CamParaUtil();
            return myCamPara;
        } else {
            return myCamPara;
        }
    }

    /**
     * Compares width/height with the target ratio, allowing 0.1 either way. For example, 1920x1080
     * gives about 1.778, which matches a target of 1.7 (difference about 0.078) but not 1.6
     * (difference about 0.178).
     */
    public boolean equalRate(Camera.Size s, float rate) {
        float r = (float) (s.width) / (float) (s.height);
        Logger.t(TAG).i("getPropPictureSizeMax equalRate:this rate = " + rate
                + ",support rate=" + r + ",support width=" + s.width + ",support height=" + s.height);
        if (Math.abs(r - rate) <= 0.1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Orders sizes by width only, smallest first. Sizes of equal width compare as equal whatever
     * their height, so Collections.sort, being stable, keeps their incoming order.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns the narrowest size that is at least minWidth wide and within 0.1 of ratio th. The
     * counter reaches list.size() only when nothing matched, and then index 0, the narrowest size
     * overall, is used. Example: widths 640, 1280 and 1920, all 16:9, with th 1.78 and minWidth
     * 1000, return 1280.
     */
    public Camera.Size getPropPreviewSize(List<Camera.Size> list, float th, int minWidth) {
        Collections.sort(list, sizeComparator);

        int i = 0;
        for (Camera.Size s : list) {
            if ((s.width >= minWidth) && equalRate(s, th)) {
                Logger.t(TAG).i("PreviewSize:w = " + s.width + "，h = " + s.height);
                break;
            }
            i++;
        }
        if (i == list.size()) {
            i = 0;//如果没找到，就选最小的size
        }
        return list.get(i);
    }


    /**
     * Returns the last element after sorting, which is the widest size; th and minWidth play no
     * part in the choice.
     */
    public Camera.Size getPropPictureSizeMax(List<Camera.Size> list, float th, int minWidth) {
        Collections.sort(list, sizeComparator);

        int i = 0;
        if (list != null && !list.isEmpty()) {
            i = list.size() - 1;
        }

        return list.get(i);

    }

    /**
     * Keeps the index with the smallest |width/height − th| among sizes at least minWidth wide.
     * bestWH starts at 9999, so the first qualifying size always replaces it. Because the
     * comparison is strict, the narrower size wins a tie. If no size is wide enough, best stays 0
     * and the narrowest size is returned.
     */
    public Camera.Size getPropPictureSizeBest(List<Camera.Size> list, float th, int minWidth) {
        Collections.sort(list, sizeComparator);

        int best = 0;
        float bestWH = 9999;

        List<Float> listWidth = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Camera.Size s = list.get(i);
            float wh = (float) (s.width) / (float) (s.height);
            float result = Math.abs(wh - th);
            listWidth.add(result);
            if ((s.width >= minWidth) && (result < bestWH)) {
                best = i;
                bestWH = result;
            }
            Logger.t(TAG).i("getPropPictureSizeBest:w = " + s.width + "，h = " + s.height + ",bestWH=" + result);
        }
        Camera.Size s = list.get(best);
        Logger.t(TAG).i("getPropPictureSizeBest:best=" + best + ", list.get(best)=" + s.width + "，h = " + s.height + ",bestWH=" + bestWH);

        return list.get(best);
    }

    /**
     * Each of these three methods only writes the parameters' supported values to the log.
     */
    public void printSupportPreviewSize(Camera.Parameters params) {
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        for (int i = 0; i < previewSizes.size(); i++) {
            Camera.Size size = previewSizes.get(i);
            Logger.t(TAG).i("Support  Size Preview:width = " + size.width + " height = " + size.height);
        }
    }

    public void printSupportPictureSize(Camera.Parameters params) {
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            Logger.t(TAG).i("Support  Size Picture:width = " + size.width + " height = " + size.height);
        }
    }

    public void printSupportFocusMode(Camera.Parameters params) {
        List<String> focusModes = params.getSupportedFocusModes();
        for (String mode : focusModes) {
            Logger.t(TAG).i("printSupportFocusMode focusModes--" + mode);
        }
    }
}
