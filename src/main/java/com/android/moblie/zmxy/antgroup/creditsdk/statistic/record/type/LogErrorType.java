/*
 * An error-level log record named "Error" whose fields are added in a fixed order: creation time,
 * the caller's tag, then the message content.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.ContentField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.TagField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.TimeField;

public class LogErrorType
  extends LogType
{
  public void setType()
  {
    this.type = "Error";
  }
  
  public LogErrorType(String tag, String content)
  {
    addLogField(new TimeField());
    addLogField(new TagField(tag));
    addLogField(new ContentField(content));
  }
}
