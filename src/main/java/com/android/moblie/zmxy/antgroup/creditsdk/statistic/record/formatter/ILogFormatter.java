package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.formatter;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogType;

import java.util.List;

/**
 * Turns a batch of log entries into the log_info text that is uploaded.
 */
public interface ILogFormatter {
    String format(List<LogType> types);
}
