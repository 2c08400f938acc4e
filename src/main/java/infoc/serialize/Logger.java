/*
 * Routes diagnostic text to Logcat under the tag infoc_log while debugEnabled is true. When it is
 * false, every method except reportError and logException does nothing. reportError turns a
 * message into an event handed to ReportClient, and logException feeds reportError a rendered
 * stack trace.
 */
package infoc.serialize;

import android.content.ContentValues;
import android.os.Process;
import android.util.Log;

import app.config.LogAgent;
import app.model.CachePolicy;
import app.model.EventRecord;
import app.report.ReportClient;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志管理器：调试时输出到 Logcat，否则上报异常
 */
public final class Logger {
	//true 进行Logcat 调试    false  上报异常，上报次数有限
	public static boolean debugEnabled = false;
	/**
	 * Only the most recently reported message is kept, so a repeat is dropped only when it
	 * directly follows itself; the sequence A, B, A sends all three.
	 */
	private static String lastExceptionMsg = "";
	/**
	 * Counts the reports actually queued; nothing in this class resets it.
	 */
	private static int reportCount;

	//Logcat  debugInfo
	public static void debug(String content) {
		if (debugEnabled) {
			Log.d("infoc_log", content);
		}
	}

	public static void d(String content) {
		debug(content);
	}

	public static void info(String content) {
		if (debugEnabled) {
			Log.i("infoc_log", content);
		}
	}

	public static void warn(String content) {
		if (debugEnabled) {
			Log.w("infoc_log", content);
		}
	}

	public static void e(Exception e) {
		error(e);
	}

	public static void error(Throwable t) {
		if (debugEnabled) {
			Log.e("infoc_log", "PID:" + Process.myPid() + " TID:" + Process.myTid(), t);
		}
	}

	//Error log
	public static void error(String content) {
		if (debugEnabled) {
			content = content + "   PID:" + Process.myPid() + " TID:"
					+ Process.myTid();
			Log.e("infoc_log", content);
		}
	}

	//有错抛错
	public static void errorOrThrow(String errorMsg) {
		if (!debugEnabled) { //非调试  不处理
			return;
		}

		//调试且已初始化，则抛出异常
		if (LogAgent.isInitialized()) {
			// In debug mode, once LogAgent reports it is initialized, the caller gets a
			// RuntimeException carrying errorMsg; before that the message is only logged.
			throw new RuntimeException(errorMsg);
		} else {
			Log.e("infoc_log", errorMsg);
		}
	}

	//【对外开放】上报日志
	public static void reportError(String logMsg) {
		//调试，打印
		if (debugEnabled) {
			Log.e("infoc_log", logMsg);
			return;
		}
		//非调试
		if (LogAgent.getQueue() == CachePolicy.CLOSED //已关闭
				|| reportCount > 10 //上报日志 总数大于10
				|| logMsg.equalsIgnoreCase(lastExceptionMsg)) {
			// Reached when the queue policy is CLOSED, when more than ten reports have gone out,
			// or when the message equals the last one ignoring case. The count is checked before
			// it is incremented, so counts 0 through 10 pass and eleven reports are sent in all.
			return;
		}
		lastExceptionMsg = logMsg;

		ContentValues mValues = new ContentValues();
		mValues.put("err_code", 0);
		mValues.put("msg", logMsg);

		EventRecord mEventItem = new EventRecord();

		mEventItem.type = 6;
		mEventItem.tag = "85";
		mEventItem.values = mValues;

		ReportClient.getInstance().addEvent(mEventItem);

		reportCount++;

	}

	//【对外开放】  上报异常
	public static void logException(Exception e) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// The recorded trace is printed as it is, so the report shows the stack where the exception
		// was thrown.
		e.printStackTrace(printWriter);
		Logger.reportError(writer.toString());
		printWriter.close();
		try {
			writer.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}
}
