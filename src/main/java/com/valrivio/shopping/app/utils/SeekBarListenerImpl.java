/*
 * No-op implementation of every seek-bar callback, so subclasses override only the callbacks they
 * need.
 */
package com.valrivio.shopping.app.utils;

import android.widget.SeekBar;

public class SeekBarListenerImpl implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
