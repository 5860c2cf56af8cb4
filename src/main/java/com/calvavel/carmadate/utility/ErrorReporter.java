package com.calvavel.carmadate.utility;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

// Writes the stack trace of an uncaught exception to a file in the app's files dir, then hands on to the previous handler
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler previousHandler;
	private File dir;

	public void Init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current instanceof ErrorReporter)
			return;
		previousHandler = current;
		dir = context.getApplicationContext().getFilesDir();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "stack-" + System.currentTimeMillis() + ".stacktrace")));
			writer.println("Thread: " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// nothing more can be done here
		}
		if (previousHandler != null)
			previousHandler.uncaughtException(thread, ex);
	}
}
