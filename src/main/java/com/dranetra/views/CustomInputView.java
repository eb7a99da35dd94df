/*
 * Builds a chat-style input bar: an edit field with a send button, and two panels below it, an
 * expression panel and an extend panel holding camera and at-friend rows. Every click goes through
 * onClick, which opens a panel, shows the picture dialog, or asks for login before sending or
 * picking a friend. A panel's height is animated by running an ObjectAnimator on the "y" property
 * of an off-screen TextView and passing each update to ExpressionHeightListener or
 * ExtendHeightListener, built with this view. The public setExpressionHeight and setExtendHeight
 * methods resize a panel. The view is registered on EventBus only while attached, so a
 * CloseInputPanelEvent can collapse both panels; results go out through InputListener and
 * PictureListener.
 */
package com.dranetra.views;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.RegisterLoginActivity;

import de.greenrobot.event.EventBus;

import unnamed.CancelClickListener;
import unnamed.CloseInputPanelEvent;
import unnamed.CommonUtil;
import unnamed.ExpressionHeightListener;
import unnamed.ExtendHeightListener;
import unnamed.SendClickListener;
import unnamed.SoftInputManager;
import unnamed.UserManager;

public class CustomInputView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private ImageView extendButton;
    private Button sendButton;
    // Off-screen view whose "y" property drives the panel height animations
    private TextView animTarget;

    private View extendView;
    private CustomExpressionView expressionView;
    private View cameraView;
    private ImageView cameraImage;

    private EditText contentEdit;
    private ImageView expressionButton;

    /**
     * Pixel heights taken from 150dp and 130dp through CommonUtil.dipToPx in initView; each is the
     * top value of its panel's animation.
     */
    private int expressionHeight;
    private int extendHeight;
    
    /**
     * Both may stay null: every use of sendListener below is null-checked, and takePictureListener
     * is only read through takePictureListenerOf.
     */
    private InputListener sendListener;
    private PictureListener takePictureListener;

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CustomInputView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Static accessor for the picture listener; returns null until setOnTakePictureListener has
     * been called.
     */
    public static PictureListener takePictureListenerOf(CustomInputView view) {
        return view.takePictureListener;
    }

    /**
     * animTarget and the heights must exist before any click can start an animation, so they are
     * set up first. Inflating with a null parent drops the layout root's own layout_ attributes,
     * and addView then gives it default params.
     */
    private void initView(Context context) {
        animTarget = new TextView(context);
        expressionHeight = CommonUtil.dipToPx(getContext(), 150);
        extendHeight = CommonUtil.dipToPx(getContext(), 130);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_input_view, null);
        addView(view);

        expressionButton = (ImageView) view.findViewById(R.id.img_expression);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        contentEdit = (EditText) view.findViewById(R.id.edit_content);
        expressionView = (CustomExpressionView) view.findViewById(R.id.custom_expression);
        extendButton = (ImageView) view.findViewById(R.id.img_extends);
        extendView = view.findViewById(R.id.rl_extend);
        cameraView = view.findViewById(R.id.rl_camera);
        cameraImage = (ImageView) view.findViewById(R.id.img_camera);

        // Both panels start GONE; the early-return guards in animateExpression and animateExtend
        // depend on this state.
        expressionView.setContentEdit(contentEdit);
        expressionView.setVisibility(GONE);
        extendView.setVisibility(GONE);

        expressionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        extendButton.setOnClickListener(this);
        // The camera and at-friend rows have no typed fields of their own for clicks; onClick
        // tells them apart by view id.
        view.findViewById(R.id.rl_camera).setOnClickListener(this);
        view.findViewById(R.id.rl_at_friend).setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
    }

    /**
     * The keyboard and the extend panel are hidden before the guard, so even a call that returns
     * early closes them. When showing, the panel becomes VISIBLE first and its height then
     * animates from 0 up to expressionHeight over 50 ms. When hiding, the panel is set GONE at
     * once and the animation runs from expressionHeight back down to 0.
     */
    private void animateExpression(boolean show) {
        SoftInputManager.getInstance(getContext()).hideKeyboard(CustomInputView.this);
        extendView.setVisibility(GONE);

        // && binds tighter than ||, so this reads (show and already visible) or (hide and already
        // gone); repeated taps do not restart the animation.
        if (show && expressionView.getVisibility() == VISIBLE || !show && expressionView.getVisibility() == GONE) {
            return;
        }
        ObjectAnimator animator;
        if (show) {
            expressionView.setVisibility(VISIBLE);
            animator = ObjectAnimator.ofFloat(animTarget, "y", 0f, expressionHeight).setDuration(50);
        } else {
            expressionView.setVisibility(GONE);
            animator = ObjectAnimator.ofFloat(animTarget, "y", expressionHeight, 0f).setDuration(50);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ExpressionHeightListener(this));
        animator.start();
    }

    /**
     * show() is called before reading the window, so its attributes and content are replaced on a
     * window that already exists. The width leaves a 40dp margin on each side: on a 1080px screen
     * where 40dp is 120px, that gives 1080 − 240 = 840px.
     */
    private void showPictureDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtil.getScreenWidth(getContext()) - CommonUtil.dipToPx(getContext(), 40) * 2;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picture, null);
        window.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        // Each row's listener holds both this view and the dialog it belongs to.
        rootView.findViewById(R.id.tv_take_picture).setOnClickListener(new SendClickListener(CustomInputView.this, dialog));
        rootView.findViewById(R.id.tv_select_picture).setOnClickListener(new CancelClickListener(CustomInputView.this, dialog));
    }

    /**
     * Mirrors animateExpression with the panels swapped: it hides the expression panel and
     * animates between 0 and extendHeight.
     */
    private void animateExtend(boolean show) {
        SoftInputManager.getInstance(getContext()).hideKeyboard(CustomInputView.this);
        expressionView.setVisibility(GONE);

        if (show && extendView.getVisibility() == VISIBLE || !show && extendView.getVisibility() == GONE) {
            return;
        }
        ObjectAnimator animator;
        if (show) {
            extendView.setVisibility(VISIBLE);
            animator = ObjectAnimator.ofFloat(animTarget, "y", 0f, extendHeight).setDuration(50);
        } else {
            extendView.setVisibility(GONE);
            animator = ObjectAnimator.ofFloat(animTarget, "y", extendHeight, 0f).setDuration(50);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ExtendHeightListener(CustomInputView.this));
        animator.start();
        
    }
    
    /**
     * Nothing in this class shows the camera row again after this call.
     */
    public void hideCamera() {
        cameraView.setVisibility(View.GONE);
    }
    
    /**
     * Text goes in at the selection start, so with a range selected it is placed before the
     * selection, which stays in place.
     */
    public void insertText(String text) {
        int loc = contentEdit.getSelectionStart();
        contentEdit.getText().insert(loc, text);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reports the trimmed text after every edit: "  hi " is sent as "hi", and whitespace alone
        // is sent as "".
        String content = s.toString().trim();
        if (sendListener != null) {
            sendListener.onTextEdited(content);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public ImageView getCameraImage() {
        return cameraImage;
    }

    public EditText getContentEdit() {
        return contentEdit;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so events reach this view only while
        // it is on screen.
        EventBus.getDefault().register(CustomInputView.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_expression:
            animateExpression(true);
            break;
        case R.id.img_extends:
            animateExtend(true);
            break;
        // Without a uid this only opens RegisterLoginActivity; the keyboard stays up and
        // onSendClick is not called.
        case R.id.btn_send:
            if (!UserManager.getInstance().hasUid()) {
                getContext().startActivity(new Intent(getContext(), RegisterLoginActivity.class));
                break;
            }
            
            // With a user logged in, the keyboard and the expression panel close before the
            // listener is told, but an open extend panel stays as it is.
            SoftInputManager.getInstance(getContext()).hideKeyboard(v);
            expressionView.setVisibility(GONE);
            if (sendListener != null) {
                sendListener.onSendClick();
            }
            break;
        // Unlike send and at-friend, the picture dialog opens without a login check.
        case R.id.rl_camera:
            showPictureDialog();
            break;
        case R.id.rl_at_friend:
            if (!UserManager.getInstance().hasUid()) {
                getContext().startActivity(new Intent(getContext(), RegisterLoginActivity.class));
                break;
            }

            if (sendListener != null) {
                sendListener.onAtFriendClick();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(CustomInputView.this);
    }

    /**
     * EventBus delivers this method on the main thread because of its name. Each call hides the
     * keyboard and the other panel, and the guards make it do nothing for a panel that is already
     * gone.
     */
    public void onEventMainThread(CloseInputPanelEvent event) {
        animateExpression(false);
        animateExtend(false);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    public void setExpressionHeight(int mHeight) {
        // The cast needs the panel's parent to be a RelativeLayout, because LayoutParams here
        // resolves to RelativeLayout.LayoutParams.
        LayoutParams params = (LayoutParams) expressionView.getLayoutParams();
        params.height = mHeight;
        expressionView.setLayoutParams(params);
    }
    
    public void setExtendHeight(int height) {
        LayoutParams params = (LayoutParams) extendView.getLayoutParams();
        params.height = height;
        extendView.setLayoutParams(params);
    }
    
    public void setOnClickSendListener(InputListener listener) {
        this.sendListener = listener;
    }
    
    public void setOnTakePictureListener(PictureListener listener) {
        this.takePictureListener = listener;
    }
    
    /**
     * onTextEdited gets trimmed text on each change; onSendClick and onAtFriendClick are called
     * only when a uid is present.
     */
    public interface InputListener {
        public void onSendClick();
        public void onAtFriendClick();
        public void onTextEdited(String content);
    }
    
    public interface PictureListener {
        public void onTakePictureClick();
        public void onSelectPictureClick();
    }
}
