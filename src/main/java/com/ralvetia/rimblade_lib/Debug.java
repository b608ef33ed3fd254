/*
 * The three debug flags are false in every build, since each is false && something; DEMO_MODE
 * changes at runtime.
 */
package com.ralvetia.rimblade_lib;

public class Debug {
	
	public static final boolean QUICK_LEVEL1 = (false && BuildConfig.DEBUG);
	public static final boolean SHOW_TEST_LEVELS = (false && BuildConfig.DEBUG);
	public static final boolean SHOW_ALL_LEVELS = (false && BuildConfig.DEBUG);

	public static boolean DEMO_MODE = false;

}
