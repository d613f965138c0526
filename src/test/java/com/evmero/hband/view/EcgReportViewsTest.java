/*
 * Robolectric tests that measure and lay out three ECG trace views and check the width and height
 * they report. Each test goes through layOut, which measures at an exact width and a 200-pixel
 * height and then lays the view out at its measured size. sine supplies a 2500-sample trace, and
 * powers supplies a matching array for the G01 view. assertLateSignalTakesItsHeight checks that
 * the order of signal and layout does not matter: one view gets its signal after a first layout,
 * the other before any layout, and both must end at the same height.
 */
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
import java.util.function.Consumer;
import java.util.function.Function;

/** The ECG report traces, laid out as their screens and the share image lay them out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcgReportViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shareTraceWithoutASignalDraws() {
        EcgRepoCutView view = new EcgRepoCutView(context, null);
        // There is no signal set, so this test passes only if drawing into a bitmap of the
        // measured height completes without an exception.
        layOut(view, 480);
        view.draw(new Canvas(Bitmap.createBitmap(480, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void shareTraceSetAfterLayoutTakesItsHeight() {
        assertLateSignalTakesItsHeight(c -> new EcgRepoCutView(c, null), v -> v.setOriginSign(sine(2500)));
    }

    @Test
    public void shareTraceMeasuredAtNoWidthKeepsItsWidth() {
        EcgRepoCutView view = new EcgRepoCutView(context, null);
        view.setOriginSign(sine(2500));
        // With an exact width of 0, the measured width must stay 0 even though the view holds a
        // 2500-sample signal.
        layOut(view, 0);
        assertEquals(0, view.getMeasuredWidth());
    }

    @Test
    public void reportTraceSetAfterLayoutTakesItsHeight() {
        assertLateSignalTakesItsHeight(c -> new EcgRepoView(c, null), v -> v.setOriginSign(sine(2500)));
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
        assertLateSignalTakesItsHeight(c -> new EcgRepoG01View(c, null), v -> v.setOriginSign(sine(2500), powers(2500)));
    }

    @Test
    public void g01TraceNarrowerThanASecondKeepsItsWidth() {
        EcgRepoG01View view = new EcgRepoG01View(context, null);
        // The draw frequency is set before the signal and the powers arrive, matching the order a
        // screen would use.
        view.setDrawFrequency(250);
        view.setOriginSign(sine(2500), powers(2500));
        layOut(view, 100);
        assertEquals(100, view.getMeasuredWidth());
    }

    /** A signal set after the view was laid out gives the height that it gives when set before. */
    private <V extends View> void assertLateSignalTakesItsHeight(Function<Context, V> make, Consumer<V> setSignal) {
        // The late view is laid out once with no signal and then again after the signal arrives,
        // so any height it fixed on the first pass would show up in the comparison.
        V late = make.apply(context);
        layOut(late, 480);
        setSignal.accept(late);
        layOut(late, 480);
        V early = make.apply(context);
        setSignal.accept(early);
        layOut(early, 480);
        assertEquals(early.getMeasuredHeight(), late.getMeasuredHeight());
    }

    /** Measures and lays the view out at the given width and a fixed height, as a screen does. */
    private static void layOut(View view, int width) {
        // The exact 200-pixel height spec does not stop a view's onMeasure from setting a
        // different height, and that measured height is what the comparisons read.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** An ECG signal of the given number of samples. */
    private static int[] sine(int samples) {
        int[] signal = new int[samples];
        for (int i = 0; i < samples; i++) {
            // The wave peaks at ±400 and repeats about every 126 samples (2π·20). For example, i =
            // 31 gives 400·sin(1.55) ≈ 399.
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
