package com.bratenor.zhuiju.host;

import com.quarolix.udrm.util.ErrorCodes;
import com.quarolix.udrm.util.LibUDRMPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the UDRM library's native player library (udrm2w2_Android, udrmplayer_*), which
 * can't be had here: no DRM and no decoding. Registered for every run in robolectric.properties, so
 * LibUDRMPlayer's own Java code runs; native methods not written here answer their default values.
 * The background agent hands back the port it was started on, and the DRM agent's licence side
 * always refuses.
 */
@Implements(LibUDRMPlayer.class)
public class ShadowLibUDRMPlayer {

    private int backgroundPort;

    @Implementation
    protected void nativeInit(boolean isLibNEON) {
    }

    @Implementation
    protected int UDRMAgentInit() {
        return 0;
    }

    @Implementation
    protected int BackgroundAgentInit(int slot, String url, int port) {
        backgroundPort = port;
        return 0;
    }

    @Implementation
    protected int BackgroundAgentGetPort(int slot) {
        return backgroundPort;
    }

    @Implementation
    protected int BackgroundAgentDeinit(int slot) {
        backgroundPort = 0;
        return 0;
    }

    @Implementation
    protected int M3U8ChunkedAgentDeinit() {
        backgroundPort = 0;
        return 0;
    }

    @Implementation
    protected int UDRMAgentCheckBindStatus() {
        return ErrorCodes.ERROR_CODE_1;
    }

    @Implementation
    protected int UDRMAgentCheckDeviceStatus() {
        return ErrorCodes.ERROR_CODE_1;
    }

    @Implementation
    protected int UDRMAgentBindDevice(String sn, String userName, String ac, String serverKey) {
        return ErrorCodes.ERROR_CODE_1;
    }
}
