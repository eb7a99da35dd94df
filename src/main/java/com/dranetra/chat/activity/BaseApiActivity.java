/*
 * Moves ApiCallback results onto the UI thread. onComplete and onFailure post onCallApiSuccess or
 * onCallApiFailure through runOnUiThread, and they drop the result when the activity is already
 * destroyed.
 */
package com.dranetra.chat.activity;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;
import com.dranetra.activity.BaseActivity;

public abstract class BaseApiActivity extends BaseActivity implements ApiCallback {

    @Override
    public void onComplete(final AbstractHttpRequest request, final Object response) {
        // The destroyed check is made when the callback arrives, before posting, so results
        // arriving after the activity is destroyed are not passed on to subclasses.
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCallApiSuccess(request, response);
                }
            });
        }
    }

    @Override
    public void onFailure(final AbstractHttpRequest request, final BaseException ex) {
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCallApiFailure(request, ex);
                }
            });
        }
    }

    public abstract void onCallApiSuccess(AbstractHttpRequest request, Object response);

    public abstract void onCallApiFailure(AbstractHttpRequest request, BaseException ex);
}
