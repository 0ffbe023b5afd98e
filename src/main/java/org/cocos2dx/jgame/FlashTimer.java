/*
 * Runs the splash timing on its own thread and posts each step to the activity's handler, so the
 * view and activity changes run on the handler's thread, not here.
 */
package org.cocos2dx.jgame;

class FlashTimer implements Runnable {
    final FlashActivity activity;

    FlashTimer(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 两秒后切换视图, 再过两秒启动游戏
            Thread.sleep(2000);
            activity.handler.post(new SplashSwitchTask(this));
            Thread.sleep(2000);
            activity.handler.post(new StartGameTask(this));
        } catch (InterruptedException e) {
            // An interrupt in the first sleep posts nothing, and an interrupt in the second posts
            // only the view switch.
            e.printStackTrace();
        }
    }
}
