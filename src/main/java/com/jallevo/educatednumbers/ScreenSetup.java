package com.jallevo.educatednumbers;

/** The setup of a screen: whether its extra options are unlocked. */
public class ScreenSetup {
    public boolean unlocked;
    private static ScreenListener listener;

    public static ScreenSetup create(int screen, AppConfig.DrawSettings settings) {
        ScreenSetup setup = new ScreenSetup();
        setup.unlocked = settings.optionEnabled;
        return setup;
    }

    public static int getLayout(int layout) {
        return layout;
    }

    public static void setListener(ScreenListener screenListener) {
        listener = screenListener;
    }
}
