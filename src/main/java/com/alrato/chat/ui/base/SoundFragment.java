/*
 * Fragment base that plays a loading sound through a lazily created SoundPool and releases that
 * pool in onDestroy. paused is true between onPause and the next onResume and suppresses the
 * sound.
 */
package com.alrato.chat.ui.base;

import android.media.SoundPool;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;

import java.util.LinkedList;

public class SoundFragment extends Fragment
{
  private LinkedList<com.android.volley.p> volleyRequests;
  public SoundPool soundPool;
  public boolean paused;
  
  public SoundFragment()
  {
    this.paused = false;
  }
  
  public final void playLoadingSound()
  {
    // Also skipped when SettingsManager has sound turned off.
    if ((this.paused) || (!SettingsManager.getInstance(getActivity()).isSoundEnabled())) {
      return;
    }
    if (this.soundPool == null) {
      // Both branches allow three simultaneous streams.
      if (Build.VERSION.SDK_INT >= 21) {
        this.soundPool = new SoundPool.Builder().setMaxStreams(3).build();
      } else {
        this.soundPool = new SoundPool(3, 3, 0);
      }
    }
    // Each call loads the sample again; the listener plays it on completion and replaces any
    // earlier listener.
    this.soundPool.load(getActivity(), R.raw.loading, 1);
    this.soundPool.setOnLoadCompleteListener(new PlayOnLoadListener(this));
  }
  
  @Override
  public void onDestroy()
  {
    if (this.volleyRequests != null)
    {
      for (com.android.volley.p request : this.volleyRequests) {
        request.g();
      }
    }
    if (this.soundPool != null)
    {
      this.soundPool.release();
      // Nulling the pool lets a later playLoadingSound create a fresh one.
      this.soundPool = null;
    }
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    this.paused = true;
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    this.paused = false;
    super.onResume();
  }
}
