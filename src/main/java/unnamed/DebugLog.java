package unnamed;

import android.util.Log;

/**
 * Logging facade over android.util.Log. The callers pass no message: each call logs the class and
 * method it was made from, at the level its name tells.
 */
public final class DebugLog {

	private static final String TAG = "DebugLog";

	private DebugLog() {
	}

	private static void write(int priority) {
		if (!Log.isLoggable(TAG, priority)) {
			return;
		}
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// stack[0] is write, stack[1] the DebugLog method, stack[2] its caller.
		String where = stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName() + ":" + stack[2].getLineNumber() : "";
		Log.println(priority, TAG, where);
	}

	public static void trace() { write(Log.VERBOSE); }
	public static void logTrace() { write(Log.VERBOSE); }

	public static void c() { write(Log.DEBUG); }
	public static void d() { write(Log.DEBUG); }
	public static void debug() { write(Log.DEBUG); }
	public static void log() { write(Log.DEBUG); }
	public static void init() { write(Log.DEBUG); }
	public static void logCreation() { write(Log.DEBUG); }
	public static void traceCreation() { write(Log.DEBUG); }
	public static void logDebugger() { write(Log.DEBUG); }

	public static void info() { write(Log.INFO); }
	public static void logRequest() { write(Log.INFO); }

	public static void warn() { write(Log.WARN); }
	public static void warning() { write(Log.WARN); }
	public static void logWarning() { write(Log.WARN); }

	public static void e() { write(Log.ERROR); }
	public static void error() { write(Log.ERROR); }
	public static void logError() { write(Log.ERROR); }
}
