/*
 * An info-level log record named "Info" that links each message to the one before it through the
 * static LogCache.START_SDK.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.ContentField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.LastContentField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.TagField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.TimeField;

import unnamed.LogCache;

public class LogInfoType
  extends LogType
{
  public void setType()
  {
    this.type = "Info";
  }
  
  public LogInfoType(String tag, String content)
  {
    addLogField(new TimeField());
    addLogField(new TagField(tag));
    // The cache is read before it is overwritten below. For example, creating records with "a" and
    // then "b" gives the second record a last-content value of "a".
    addLogField(new LastContentField(LogCache.START_SDK));
    addLogField(new ContentField(content));
    LogCache.START_SDK = content;
  }
}
