/*
 * Base for log records: each holds a type name and an ordered list of fields, which subclasses
 * fill in their constructors. Subclasses name themselves through setType, which this constructor
 * calls.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.LogField;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.ArrayList;

public abstract class LogType
{
  public ArrayList<LogField> fields = null;
  protected String type = "Type";
  
  protected LogType()
  {
    this.fields = new ArrayList<LogField>();
    // Runs before the subclass constructor body, so setType implementations must only assign the
    // type and must not rely on subclass state.
    setType();
  }
  
  public abstract void setType();
  
  public void addLogField(LogField field)
  {
    Logger.get().d("LogType", "addLogField");
    if (field == null) {
      return;
    }
    if (this.fields == null) {
      return;
    }
    this.fields.add(field);
  }
  
  /**
   * Only the value v is copied, so the old field keeps its list position; a null old field means
   * the new one is appended.
   */
  public void updateLogField(LogField oldField, LogField newField)
  {
    Logger.get().d("LogType", "updateLogField");
    if (newField == null) {
      return;
    }
    if (oldField == null) {
      addLogField(newField);
    } else {
      oldField.v = newField.v;
    }
  }
  
  /**
   * Returns the type name's length plus every field's size. For example, "Info" with fields of
   * sizes 10 and 5 gives 4 + 10 + 5 = 19. j trails n, so it holds the final total when the loop
   * breaks.
   */
  public int getSize()
  {
    int n = this.type.length();
    int j = n;
    if (this.fields != null)
    {
      int i = 0;
      for (;;)
      {
        j = n;
        if (i >= this.fields.size()) {
          break;
        }
        n += this.fields.get(i).size();
        i += 1;
      }
    }
    return j;
  }
}
