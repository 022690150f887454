/*
 * Builds a white screen with a title bar, a centred logo and a tip line, then decides on its first
 * resume when to leave. dispatch retries through Handler posts: every 2000 ms while the activity
 * lacks camera permission, and through a TokenRetryTask after 3000 ms while the device token is
 * null. startPage then sets the url in one of three ways: a fixed page for the face-detection
 * coder, a URL built from a coder's encoded params, or one built from url_params. It then hands
 * the bundle to the navigator or finishes the activity with an error result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.api.FaceDetectCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;

/**
 * Placeholder page shown while the target URL is built. On its first resume it dispatches, then
 * replaces itself with a page through the activity's navigator.
 */
public class LoadingFragment extends Fragment {
	
	TextView tipView;
	/**
	 * Cleared after the first dispatch so that later resumes, such as the navigator hiding and
	 * showing fragments, do not start it again. Because it is public, outside code can set it to
	 * make the next resume dispatch.
	 */
	public boolean needDispatch = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.WHITE);
		TitleBar titleBar = new TitleBar(getActivity(), null);
		layout.addView(titleBar);
		
		ImageView logoView = new ImageView(getActivity());

    	// The logo is 66.3dp wide by 79dp tall. At density 2.0 that is
    	// 132 x 158 px after truncation.
    	int logoHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    			79f, getResources().getDisplayMetrics());
    	int logoWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    			66.3f, getResources().getDisplayMetrics());
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
    	params.addRule(RelativeLayout.CENTER_IN_PARENT);
    	logoView.setLayoutParams(params);
    	// The fixed id 2015 is the anchor for the tip's BELOW rule, so the two values must match.
    	logoView.setId(2015);
    	logoView.setImageDrawable(ResourceLoader.loadDrawable(getActivity(), "image/logo.png"));
    	layout.addView(logoView);
    	
		tipView = new TextView(getActivity());
		// An 18dp gap below the logo, converted to pixels and truncated; at density 2.0 that is 36
		// px.
		int imageBottomPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 18.0f, getResources()
						.getDisplayMetrics());
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipParams.addRule(RelativeLayout.BELOW, 2015);
		tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipParams.topMargin = imageBottomPadding;
		tipView.setLayoutParams(tipParams);
		tipView.setTextColor(Color.parseColor("#cccccc"));
    	
		 Bundle  args = getArguments();
		 
		 String defaultTip = "正在加载...";
		 
		 String tip = defaultTip;
		 		 
		 // Arguments must be present. A loading_tips key holding null or an empty string still
		 // falls back to the default text through the isEmpty check.
		 if (args.containsKey("loading_tips")) {
			 tip = args.getString("loading_tips");
		 }
		 tipView.setText(TextUtils.isEmpty(tip) ? defaultTip : tip);
		layout.addView(tipView);
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.get().i("sdk_trace", "loading resume");
		
		// Only the first resume dispatches. Retries come from posted tasks and not from resume.
		if (needDispatch) {
			dispatch();
			needDispatch = false;
		}
	}
	
	/**
	 * Each branch either starts the page now or posts a retry to a Handler bound to the calling
	 * thread's looper, so this method must run on a looper thread. While permission is missing it
	 * runs again every 2000 ms until hasCameraPermission turns true.
	 */
	final void dispatch() {
		Logger.get().i("sdk_trace", "in dispath...............");
		if(((SDKActivity) getActivity()).hasCameraPermission){
		    Logger.get().i("sdk_trace", "nnnnnnnnnnnnnnnnnnnnnnnnnnn");
		    // The device token is checked only after permission is granted.
		    if (BaseApi.baseExtModel.device_token != null) {
		    	Logger.get().i("sdk_trace", "start go to page");
		    	startPage();
		    } else {
		    	Logger.get().i("sdk_trace", "device_token is null, start go to page later");
		        Handler handler = new Handler();
		    	handler.postDelayed(new TokenRetryTask(this), 3000);
		    }
		} else {// hasCameraPermission 为false,等待请求权限的结果
		    Logger.get().i("sdk_trace", "waiting for permission");
		    Handler handler = new Handler();
	        handler.postDelayed(new DispatchTask(this), 2000);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	    
		Logger.get().i("sdk_trace", "loading pause");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    
		Logger.get().i("sdk_trace", "loading destroy");
	}
	
	/**
	 * Puts "url" into the fragment's own arguments, then hands that same bundle to the navigator and
	 * removes this fragment. Any failure finishes the activity with errorCode
	 * "ZMCSP.unknown_error".
	 */
	final void startPage() {
	    Bundle args = getArguments();
	    boolean error = false;
	    PageFragment pageFragment = null;

	    if (args.containsKey("coder_name")) {
	      String coderName = args.getString("coder_name");
	      // The face-detection coder is never instantiated. It gets a fixed page URL, and its
	      // coder_params are ignored.
	      if(FaceDetectCoder.class.getName().equals(coderName)){
	    	  String url = "http://sdk-demo.example/lab/tools/sdkjsbrige.html";
	          args.putString("url", url);
	      }else{
	    	  Bundle coderParams = args.getBundle("coder_params");
		      BaseCoder coder = null;
		      try {
		          // Any other coder_name is loaded by reflection and needs an accessible no-arg
		          // constructor. A missing class, a failed cast, an encode failure or a buildUrl
		          // failure each lands in the catch and sets error.
		          coder = (BaseCoder) Class.forName(coderName).newInstance();
		          Bundle code = coder.encode(coderParams);
		          String url = BaseApi.buildUrl(code);
		          args.putString("url", url);
		      } catch (Exception e) {
		        Logger.get().e("LoadingFragment", e.getMessage());
		        error = true;
		      }
	      }
	    } else if (args.containsKey("url_params")) {
	      Bundle urlParams = args.getBundle("url_params");
	      args.putString("url", BaseApi.buildUrl(urlParams));
	    } else {
	      // With neither coder_name nor url_params there is nothing to build a URL from.
	      error = true;
	    }

    	Logger.get().i("sdk_trace", "before isAdded ");

	    // When the fragment is no longer added, both outcomes are skipped and the url put into the
	    // arguments goes unused.
	    if (isAdded()) {
	      if (error) {
	        Logger.get().i("sdk_trace", "loading error");
	        Intent result = new Intent();
	        Bundle bundle = new Bundle();
	        bundle.putString("errorCode", "ZMCSP." + "unknown_error");
	        result.putExtras(bundle);
	        // RESULT_OK is returned even on error, so the caller has to read errorCode from the
	        // extras to detect a failure.
	        getActivity().setResult(Activity.RESULT_OK, result);
	        getActivity().finish();
	      } else {
	    	Logger.get().i("ZHIMA_loading", "url is " + args.getString("url"));
	        // Dropping coder_name makes push take its PageFragment branch. The same bundle, now
	        // holding url, becomes the page's arguments, and this fragment is removed afterwards.
	        args.remove("coder_name");
	        ((SDKActivity) getActivity()).getNavigator().push(args);
	        ((SDKActivity) getActivity()).getNavigator().remove(this);
	      }
	    }
	}
}
