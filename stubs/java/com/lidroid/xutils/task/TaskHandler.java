// Replaces xUtils 2 for this app: something whose work can be paused and resumed (BitmapUtils; see PauseOnScrollListener).
package com.lidroid.xutils.task;

public interface TaskHandler {

    void pause();

    void resume();

    boolean isPaused();
}
