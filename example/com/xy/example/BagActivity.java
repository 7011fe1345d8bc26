package com.xy.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.fluctuation.anim.AbsFluctuationActivity;

/**
 * The game's bag, a screen of its own: its panel grows out of the button that opened it with the
 * circular reveal of com.ys.fluctuation.anim, and shrinks back before the screen finishes.
 */
public class BagActivity extends AbsFluctuationActivity {

    /** The revealed panel's id, handed over in the intent as anim_target_id. */
    static final int PANEL = View.generateViewId();

    public LinearLayout panel;
    public Button close;

    /** Opens the bag with the reveal centred on the pressed button. */
    static void open(Activity game, View button) {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        game.startActivity(new Intent(game, BagActivity.class)
                .putExtra("activity_animation_enable", true)
                .putExtra("anim_target_id", PANEL)
                .putExtra("activity_animation_pivotx", at[0] + button.getWidth() / 2)
                .putExtra("activity_animation_pivoty", at[1] + button.getHeight() / 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RevealLayout root = new RevealLayout(this);
        panel = new LinearLayout(this);
        panel.setId(PANEL);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView items = new TextView(this);
        items.setText("背包：宝石 x60");
        panel.addView(items);
        close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finish());
        panel.addView(close);
        root.addView(panel, new RevealLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
