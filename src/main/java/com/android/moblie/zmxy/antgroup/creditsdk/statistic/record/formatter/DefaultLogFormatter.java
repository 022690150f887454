/*
 * Serializes a list of log records to JSON with JsonUtil, logs the JSON, then URL-encodes it as
 * UTF-8 so it can be carried as one form or query value.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.formatter;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogType;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.net.URLEncoder;
import java.util.List;

import unnamed.JsonUtil;

public class DefaultLogFormatter
  implements ILogFormatter
{
  static final String TAG = "DefaultLogFormatter";
  
  public String format(List<LogType> types)
  {
    // Stays null if the JSON conversion throws; if a later step throws, the unencoded JSON is
    // returned instead.
    String str = null;
    try
    {
      Logger.get().i(TAG, "format");
      str = JsonUtil.toJson(types);
      Logger.get().i(TAG, str);
      str = URLEncoder.encode(str, "UTF-8");
    }
    catch (Exception ignored) {}
    return str;
  }
}
