package com.jallevo.educatednumbers;

/** Listens to the screens that ScreenSetup sets up. */
public interface ScreenListener {
}
