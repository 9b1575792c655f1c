/*
 * Activity that only inflates the audio play layout on creation, adding nothing beyond its base
 * class.
 */
package com.alrato.chat.ui.daily;

import android.os.Bundle;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;

public class AudioPlayActivity extends EFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);

    }
}
