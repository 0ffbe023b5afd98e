/*
 * Handles game screen messages: code 0 logs the message object, any other code is ignored, and the
 * base handler is called in every case.
 */
package org.cocos2dx.jgame;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 主要用于游戏界面的Handle处理
 */
class GameMessageHandler extends Handler {
    final GameActivity gameActivity;

    GameMessageHandler(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Code 0 expects a non-null obj, since toString is called on it.
                Log.d("GameActivity", "handleMessage:" + msg.obj.toString());
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
