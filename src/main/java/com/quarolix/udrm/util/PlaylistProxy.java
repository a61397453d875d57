/*
 * Drives the native agent's background proxy server, its device environment and its binding calls
 * for one base directory. The constructor points the shared UDRMManager's log file and local path
 * at that directory. startProxy stores the source URL, sets the authorization URL and starts the
 * server, keeping the port it reports so getProxyUrl can return a local proxy address, or the
 * plain URL while no port is known. setEnvironment, checkBindStatus and bindDevice collapse the
 * agent's raw codes through mapErrorCode, and bindDevice reads the agent's debug error text on
 * failure.
 */
package com.quarolix.udrm.util;

import android.util.Log;

public class PlaylistProxy
{
  private static final String LOG_TAG = "UDRMPlaylistProxy";
  /**
   * Static, so each new instance reassigns it in its constructor.
   */
  private static UDRMManager udrmManager = null;
  private static LibUDRMPlayer nativePlayer = null;;
  /**
   * Zero until startProxy runs; afterwards it holds the polled port, or 0 or below if the server
   * did not come up.
   */
  private int port = 0;
  private String baseUrl = null;

  static
  {
    try
    {
      // If this throws, the trace is printed and nativePlayer stays null for every instance.
      nativePlayer = LibUDRMPlayer.getInstance();
    }
    catch (LibUDRMException e)
    {
      e.printStackTrace();
    }
    
  }

  public PlaylistProxy(String baseDir)
  {
    try {
      udrmManager = UDRMManager.getInstance();
      // The log file is written as udrmagent.log inside baseDir.
      udrmManager.initLog(3, 3, baseDir + "/udrmagent.log");
      udrmManager.getDeviceLocalPath(baseDir + "/" + ".UDRM");
    }
    catch (LibUDRMException e)
    {
      e.printStackTrace();
    }
  }

  public String getProxyUrl()
  {
    if (this.port > 0)
    {
      return String.format("http://127.0.0.1:%d/proxy/%s", new Object[] { Integer.valueOf(this.port), this.baseUrl.substring(7, this.baseUrl.length()) });
    }return this.baseUrl;
  }

  public int startProxy(String url, String pchAuthorizationURL)
  {
    this.baseUrl = url;
    // The authorization URL is set before the server starts, using the same first argument 0 as
    // the server calls.
    nativePlayer.BackgroundAgentSetAuthorizationURL(0, 1, pchAuthorizationURL);
    this.port = startServer(url);
    return this.port;
  }

  private int startServer(String Url)
  {
    int port = -1;
    // 8098 is passed as given; the port actually used is read back from the agent.
    int ret = nativePlayer.BackgroundAgentInit(0, Url, 8098);
    if (ret < 0)
      return port;
    port = nativePlayer.BackgroundAgentGetPort(0);

    // Poll until the local server reports its port, at most 50 tries of 50 ms.
    int sPort = port;
    int timeUs = 2500000;
    int timeSleepUs = 50000;
    int numIterations = 0;
    int maxIterations = timeUs / timeSleepUs;
    while ((sPort <= 0) && (numIterations < maxIterations)) {
      try {
        Thread.sleep(timeSleepUs / 1000);
      } catch (InterruptedException interrupEe) {
        // An interrupt is only printed and polling continues, so the full wait still applies.
        interrupEe.printStackTrace();
      }
      sPort = nativePlayer.BackgroundAgentGetPort(0);
      numIterations++;
    }
    // This is still 0 or below if no port appeared within the wait.
    return sPort;
  }

  public int stopServer()
  {
    return nativePlayer.BackgroundAgentDeinit(0);
  }

  public int destroyAgent()
  {
    return nativePlayer.UDRMAgentDestroy();
  }

  public int getState()
  {
    return 0;
  }

  public int setEnvironment(String pchUDRMURL, String pchUDRMPort, String pchDSKURL, String pchDSKPort, String pchBaseDir)
  {
    int errorNum = nativePlayer.UDRMAgentSetEnv(pchUDRMURL, pchUDRMPort, pchDSKURL, pchDSKPort, pchBaseDir);
    if (errorNum == 0) {
      Log.i("UDRMPlaylistProxy", "UDRMInit serenv :" + errorNum + "," + "setenv succesful");
    }
    // A 0 from the agent is not listed in mapErrorCode, so success stays 0.
    return mapErrorCode(errorNum);
  }

  public int checkBindStatus()
  {
    int errorNum = nativePlayer.UDRMAgentCheckBindStatus();

    return mapErrorCode(errorNum);
  }

