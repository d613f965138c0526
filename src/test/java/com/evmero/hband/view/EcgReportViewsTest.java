package com.evmero.hband.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The ECG report traces, laid out as their screens and the share image lay them out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcgReportViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shareTraceWithoutASignalDraws() {
        EcgRepoCutView view = new EcgRepoCutView(context, null);
        layOut(view, 480);
        view.draw(new Canvas(Bitmap.createBitmap(480, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void shareTraceSetAfterLayoutTakesItsHeight() {
        EcgRepoCutView late = new EcgRepoCutView(context, null);
        layOut(late, 480);
        late.setOriginSign(sine(2500));
        layOut(late, 480);
        EcgRepoCutView early = new EcgRepoCutView(context, null);
        early.setOriginSign(sine(2500));
        layOut(early, 480);
        assertEquals(early.getMeasuredHeight(), late.getMeasuredHeight());
    }

    @Test
    public void shareTraceMeasuredAtNoWidthKeepsItsWidth() {
        EcgRepoCutView view = new EcgRepoCutView(context, null);
        view.setOriginSign(sine(2500));
        layOut(view, 0);
        assertEquals(0, view.getMeasuredWidth());
    }

    @Test
    public void reportTraceSetAfterLayoutTakesItsHeight() {
        EcgRepoView late = new EcgRepoView(context, null);
        layOut(late, 480);
        late.setOriginSign(sine(2500));
        layOut(late, 480);
        EcgRepoView early = new EcgRepoView(context, null);
        early.setOriginSign(sine(2500));
        layOut(early, 480);
        assertEquals(early.getMeasuredHeight(), late.getMeasuredHeight());
    }

    @Test
    public void reportTraceNarrowerThanASecondKeepsItsWidth() {
        EcgRepoView view = new EcgRepoView(context, null);
        view.setOriginSign(sine(2500));
        layOut(view, 100);
        assertEquals(100, view.getMeasuredWidth());
    }

    @Test
    public void g01TraceSetAfterLayoutTakesItsHeight() {
        EcgRepoG01View late = new EcgRepoG01View(context, null);
        late.setDrawFrequency(250);
        layOut(late, 480);
        late.setOriginSign(sine(2500), powers(2500));
        layOut(late, 480);
        EcgRepoG01View early = new EcgRepoG01View(context, null);
        early.setOriginSign(sine(2500), powers(2500));
        layOut(early, 480);
        assertEquals(early.getMeasuredHeight(), late.getMeasuredHeight());
    }

    @Test
    public void g01TraceNarrowerThanASecondKeepsItsWidth() {
        EcgRepoG01View view = new EcgRepoG01View(context, null);
        view.setDrawFrequency(250);
        view.setOriginSign(sine(2500), powers(2500));
        layOut(view, 100);
        assertEquals(100, view.getMeasuredWidth());
    }

    /** Measures and lays the view out at the given width and a fixed height, as a screen does. */
    private static void layOut(View view, int width) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** An ECG signal of the given number of samples. */
    private static int[] sine(int samples) {
        int[] signal = new int[samples];
        for (int i = 0; i < samples; i++) {
            signal[i] = (int) (400 * Math.sin(i / 20.0));
        }
        return signal;
    }

    private static int[] powers(int samples) {
        int[] powers = new int[samples];
        Arrays.fill(powers, 10000);
        return powers;
    }
}
