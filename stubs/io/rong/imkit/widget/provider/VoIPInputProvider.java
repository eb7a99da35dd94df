/*
 * Stand-in for the chat kit's voice-call button of the message input. Voice calls are a
 * device-bound service that this build does not have: a tap only says so.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;

public class VoIPInputProvider extends InputProvider.ExtendProvider {

    public VoIPInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable getPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_btn_speak_now);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.rc_voip_title);
    }

    @Override
    public void onPluginClick(View view) {
        Toast.makeText(view.getContext(), R.string.rc_voip_unavailable, Toast.LENGTH_SHORT).show();
    }
}