  public int bindDevice(String pchBindServerURL, String pchBindServerPort, String pchBindServerPath, String pchBindDescription)
  {
    int errorNum = nativePlayer.UDRMAgentBindDevice(pchBindServerURL, pchBindServerPort, pchBindServerPath, pchBindDescription);
    // Success returns 0 directly; on failure the code from the agent's debug error query is mapped
    // instead of errorNum.
    if (errorNum == 0)
      return errorNum;
    return mapErrorCode(logDebugError());
  }

  private int logDebugError()
  {
    int[] debugErrorInfoSize = new int[2];
    byte[] debugErrorInfo = new byte[1024];
    // Slot 0 passes the buffer capacity in and slot 1 receives the message length, which bounds
    // the string decoded below with the default charset.
    debugErrorInfoSize[0] = 1024;
    int errorNum = nativePlayer.UDRMAgentGetDebugError(debugErrorInfo, debugErrorInfoSize);
    Log.i("UDRMPlaylistProxy", "UDRMInit error : " + errorNum + "," + "debugErrorInfo : " + new String(debugErrorInfo, 0, debugErrorInfoSize[1]));

    return errorNum;
  }

  public int setNotifyListener(UDRMNotifier.UDRMNotifyListener listener)
  {
    return nativePlayer.setOnUDRMNotifyListener(listener);
  }

  // Collapses the agent's error codes into four categories; other codes pass through.
  private int mapErrorCode(int errorNum)
  {
    // Raw -1, -2 and -3 map to -4 and raw -4 maps to -2, so a result from -1 to -4 always comes
    // from the table; e.g. -157 gives -1, -152 gives -3 and -160 stays -160.
    int mappedErrorNum = errorNum;
    Log.i("UDRMPlaylistProxy", "mappedErrorNum errorNum : " + errorNum);
    switch (errorNum)
    {
    case -157:
    case -156:
    case -148:
    case -147:
    case -125:
    case -124:
    case -77:
    case -76:
    case -75:
    case -74:
    case -73:
    case -72:
    case -71:
    case -69:
    case -67:
    case -66:
    case -55:
    case -53:
    case -52:
    case -47:
    case -44:
    case -43:
    case -42:
    case -39:
    case -33:
    case -32:
    case -31:
    case -30:
    case -29:
    case -28:
    case -27:
    case -26:
    case -25:
    case -24:
    case -23:
      mappedErrorNum = -1;
      break;
    case -152:
    case -151:
    case -150:
    case -122:
    case -110:
    case -109:
    case -108:
    case -107:
    case -106:
    case -105:
    case -104:
    case -102:
    case -54:
    case -38:
    case -37:
    case -36:
    case -35:
    case -16:
    case -14:
    case -13:
    case -12:
    case -9:
      mappedErrorNum = -3;
      break;
    case -118:
    case -115:
    case -114:
    case -100:
    case -99:
    case -70:
    case -68:
    case -65:
    case -64:
    case -63:
    case -51:
    case -50:
    case -49:
    case -48:
    case -41:
    case -40:
    case -11:
    case -4:
      mappedErrorNum = -2;
      break;
    case -158:
    case -155:
    case -154:
    case -153:
    case -149:
    case -146:
    case -145:
    case -144:
    case -143:
    case -142:
    case -141:
    case -140:
    case -139:
    case -138:
    case -137:
    case -136:
    case -135:
    case -134:
    case -133:
    case -132:
    case -131:
    case -130:
    case -129:
    case -128:
    case -127:
    case -126:
    case -123:
    case -121:
    case -120:
    case -119:
    case -117:
    case -116:
    case -113:
    case -112:
    case -111:
    case -103:
    case -101:
    case -98:
    case -97:
    case -96:
    case -95:
    case -94:
    case -93:
    case -92:
    case -91:
    case -90:
    case -89:
    case -88:
    case -87:
    case -86:
    case -85:
    case -84:
    case -83:
    case -82:
    case -81:
    case -80:
    case -79:
    case -78:
    case -62:
    case -61:
    case -60:
    case -59:
    case -58:
    case -57:
    case -56:
    case -46:
    case -45:
    case -34:
    case -22:
    case -21:
    case -20:
    case -19:
    case -18:
    case -17:
    case -15:
    case -10:
    case -8:
    case -7:
    case -6:
    case -5:
    case -3:
    case -2:
    case -1:
      mappedErrorNum = -4;
    }

    return mappedErrorNum;
  }
}
