/*
 * Pairs decoded audio data with the playing length in milliseconds that was computed when it was
 * added.
 */
package com.branevel.lib;

import sun.audio.AudioData;

class AudioEntry
{
  AudioData data;
  int lengthMillis;

  AudioEntry (AudioData ad, int length)
  {
    data = ad;
    lengthMillis = length;
  }
}
