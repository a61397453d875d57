/*
 * Keeps the given LibUDRMPlayer's surface field in step with its holder and hands that surface to
 * the static nativeSetSurface on each change, passing null once the surface is destroyed.
 */
package com.quarolix.udrm.util;

import android.view.SurfaceHolder;

class SurfaceCallback
  implements SurfaceHolder.Callback
{
  final LibUDRMPlayer player;

  SurfaceCallback(LibUDRMPlayer player)
  {
    this.player = player;
  }
  public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
    if (surfaceholder != null)
      this.player.surface = surfaceholder.getSurface();
    else {
      this.player.surface = null;
    }LibUDRMPlayer.nativeSetSurface(this.player.surface);
  }

  public void surfaceCreated(SurfaceHolder surfaceholder)
  {
  }

  public void surfaceDestroyed(SurfaceHolder surfaceholder)
  {
    LibUDRMPlayer.nativeSetSurface(null);
  }
}
