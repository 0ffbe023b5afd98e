/*
 * Shows a splash view, then starts a FlashTimer thread that later swaps to the main view and opens
 * the game screen through the shared handler.
 */
package org.cocos2dx.jgame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import demo.putaolab.ptsdk.R;

/**
 * 启动画面: 先显示第一个视图, 之后切换到第二个视图,
 * 最后启动游戏界面.
 */
public class FlashActivity extends Activity {
    View splashView, mainView;
    /**
     * Created along with the activity, so it posts to the activity's thread, which is where the
     * timer's tasks change views.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        splashView = findViewById(R.style.AppBaseTheme);
        mainView = findViewById(R.style.AppTheme);
        splashView.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.GONE);
        new Thread(new FlashTimer(this)).start();
    }
}
