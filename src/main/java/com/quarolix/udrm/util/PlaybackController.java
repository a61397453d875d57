/*
 * Forwards display setup, position, video size, duration, seek, stop, pause and start-from-URL
 * calls to the UDRMManager instance fetched once at class load.
 */
package com.quarolix.udrm.util;

import android.view.SurfaceHolder;

public class PlaybackController
{
  private static UDRMManager udrmManager = null;

  static
  {
    try
    {
      // On failure the trace is printed and udrmManager stays null for every instance.
      udrmManager = UDRMManager.getInstance();
    }
    catch (LibUDRMException e)
    {
      e.printStackTrace();
    }
  }

  private MediaPlayerAdapter player = new MediaPlayerAdapter();

  public void setDisplays(SurfaceHolder surfaceHolderAudio, SurfaceHolder surfaceHolderVideo)
  {
    udrmManager.setDisplays(surfaceHolderAudio, surfaceHolderVideo);
  }

  public void prepare()
  {
  }

  public void reset()
  {
  }

  public void setVolume(int volume)
  {
  }

  public void release() {
  }

  public long getCurrentPosition() {
    return udrmManager.getPlaybackTime();
  }

  public void start() {
  }

  public int getVideoWidth() {
    return udrmManager.getVideoWidth();
  }

  public int getVideoHeight() {
    return udrmManager.getVideoHeight();
  }

  public void setDataSource(String Url)
  {
    // Only the URL is given: the server fields and the authorization URL are empty and the type is
    // 0, and startPlayback stops the current session and rewrites the URL for the manager's stream
    // mode.
    udrmManager.startPlayback("", "", "", "", Url, "", 0);
  }

  public void close()
  {
  }

  public void stop()
  {
    udrmManager.stopPlayback();
  }

  public void pause()
  {
    udrmManager.pausePlayback();
  }

  public int getPlayState()
  {
    return udrmManager.getPlayState();
  }

  public long getDuration() {
    return udrmManager.getDuration();
  }

  public int seekTo(long timeMillis) {
    return udrmManager.seekTo(timeMillis);
  }
}
