package com.ralvetia.rimblade_lib;

/**
 * Build flags; written by hand, as this build has no Android Gradle plugin to generate it.
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
}
