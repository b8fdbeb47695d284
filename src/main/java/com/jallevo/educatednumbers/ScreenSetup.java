/*
 * Builds a screen setup whose unlocked flag is copied from the draw settings' optionEnabled;
 * getLayout returns the layout id it is given.
 */
package com.jallevo.educatednumbers;

/** The setup of a screen: whether its extra options are unlocked. */
public class ScreenSetup {
    public boolean unlocked;

    public static ScreenSetup create(int screen, AppConfig.DrawSettings settings) {
        ScreenSetup setup = new ScreenSetup();
        setup.unlocked = settings.optionEnabled;
        return setup;
    }

    public static int getLayout(int layout) {
        return layout;
    }

    public static void setListener(ScreenListener screenListener) {
        // Nothing in the app is called back, so the listener is not kept.
    }
}
