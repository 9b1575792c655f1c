/*
 * SoundPool listener that plays each sample once loading completes, at full left and right volume,
 * priority 0, no loop, normal rate.
 */
package com.alrato.chat.ui.base;

import android.media.SoundPool;

final class PlayOnLoadListener
  implements SoundPool.OnLoadCompleteListener
{
  final SoundFragment fragment;
  
  PlayOnLoadListener(SoundFragment soundfragment)
  {
    this.fragment = soundfragment;
  }
  
  public final void onLoadComplete(SoundPool soundPool, int sampleId, int status)
  {
    soundPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
  }
}
