// Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt. A plain full-screen
// view takes the place of the game's GL view, and no native library is loaded.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(40, 20, 80));
        setContentView(gameView);
    }
}
