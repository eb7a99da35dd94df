/*
 * Stand-in for the chat SDK's voice-call screen of the called side. Voice calls are not
 * available in this build, so the screen closes as soon as it opens.
 */
package io.rong.voipkit.activity;

import android.os.Bundle;

public class CalledSideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
