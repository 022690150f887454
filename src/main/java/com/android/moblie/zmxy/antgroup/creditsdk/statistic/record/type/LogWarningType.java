/*
 * A warning-level log record named "Warning" whose fields are added in a fixed order: creation
 * time, the caller's tag, then the message content.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.ContentField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.TagField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.TimeField;

public class LogWarningType
  extends LogType
{
  public void setType()
  {
    this.type = "Warning";
  }
  
  public LogWarningType(String tag, String content)
  {
    addLogField(new TimeField());
    addLogField(new TagField(tag));
    addLogField(new ContentField(content));
  }
}
