/*
 * Provides a TextView that shrinks its text to fit its width whenever its size or text changes.
 * Both hooks hand the sizing to Util.resizeText, using the size declared in the layout as the
 * upper bound and the styleable minimum as the floor.
 */
package com.netease.nrtc.demo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class ResizingTextTextView extends TextView {

    private final int mOriginalTextSize;
    private final int mMinTextSize;

    public ResizingTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Captured once before any resize, so each later resize starts again from the layout's
        // size instead of shrinking an already shrunk size.
        mOriginalTextSize = (int) getTextSize();

        TypedArray typedArr = context.obtainStyledAttributes(attrs,
                R.styleable.ResizingText);

        // Falls back to the original size, so leaving the attribute out turns shrinking off,
        // because max(min, original * ratio) is then never below the original.
        mMinTextSize = (int) typedArr.getDimension(
                R.styleable.ResizingText_resizing_text_min_size,
                mOriginalTextSize);

        typedArr.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Util.resizeText(this, mOriginalTextSize, mMinTextSize);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        Util.resizeText(this, mOriginalTextSize, mMinTextSize);
    }
}
