package com.vp.cso.hrvreport;

/**
 * Stand-in for the band maker's native ECG library (com.vp.cso.hrvreport JNIChange), which is not
 * to be had. Its filters are not known, so the signal passes through unchanged: each output array
 * gets the input samples.
 */
public class JNIChange {
    /**
     * @param ecg    the raw samples of one window
     * @param ref    the reference (power) samples, unused here
     * @param output receives the filtered samples
     */
    public void ecgFilter(int[] ecg, int[] ref, int[] output, int sampleRate, int p1, int p2, int p3,
                          float gain, int windowSize, int p4, int p5, int p6) {
        System.arraycopy(ecg, 0, output, 0, Math.min(ecg.length, output.length));
    }

    /** output receives the detected signal, here the input samples. */
    public void ecgDetectEntry(int[] input, int[] output) {
        System.arraycopy(input, 0, output, 0, Math.min(input.length, output.length));
    }
}
