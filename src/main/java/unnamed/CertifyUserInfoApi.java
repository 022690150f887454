/*
 * Starts a user-certification flow in a page run by the session manager instead of returning a
 * result. The constructor packs the app id, business parameters, signature and JSON-encoded extra
 * parameters into coderParams, and stores the SDK URL and request code 8003. process wraps these
 * with a title, a loading tip and the coder class name in a ListenerHolder and starts the page.
 * The listener later reads bizUrl from this object.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.CerifyUserInfoCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.Map;

/**
 * Opens the certification page through the session manager; CertifyUserInfoListener reacts once the
 * page is attached.
 */
public class CertifyUserInfoApi
  extends BaseApi
{
  private Activity activity;
  private ViewListener callback;
  private Bundle coderParams = new Bundle();
  /**
   * Package-private so CertifyUserInfoListener can read it. It is taken from AppConfig once, when
   * the object is built.
   */
  String bizUrl;
  
  public CertifyUserInfoApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign, @NonNull Map<String, String> extParams)
  {
    this.coderParams.putString("app_id", appId);
    this.coderParams.putString("params", bizParams);
    this.coderParams.putString("sign", sign);
    try
    {
      this.coderParams.putString("auth_code", JsonUtil.toJson(extParams));
    }
    catch (Exception e)
    {
      Logger.get().e("extParams:", "The Exception is:" + e.toString());
    }
    this.activity = activity;
    this.bizUrl = AppConfig.getZmsdkUrl();
    this.callback = new CertifyUserInfoListener(this);
    this.requestCode = 8003;
  }
  
  @Override
  public void process()
  {
    Logger.get().d("CreditCerifyUserInfo", "ca process");
    Bundle extras = new Bundle();
    extras.putString("dt", "芝麻信用认证");
    extras.putString("loading_tips", "正在加载认证页面...");
    // The page receives the coder's class name and, separately, its input under coder_params.
    extras.putString("coder_name", CerifyUserInfoCoder.class.getName());
    extras.putBundle("coder_params", this.coderParams);
    ListenerHolder holder = new ListenerHolder();
    holder.setExtras(extras);
    holder.addListener(this.callback);
    SdkHolder.getSessionManager().startPage(this.activity, holder, getCode());
  }
}
