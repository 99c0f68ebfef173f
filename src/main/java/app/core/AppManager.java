package app.core;

import android.app.Activity;

import java.util.Stack;

/**
 * Both static fields start null; nothing in this class assigns them.
 */
public class AppManager {
	public static Stack<Activity> activityStack;

	public static AppManager instance;

}
