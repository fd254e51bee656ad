package com.example.ninesol.waterrinminder.ProgressWave;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wave of one day's row in the drink log.
 */
public class WavaBezierProgressDrinkLog extends WavaBezierProgress {

    public WavaBezierProgressDrinkLog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
