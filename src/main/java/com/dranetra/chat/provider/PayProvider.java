/*
 * Adds a pay entry to a teacher conversation's input panel. The teacher id is fixed when the
 * provider is created and goes with every click's intent.
 */
package com.dranetra.chat.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dranetra.activity.PayTeacherActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * The message input's pay button in a conversation with a teacher: opens paying that teacher.
 */
public class PayProvider extends InputProvider.ExtendProvider {

    private final String teacherId;

    public PayProvider(RongContext context, String teacherId) {
        super(context);
        this.teacherId = teacherId;
    }

    @Override
    public Drawable getPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_send);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return "付费";
    }

    @Override
    public void onPluginClick(View view) {
        // This is an implicit action, so the screen that opens is whichever one declares it in an
        // intent filter. If none does, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("dranetra.action.pay.teacher");
        intent.putExtra(PayTeacherActivity.TEACHER_ID_EXTRA, teacherId);
        // Starting from the view's context puts the pay screen above the conversation.
        view.getContext().startActivity(intent);
    }
}
