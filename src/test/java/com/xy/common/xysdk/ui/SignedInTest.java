package com.xy.common.xysdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.common.xysdk.SdkTest;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.xy.example.GameActivity;

/** Base of the in-game screen tests: logs in the way the example game does. */
public abstract class SignedInTest extends SdkTest {

    protected GameActivity game;

    /** Starts the game, presses its log-in button and logs in by account and password. */
    protected void login(String account, String password) {
        game = launchGame();
        tap(gameButton(0));
        typeLogin(waitForActivity(XYLoginThemeActivity.class), account, password);
        waitUntil(() -> gameStatus().startsWith("login: uid=" + server.account(account).get("uid")));
    }

    /** The example game's buttons: 0 log in, 1 pay, 2 user center, 3 legacy login, 4 bag. */
    protected View gameButton(int i) {
        return root().getChildAt(i);
    }

    /** What the game shows of the SDK's host callbacks. */
    protected String gameStatus() {
        return ((TextView) root().getChildAt(root().getChildCount() - 1)).getText().toString();
    }

    protected void clearGameStatus() {
        ((TextView) root().getChildAt(root().getChildCount() - 1)).setText("");
    }

    private ViewGroup root() {
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the user center from the game and clicks its grid cell at the given position. */
    protected XYUserCenterActivity userCenterItem(int position) {
        tap(gameButton(2));
        XYUserCenterActivity uc = waitForActivity(XYUserCenterActivity.class);
        tapItem(view(uc, "gird_usercenter"), position);
        return uc;
    }

    protected void typeCode(XY_CodeView codeView, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) codeView.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    protected String text(android.app.Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    protected String text(android.app.Dialog d, String id) {
        return ((TextView) d.findViewById(ResourceHelper.lookupResId(d.getContext(), "id", id))).getText().toString();
    }
}
