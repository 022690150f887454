/*
 * The root node: it starts page activities and finds, creates or closes sessions by id, and
 * reports the current session.
 */
package unnamed;

import android.app.Activity;

public interface SessionManager extends TreeNode {

    boolean startPage(Activity activity, ListenerHolder holder, int requestCode);

    ApiEvent getSession(String sessionId);

    boolean closeSession(String sessionId);

    ApiEvent getCurrentSession();

}
