/*
 * Stand-in for the chat kit's base of conversation screens: a support Fragment driven by a
 * rong://<package>/conversation/<type>?targetId=... Uri (set with setUri, or the hosting
 * activity's intent data), with a Handler and a notice bar over its view.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class UriFragment extends Fragment implements Handler.Callback {

    private Uri uri;
    private Handler handler;
    private TextView notice;

    /**
     * Sets up the screen for the conversation the Uri names; runs once the view exists.
     */
    protected abstract void initFragment(Uri uri);

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        if (getView() != null) {
            initFragment(uri);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (uri == null) {
            uri = getActivity().getIntent().getData();
        }
        if (uri != null) {
            initFragment(uri);
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), this);
        }
        return handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * True when the screen took the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Shows a notice bar at the top of this screen's view: a text on a colour with an icon.
     */
    public void showNotification(int color, int iconId, String text) {
        if (notice == null) {
            notice = new TextView(getActivity());
            ((ViewGroup) getView()).addView(notice, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        notice.setBackgroundColor(color);
        notice.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        notice.setText(text);
        notice.setVisibility(View.VISIBLE);
    }

    public void showNotification(String text) {
        showNotification(0, 0, text);
    }

    public void hiddenNotification() {
        if (notice != null) {
            notice.setVisibility(View.GONE);
        }
    }
}
