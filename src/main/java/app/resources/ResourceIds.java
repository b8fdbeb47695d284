package app.resources;

import com.jallevo.jokernumbers.R;

public final class ResourceIds {
    /**
     * Compile-time constant, so classes that read it hold a copy of the value and must be
     * recompiled if it changes.
     */
    public static final int layoutInit = R.layout.init_screen;
}
