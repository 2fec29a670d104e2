package com.rallevel.cleanmyram.boost.ram;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
