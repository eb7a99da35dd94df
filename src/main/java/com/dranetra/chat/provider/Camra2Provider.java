package com.dranetra.chat.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/**
 * The message input's picture button: picks a picture and sends it to the conversation.
 */
public class Camra2Provider extends InputProvider.ExtendProvider {

    private static final int REQUEST_PICTURE = 0x51;

    public Camra2Provider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable getPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Conversation conversation = getCurrentConversation();
        RongIM.getInstance().getRongIMClient().sendMessage(conversation.getConversationType(), conversation.getTargetId(),
                ImageMessage.obtain(uri, uri), null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
