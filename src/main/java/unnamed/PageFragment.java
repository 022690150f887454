package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One web page: its title bar above its H5PageContext's web view. The page's arguments hold its
 * url and title ("dt").
 */
public class PageFragment extends Fragment {

    private H5PageContext page;

    private TitleBar titleBar;

    private String eventId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page = new H5PageContext(this, getArguments());
        page.getPluginManager().addPlugin(new FaceDetectPlugin(getActivity()));
        page.getPluginManager().addPlugin(new FaceResultPlugin(getActivity()));
        titleBar = new TitleBar(getActivity(), page);
        if (getArguments() != null) {
            titleBar.setTitle(getArguments().getString("dt"));
        }
        layout.addView(titleBar);
        layout.addView(page.getWebView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * The back key goes where the title bar's back goes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || page == null) {
            return false;
        }
        RequestBuilder builder = new RequestBuilder();
        builder.withTag("title_bar_back").withPage(page);
        SdkHolder.getProcessor().dispatch(page.getTarget(), builder.build());
        return true;
    }

    /**
     * The page call that the next delivered result answers.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Answers the page call named by setEventId with the result's extras.
     */
    public void deliverResult(Bundle result) {
        if (page == null || page.getRequestCallback() == null) {
            return;
        }
        JSONObject data = new JSONObject();
        Set<String> keys = result.keySet();
        for (String key : keys) {
            try {
                data.put(key, String.valueOf(result.get(key)));
            } catch (JSONException e) {
                H5Logger.debug(e.getMessage());
            }
        }
        page.getRequestCallback().setCurrentId(eventId);
        page.getRequestCallback().onJson(data);
    }

    /**
     * A page going away is closed (its session closes with its last page), then released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.close();
            page.release();
            page = null;
        }
    }
}
