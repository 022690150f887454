/*
 * Holds an ordered list of log entries, a running total of their sizes, and the formatter that
 * turns the list into upload text.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.formatter.DefaultLogFormatter;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.formatter.ILogFormatter;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogType;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志纪录器
 *
 */
public class LogRecord {
	private int size;
	private List<LogType> types = new ArrayList<LogType>();
	private ILogFormatter formatter;

	public LogRecord(ILogFormatter formatter) {
		super();
		this.formatter = formatter;
		size = 0;
	}

	/**
	 * The size total starts at the int default of 0, and the default formatter is used.
	 */
	public LogRecord() {
		super();
		formatter = new DefaultLogFormatter();
	}

	/**
	 * Null entries are ignored, and the total grows by each entry's getSize when it is added.
	 */
	public void addLogType(LogType type) {
		if (type == null) {
			return;
		}
		if (types == null) {
			return;
		}
		size += type.getSize();
		types.add(type);
	}

	public String getFormatLog() {
		if (formatter == null) {
			return null;
		}
		if (types == null) {
			return null;
		}
		return formatter.format(types);
	}

	public ILogFormatter getFormatter() {
		return formatter;
	}

	public int getLogNums() {
		if (types == null) {
			return 0;
		}
		if (types.size() == 0) {
			return 0;
		}
		return types.size();
	}

	public int getLogSize() {
		return size;
	}

	/**
	 * Resets both the list and the total but keeps the formatter.
	 */
	public void clear() {
		if (types != null) {
			types.clear();
			size = 0;
		}
	}

	/**
	 * Returns the live list itself, which is why LogManager copies it before clearing.
	 */
	public List<LogType> getTypes() {
		return types;
	}
}
