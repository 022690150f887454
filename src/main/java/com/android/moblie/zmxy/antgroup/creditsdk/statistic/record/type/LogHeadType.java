/*
 * Builds the header record that describes the session: date, user, app id, SDK build details and
 * device details, starting with placeholder values. The update methods later replace a placeholder
 * by copying only the new field's value into the field at its fixed index. If the list is too
 * short to hold that index, they append the field instead. Null or empty input leaves the record
 * unchanged, so a value set earlier cannot be cleared through these methods.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type;

import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.DateField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.DeviceField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkDeviceInfo;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkInfo;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.UserField;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.ZmAppidField;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.Arrays;

import unnamed.SdkConfig;

public class LogHeadType
  extends LogType
{
  static final String TAG = "LogHeadType";
  
  public void setType()
  {
    this.type = "Head";
  }
  
  /**
   * Field positions are fixed: 0 date, 1 user, 2 appid, 3 sdk, 4 device. The update methods below find
   * their field by these indexes, so this order must stay.
   */
  public LogHeadType()
  {
    addLogField(new DateField());
    addLogField(new UserField(""));
    addLogField(new ZmAppidField("default"));
    SdkInfo sdkInfo = new SdkInfo();
    sdkInfo.apiVersion = "1.0";
    // The build label is chosen once here; later updateAppid calls change only the app id field
    // and leave this label as it is.
    if (SdkConfig.isDefaultAppId()) {
      sdkInfo.sdk_build = "RELEASE";
    } else {
      sdkInfo.sdk_build = "DEBUG";
    }
    sdkInfo.sdk_version = "3.0";
    sdkInfo.sdkType = "MINI";
    addLogField(new SdkField(sdkInfo));
    SdkDeviceInfo deviceInfo = new SdkDeviceInfo();
    // Device details start as empty strings until updateDeviceInfo supplies real ones.
    deviceInfo.brand = "";
    deviceInfo.network = "";
    deviceInfo.os = "";
    deviceInfo.osVersion = "";
    deviceInfo.phone = "";
    deviceInfo.screen = "";
    deviceInfo.imei = "";
    deviceInfo.imsi = "";
    addLogField(new DeviceField(deviceInfo));
  }
  
  /**
   * A null argument is ignored. The new values are copied into the existing field at index 4, or a
   * field is appended if the list is shorter.
   */
  public void updateDeviceInfo(SdkDeviceInfo info)
  {
    if (this.fields == null) {
      return;
    }
    if (info == null) {
      return;
    }
    Logger.get().d(TAG, "updateDeviceInfo = " + info.brand + info.screen);
    DeviceField deviceField = new DeviceField(info);
    if (this.fields.size() < 5)
    {
      addLogField(deviceField);
      return;
    }
    // The cast assumes index 4 holds a DeviceField and throws ClassCastException otherwise.
    updateLogField((DeviceField)this.fields.get(4), deviceField);
  }
  
  /**
   * Copies a non-empty user id into the field at index 1. A null or empty id is logged and
   * ignored. With fewer than 2 fields the new field is appended instead.
   */
  public void updateUserInfo(String userId)
  {
    Logger.get().i(TAG, "updateUserInfo " + userId);
    if (this.fields == null) {
      return;
    }
    Logger.get().i(TAG, "updateUserInfo " + Arrays.toString(this.fields.toArray()));
    if (TextUtils.isEmpty(userId))
    {
      Logger.get().i(TAG, "user is empty");
      return;
    }
    UserField userField = new UserField(userId);
    if (this.fields.size() < 2)
    {
      addLogField(userField);
      return;
    }
    updateLogField((UserField)this.fields.get(1), userField);
  }
  
  /**
   * Same pattern as updateUserInfo, for the app id at index 2, which starts as "default". Example:
   * updateAppid("x") on a fresh header copies "x" into that field's value and leaves the field
   * object and the list size of 5 unchanged.
   */
  public void updateAppid(String appid)
  {
    Logger.get().i(TAG, "new Appid " + appid);
    if (this.fields == null)
    {
      Logger.get().i(TAG, "appid fields is null ");
      return;
    }
    Logger.get().i(TAG, "updateAppidInfo " + Arrays.toString(this.fields.toArray()));
    if (TextUtils.isEmpty(appid))
    {
      Logger.get().i(TAG, "appid is empty");
      return;
    }
    ZmAppidField newAppidField = new ZmAppidField(appid);
    if (this.fields.size() < 3)
    {
      addLogField(newAppidField);
      return;
    }
    // Throws ClassCastException if index 2 holds any other field type.
    ZmAppidField appidField = (ZmAppidField)this.fields.get(2);
    Logger.get().i(TAG, "find appid: " + appidField.v);
    updateLogField(appidField, newAppidField);
  }
}
