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
  
  public LogWarningType(String paramString1, String paramString2)
  {
    addLogField(new TimeField());
    addLogField(new TagField(paramString1));
    addLogField(new ContentField(paramString2));
  }
}
