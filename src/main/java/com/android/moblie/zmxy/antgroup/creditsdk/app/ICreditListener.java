package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

/**
 * The merchant's callback for authenticate and cerifyUserInfo; CreditApp calls it on the main
 * thread.
 */
public interface ICreditListener {
    void onComplete(Bundle result);

    void onError(Bundle result);

    void onCancel();
}
