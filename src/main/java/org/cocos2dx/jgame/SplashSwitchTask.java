/*
 * Posted by the timer two seconds in, it hides the splash view and shows the main view on the
 * handler's thread.
 */
package org.cocos2dx.jgame;

import android.view.View;

/**
 * Flash 界面切换过程中使用
 */
class SplashSwitchTask implements Runnable {
    final FlashTimer flashTimer;

    SplashSwitchTask(FlashTimer flashTimer) {
        this.flashTimer = flashTimer;
    }

    @Override
    public void run() {
        flashTimer.activity.splashView.setVisibility(View.GONE);
        flashTimer.activity.mainView.setVisibility(View.VISIBLE);
    }
}
