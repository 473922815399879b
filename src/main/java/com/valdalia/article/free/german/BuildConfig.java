package com.valdalia.article.free.german;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
