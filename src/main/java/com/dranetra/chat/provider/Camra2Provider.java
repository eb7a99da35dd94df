/*
 * Runs a two-step flow through the chat kit's input panel. onPluginClick starts a system content
 * picker for any image type. onActivityResult receives the choice, copies it into the app's cache
 * and sends it as an image message to the current conversation. Results with another request code,
 * a result other than RESULT_OK, or no data Uri are dropped without notice, and so is a failed
 * copy. The send callbacks are empty, so progress and failure are not shown.
 */
package com.dranetra.chat.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import unnamed.StreamUtils;

/**
 * The message input's picture button: picks a picture and sends it to the conversation.
 */
public class Camra2Provider extends InputProvider.ExtendProvider {

    /**
     * This code lets onActivityResult tell this provider's picker result apart from other results.
     */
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
        // Cancelling the picker returns RESULT_CANCELED, and this check then ends the flow without
        // sending anything.
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri;
        try {
            // The picked content is copied first, so the message is built from a local file Uri.
            uri = copyToCache(getContext(), data.getData());
        } catch (IOException e) {
            return;
        }
        Conversation conversation = getCurrentConversation();
        // The same file Uri serves as both the thumbnail and the full image.
        RongIM.getInstance().getRongIMClient().sendImageMessage(conversation.getConversationType(), conversation.getTargetId(),
                ImageMessage.obtain(uri, uri), null, null, new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onProgress(io.rong.imlib.model.Message message, int progress) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private static Uri copyToCache(Context context, Uri source) throws IOException {
        // Each copy gets a new name built from the current time in milliseconds, always with a
        // .jpg suffix whatever the picked type. Nothing here deletes the copies.
        File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(source);
        // openInputStream can return null. That case becomes the same IOException that the caller
        // treats as a failed copy.
        if (in == null) {
            throw new IOException("no stream");
        }
        // The output file is created only after the input stream is known to exist, and the
        // finally block closes both streams even when copying fails.
        OutputStream out = new FileOutputStream(file);
        try {
            StreamUtils.copy(in, out);
        } finally {
            in.close();
            out.close();
        }
        return Uri.fromFile(file);
    }
}
