package app.resources;

public final class ResourceIds {
    /**
     * Compile-time constant, so classes that read it hold a copy of the literal and must be
     * recompiled if it changes.
     */
    public static final int layoutInit = 2131755178;
}
