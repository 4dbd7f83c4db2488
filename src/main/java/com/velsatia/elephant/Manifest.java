/*
 * Declares the app's custom permission names as string constants, grouped under a nested
 * permission class.
 */
package com.velsatia.elephant;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.velsatia.elephant.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.velsatia.elephant.permission.MIPUSH_RECEIVE";
	}
}
