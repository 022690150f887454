/*
 * Manages an SDKActivity's pages as fragments in one shared container. push adds a PageFragment on
 * top of a stack and hides the old top, or adds a LoadingFragment outside the stack when the
 * bundle names a coder. That loading fragment later pushes a page and asks remove to drop itself.
 * pop takes a page out of the stack and reveals the new top, but never removes the last page. The
 * context must be the SDKActivity, because every transaction casts it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;

import java.util.Stack;

public class FragmentNavigator implements Navigator {
  /**
   * Only PageFragments are tracked here. Loading fragments go into the activity's container
   * (SDKActivity.H5_FRAGMENT_ID) outside this stack.
   */
  private Stack<PageFragment> fragments;
  private Context context;


  public FragmentNavigator(Context context) {
    this.context = context;
    fragments = new Stack<PageFragment>();
  }

  /**
   * An empty or missing coder_name selects the page branch. A bundle that still carries coder_name
   * always produces another loading fragment.
   */
  public void push(Bundle bundle) {
    // 如果不包含coder_name，直接启动PageFragment 否则，启动LoadingFragment
    if (TextUtils.isEmpty(bundle.getString("coder_name"))) {
      PageFragment pageFragment = new PageFragment();
      pageFragment.setArguments(bundle);
      FragmentTransaction trans = ((SDKActivity) context).getSupportFragmentManager().beginTransaction();
      if (!fragments.isEmpty()) {
        // hide commits its own transaction before this one and calls onPause on the old top.
        hide(fragments.peek());
      }
      fragments.push(pageFragment);
      // The container is shared with the loading branch below.
      trans.add(SDKActivity.H5_FRAGMENT_ID, pageFragment);
      trans.commit();
    } else {
      LoadingFragment loadingFragment = new LoadingFragment();
      loadingFragment.setArguments(bundle);
      FragmentTransaction trans = ((SDKActivity) context).getSupportFragmentManager().beginTransaction();
      trans.add(SDKActivity.H5_FRAGMENT_ID, loadingFragment);
      trans.commit();
    }
  }

  /**
   * Returns false for null, for a fragment that is not on the stack, or when only one page is
   * left, so the bottom page stays. Otherwise it removes the fragment from anywhere in the stack
   * and shows whatever is now on top.
   */
  public boolean pop(PageFragment fragment) {
    if (fragment == null) {
      return false;
    }

    if (!fragments.contains(fragment)) {
      return false;
    }
    if (fragments.size() <= 1) {
      return false;
    } else {
      fragments.remove(fragment);
      FragmentManager mgr = ((SDKActivity)context).getSupportFragmentManager();
      // commitAllowingStateLoss lets the removal go through after the activity's state has been
      // saved, at the risk of the change being lost on restore.
      mgr.beginTransaction().remove(fragment).commitAllowingStateLoss();
      if (!fragments.isEmpty()) {
        show(fragments.peek());
      }
    }
    return true;
  }

  /**
   * Removes a loading fragment from the container only; loading fragments are never pushed, so the
   * stack needs no update.
   */
  public void remove(LoadingFragment fragment) {
    FragmentManager mgr = ((SDKActivity) context).getSupportFragmentManager();
    mgr.beginTransaction().remove(fragment).commitAllowingStateLoss();
  }

  private void hide(Fragment fragment) {
    // Skips null or already hidden fragments. onPause is called explicitly because hiding a
    // fragment does not change its lifecycle state.
    if((fragment!=null)&&!fragment.isHidden()){
      FragmentManager mgr = ((SDKActivity) context).getSupportFragmentManager();
      mgr.beginTransaction().hide(fragment).commit();
      fragment.onPause();
    }
  }

  private void show(Fragment fragment) {
    // isVisible is false for a hidden fragment, so a hidden top is shown and resumed while a
    // visible one is left as it is.
    if ((fragment!=null)&&!fragment.isVisible()) {
      FragmentManager mgr = ((SDKActivity) context).getSupportFragmentManager();
      mgr.beginTransaction().show(fragment).commit();
      fragment.onResume();
    }
  }
}
