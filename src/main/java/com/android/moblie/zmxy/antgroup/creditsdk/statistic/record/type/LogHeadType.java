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
    SdkInfo localSdkInfo = new SdkInfo();
    localSdkInfo.apiVersion = "1.0";
    // A build with the default app id is labelled RELEASE and any other app id DEBUG.
    if (SdkConfig.isDefaultAppId()) {
      localSdkInfo.sdk_build = "RELEASE";
    } else {
      localSdkInfo.sdk_build = "DEBUG";
    }
    localSdkInfo.sdk_version = "3.0";
    localSdkInfo.sdkType = "MINI";
    addLogField(new SdkField(localSdkInfo));
    SdkDeviceInfo localSdkDeviceInfo = new SdkDeviceInfo();
    // Device fields start empty and are later filled in through updateDeviceInfo.
    localSdkDeviceInfo.brand = "";
    localSdkDeviceInfo.network = "";
    localSdkDeviceInfo.os = "";
    localSdkDeviceInfo.osVersion = "";
    localSdkDeviceInfo.phone = "";
    localSdkDeviceInfo.screen = "";
    localSdkDeviceInfo.imei = "";
    localSdkDeviceInfo.imsi = "";
    addLogField(new DeviceField(localSdkDeviceInfo));
  }
  
  /**
   * A null argument is ignored. The new values are copied into the existing field at index 4, or a
   * field is appended if the list is shorter.
   */
  public void updateDeviceInfo(SdkDeviceInfo paramSdkDeviceInfo)
  {
    if (this.fields == null) {
      return;
    }
    if (paramSdkDeviceInfo == null) {
      return;
    }
    Logger.get().d("LogHeadType", "updateDeviceInfo = " + paramSdkDeviceInfo.brand + paramSdkDeviceInfo.screen);
    DeviceField localDeviceField = new DeviceField(paramSdkDeviceInfo);
    if (this.fields.size() < 5)
    {
      addLogField(localDeviceField);
      return;
    }
    // The cast assumes index 4 holds a DeviceField and throws ClassCastException otherwise.
    updateLogField((DeviceField)this.fields.get(4), localDeviceField);
  }
  
  /**
   * A null or empty user is ignored. Otherwise the field at index 1 gets the new value.
   */
  public void updateUserInfo(String paramString)
  {
    Logger.get().i("LogHeadType", "updateUserInfo " + paramString);
    if (this.fields == null) {
      return;
    }
    Logger.get().i("LogHeadType", "updateUserInfo " + Arrays.toString(this.fields.toArray()));
    if (TextUtils.isEmpty(paramString))
    {
      Logger.get().i("LogHeadType", "user is empty");
      return;
    }
    UserField localUserField = new UserField(paramString);
    if (this.fields.size() < 2)
    {
      addLogField(localUserField);
      return;
    }
    updateLogField((UserField)this.fields.get(1), localUserField);
  }
  
  /**
   * A null or empty app id is ignored. Otherwise the field at index 2 gets the new value,
   * replacing "default".
   */
  public void updateAppid(String paramString)
  {
    Logger.get().i("LogHeadType", "new Appid " + paramString);
    if (this.fields == null)
    {
      Logger.get().i("LogHeadType", "appid fields is null ");
      return;
    }
    Logger.get().i("LogHeadType", "updateAppidInfo " + Arrays.toString(this.fields.toArray()));
    if (TextUtils.isEmpty(paramString))
    {
      Logger.get().i("LogHeadType", "appid is empty");
      return;
    }
    ZmAppidField localNewAppidField = new ZmAppidField(paramString);
    if (this.fields.size() < 3)
    {
      addLogField(localNewAppidField);
      return;
    }
    ZmAppidField localZmAppidField = (ZmAppidField)this.fields.get(2);
    Logger.get().i("LogHeadType", "find appid: " + localZmAppidField.v);
    updateLogField(localZmAppidField, localNewAppidField);
  }
}
