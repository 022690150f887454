/*
 * Runnable that formats the given log types into one string and hands that string to a
 * StatisticTask for sending. If the type list or the formatter is null, the run logs an error and
 * ends without sending anything.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.formatter.ILogFormatter;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogType;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.List;

/**
 * 上传指定日志结果
 */

public class LogUploadTask implements Runnable {
    List<LogType> logTypes;
    ILogFormatter formatter;

    public LogUploadTask(List<LogType> logTypes, ILogFormatter formatter) {
        this.logTypes = logTypes;
        this.formatter = formatter;
    }

    @Override
    public void run() {
        Logger.get().d("LogUploadTask", "uploadtask");
        if (logTypes == null) {
            Logger.get().e("LogUploadTask", "Upload error,types==null!!!");
            return;
        }

        if (formatter == null) {
            Logger.get().e("LogUploadTask", "Upload error,formatter==null!!!");
            return;
        }

        // get log data
        String data = formatter.format(logTypes);

        // The full formatted data goes to the debug log before it is sent.
        Logger.get().d("LogUploadTask", "log data=" + data);
        new StatisticTask(data).process();
    }

}
