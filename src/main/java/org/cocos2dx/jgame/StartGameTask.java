/*
 * Posted two seconds after the view switch, it opens GameActivity from the splash activity.
 */
package org.cocos2dx.jgame;

import android.content.Intent;

/**
 * 切换动画之后的游戏开始
 */
class StartGameTask implements Runnable {
    final FlashTimer flashTimer;

    StartGameTask(FlashTimer flashTimer) {
        this.flashTimer = flashTimer;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(flashTimer.activity, GameActivity.class);
        flashTimer.activity.startActivity(intent);
        // Finishing removes the splash screen, so Back from the game does not return to it.
        flashTimer.activity.finish();
    }
}
