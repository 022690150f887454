/*
 * Buffers SDK log entries in memory and hands them to a background executor for upload in batches.
 * A lazily created singleton owns one static record whose first entry is a shared header. Each
 * logging call appends one entry and, unless its tag is "Exception", calls submit, which uploads
 * only once the counted size reaches 40960. syncSubmit and forceSubmit flush whatever is buffered,
 * regardless of size. After every flush the record is dropped and initRecord builds a fresh one
 * with a new executor, reusing the same header object, so header updates carry into later batches.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic;

import android.text.TextUtils;
import android.util.Log;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.LogRecord;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkDeviceInfo;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.formatter.ILogFormatter;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogDebugType;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogErrorType;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogHeadType;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogInfoType;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogType;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogWarningType;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogSendTask;
import unnamed.LogUploadTask;
import unnamed.TaskExecutor;
import unnamed.DefaultTaskExecutor;

public class LogManager {
	public final static String TAG = "LogManager:";
	private static LogManager instance;
	/**
	 * Created once and added as the first entry of every new record; the update methods change
	 * this single object.
	 */
	private static LogHeadType headType;
	/**
	 * Stays null only if initRecord failed, in which case every logging and flush call returns
	 * without doing anything.
	 */
	private static LogRecord record;
	/**
	 * Replaced by a new executor each time initRecord rebuilds the record.
	 */
	private static TaskExecutor uploader;

	private LogManager() {
		initRecord();
	}

	public synchronized static LogManager get() {
		if (instance == null) {
			instance = new LogManager();
		}
		return instance;
	}

	/**
	 * Called from the constructor and after each flush; it does nothing while a record already
	 * exists.
	 */
	private synchronized void initRecord() {
		try {
			if (record == null) {
				uploader = new DefaultTaskExecutor();
				Logger.get().d(TAG, "initalize");
				record = new LogRecord();
				if (headType == null) {
					headType = new LogHeadType();
				}
				record.addLogType(headType);
			}
		} catch (Throwable th) {
			Logger.get().e(TAG, "initialize error");
		}
	}

	public synchronized void syncSubmit() {
		Logger.get().d(TAG, "syncSummit");
		if (record == null) {
			return;
		}
		// More than one entry is required because the header is always present, so a record
		// holding only the header is never sent.
		if (record.getTypes() != null && record.getTypes().size() > 1) {
			Logger.get().d(TAG, "size=" + record.getLogSize());
			List<LogType> cacheTypes = new ArrayList<LogType>();
			cacheTypes.addAll(record.getTypes());
			ILogFormatter formatter = record.getFormatter();
			// The copied list keeps the entries after the record is cleared; the formatter is
			// taken from the old record before it is dropped.
			record.clear();
			record = null;
			initRecord();
			// Formatting happens here on the calling thread, and only the finished string is
			// handed to the send task.
			String data = formatter.format(cacheTypes);
			Logger.get().d(TAG, "data=" + data);
			uploader.execute(new LogSendTask(this, data), "syncUpload");
		}
	}

	public synchronized void forceSubmit() {
		Logger.get().d(TAG, "forceSubmit");
		if (record == null) {
			return;
		}
		if (record.getTypes() != null && record.getTypes().size() > 1) {
			Logger.get().d(TAG, "size=" + record.getLogSize());
			List<LogType> cacheTypes = new ArrayList<LogType>();
			cacheTypes.addAll(record.getTypes());
			ILogFormatter formatter = record.getFormatter();
			// Unlike syncSubmit, the copied list and formatter go to the task, which formats them
			// on the executor; the old executor is used before initRecord replaces it.
			uploader.execute(new LogUploadTask(cacheTypes, formatter),
					"LogUpload");
			record.clear();
			record = null;
			initRecord();
		}
	}

	public synchronized void submit() {
		Logger.get().d(TAG, "submit");
		if (record == null) {
			return;
		}
		if (record.getTypes() != null && record.getTypes().size() > 1) {
			Logger.get().d(TAG, "submit " + record.getLogSize());
			// The threshold is 10*1024*4 = 40960 in units of the entries' summed getSize; a record
			// at 40959 keeps buffering.
			if (record.getLogSize() >= 10 * 1024 * 4) {
				Log.d(TAG, "upload size=" + record.getLogSize());
				List<LogType> cacheTypes = new ArrayList<LogType>();
				cacheTypes.addAll(record.getTypes());
				ILogFormatter formatter = record.getFormatter();
				uploader.execute(new LogUploadTask(cacheTypes, formatter),
						"LogUpload");
				record.clear();
				record = null;
				initRecord();
			}
		}
	}

	/**
	 * Empty content is dropped, and a null or empty tag becomes "Sdk".
	 */
	public void i(final String tag, final String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		String log_type = tag;
		if (TextUtils.isEmpty(log_type)) {
			log_type = "Sdk";
		}
		if (record == null) {
			return;
		}
		try {
			// The add and the size check run under the manager's monitor, as the flushes do.
			synchronized (this) {
				LogInfoType logType = new LogInfoType(log_type, content);
				record.addLogType(logType);
				// logs tagged "Exception" are kept without triggering an upload
				if(!"Exception".equals(log_type)) {
					submit();
				}
			}
		} catch (Throwable th) {
			Logger.get().e(TAG, "writeLog error");
		}
	}

	/**
	 * Same flow as i, but stores a warning entry.
	 */
	public void w(final String tag, final String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		String log_type = tag;
		if (TextUtils.isEmpty(log_type)) {
			log_type = "Sdk";
		}
		if (record == null) {
			return;
		}
		try {
			synchronized (this) {
				LogWarningType logType = new LogWarningType(log_type, content);
				record.addLogType(logType);
				if(!"Exception".equals(log_type)) {
					submit();
				}
			}
		} catch (Throwable th) {
			Logger.get().e(TAG, "writeLog error");
		}
	}

	/**
	 * Same flow as i, but stores a debug entry.
	 */
	public void d(final String tag, final String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		String log_type = tag;
		if (TextUtils.isEmpty(log_type)) {
			log_type = "Sdk";
		}
		if (record == null) {
			return;
		}
		try {
			synchronized (this) {
				LogDebugType logType = new LogDebugType(log_type, content);
				record.addLogType(logType);
				if(!"Exception".equals(log_type)) {
					submit();
				}
			}
		} catch (Throwable th) {
			Logger.get().e(TAG, "writeLog error");
		}
	}

	/**
	 * Same flow as i, but stores an error entry.
	 */
	public void e(final String tag, final String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		String log_type = tag;
		if (TextUtils.isEmpty(log_type)) {
			log_type = "Sdk";
		}
		if (record == null) {
			return;
		}
		try {
			synchronized (this) {
				LogErrorType logType = new LogErrorType(log_type, content);
				record.addLogType(logType);
				if(!"Exception".equals(log_type)) {
					submit();
				}
			}
		} catch (Throwable th) {
			Logger.get().e(TAG, "writeLog error");
		}
	}

	public void writeLog(final String tag, final String content, final int type) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		String log_type = tag;
		if (TextUtils.isEmpty(log_type)) {
			log_type = "Sdk";
		}
		int log_level = type;
		// Levels map 0 to info, 1 to warning, 2 to debug and 3 to error; an out-of-range value
		// such as 7 or -1 is treated as 0.
		if (log_level > 3 || log_level < 0) {
			log_level = 0;
		}
		if (record == null) {
			return;
		}
		try {
			synchronized (this) {
				LogType logType;
				if (log_level == 0) {
					logType = new LogInfoType(log_type, content);
				} else if (log_level == 1) {
					logType = new LogWarningType(log_type, content);
				} else if (log_level == 2) {
					logType = new LogDebugType(log_type, content);
				} else {
					logType = new LogErrorType(log_type, content);
				}
				record.addLogType(logType);
				if(!"Exception".equals(log_type)) {
					submit();
				}
			}
		} catch (Throwable th) {
			Logger.get().e(TAG, "writeLog error");
		}
	}

	/**
	 * Changes the shared header, so the current buffered record and every later one carry the new
	 * device info.
	 */
	public synchronized void updateLogHead(SdkDeviceInfo info) {
		Logger.get().d(TAG, "updateLogHead");
		if (info == null) {
			return;
		}
		try {
			headType.updateDeviceInfo(info);
		} catch (Throwable th) {
			Logger.get().e(TAG, "updateLogHead error");
		}
	}

	public synchronized void updateLogHead(String userId) {
		Logger.get().d(TAG, "updateLogHead");
		// Only null is skipped; an empty id is still passed to the header.
		if (userId == null) {
			return;
		}
		try {
			headType.updateUserInfo(userId);
		} catch (Throwable th) {
			Logger.get().e(TAG, "updateLogHead error: " + th.getMessage());
		}
	}

	public synchronized void updateAppid(String appid) {
		Logger.get().d(TAG, "updateLogHead");
		if (appid == null) {
			return;
		}
		try {
			headType.updateAppid(appid);
		} catch (Throwable th) {
			Logger.get().e(TAG, "updateLogHead error: " + th.getMessage());
		}
	}
}
