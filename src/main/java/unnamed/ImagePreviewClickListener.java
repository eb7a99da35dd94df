/*
 * Opens the image browser activity on a one-element list holding the tapped message's image URL,
 * starting at index 0; a message without an image URL makes the tap do nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dranetra.activity.ImageBroswerViewPagerActivity;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final ChatMessage message;

    ImagePreviewClickListener(ChatAdapter owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(message.imageUrl))
            return;
        ArrayList<String> list = new ArrayList<String>();
        list.add(message.imageUrl);
        Intent intent = new Intent(owner.context, ImageBroswerViewPagerActivity.class);
        // The extra keys must match those the browser activity reads.
        intent.putStringArrayListExtra("Intent_PIC_List", list);
        intent.putExtra("Intent_Viewpager_Current_Position", 0);
        owner.context.startActivity(intent);
    }
}
