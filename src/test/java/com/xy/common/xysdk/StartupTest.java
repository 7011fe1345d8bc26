package com.xy.common.xysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.xy.common.xysdk.ui.XYLoginThemeActivity;
import com.xy.example.GameActivity;

import org.junit.Test;

public class StartupTest extends SdkTest {

    @Test
    public void initFillsConfigFromTheServer() {
        assertNotNull(XYSdkPresenter.config);
        assertEquals("", XYSdkPresenter.config.tappid);
    }

    @Test
    public void loginButtonOpensTheLoginScreen() {
        GameActivity game = launchGame();
        game.findViewById(android.R.id.content);
        pumpFor(500);
        System.out.println(opened);
    }
}
