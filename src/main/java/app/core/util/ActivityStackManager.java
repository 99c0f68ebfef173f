/*
 * Declares a public static Activity stack and a static instance field, with no methods.
 */
package app.core.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
	public static Stack<Activity> activityStack;

	public static ActivityStackManager instance;

}
