/*
 * Pairs a log tag with a priority, so callers can check isLoggable before print writes msg at that
 * same priority.
 */
package unnamed;

import android.util.Log;

class TagLog {
  private String tag;
  private int level;

  TagLog(String tag, int level) {
    this.tag = tag;
    this.level = level;
  }

  final boolean isLoggable() {
    return Log.isLoggable(tag, level);
  }

  final void print(String msg) {
    Log.println(level, tag, msg);
  }
}
