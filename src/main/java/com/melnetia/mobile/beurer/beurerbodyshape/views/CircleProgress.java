/*
 * A custom view that draws a ring in a square fitted into its bounds: a full grey track, a
 * coloured arc for the progress clamped to 0–100, the percentage, and two lines of text below it.
 * The setters store state and invalidate. onDraw derives every size from the side of the square,
 * so the drawing scales with the view. setProgress can animate through a ValueAnimator that writes
 * progress on each frame.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

/**
 * A progress ring: a grey track, an arc in the colour of its {@link CircleProgress.Type} for the
 * percentage reached (full from 100 on), the percentage in the middle and up to two lines of text
 * under it. The type comes from {@link #setType} or from the circleType attribute.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint percentagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The area the ring is fitted into; onSizeChanged resets it to the whole view and moveTo
     * replaces it.
     */
    private final RectF bounds = new RectF();
    /**
     * Reused on every frame so that onDraw allocates nothing.
     */
    private final RectF ring = new RectF();
    private ValueAnimator animator;
    private int progress;
    private String title = "";
    private String subtitle = "";

    public CircleProgress(final Context context) {
        this(context, null);
    }

    public CircleProgress(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        // The integer of the first styleable entry picks a Type by its position, FITNESS when
        // unset, so the enum order has to match the attribute's values.
        final Type type = Type.values()[attributes.getInt(0, 0)];
        attributes.recycle();

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.progress_grey_background));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        percentagePaint.setTextAlign(Paint.Align.CENTER);
        percentagePaint.setTypeface(FiraTextView.getTypeFace(FiraTextView.Type.MEDIUM, context));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(FiraTextView.getTypeFace(FiraTextView.Type.LIGHT, context));
        setType(type);
    }

    public void setType(final Type type) {
        final int color = ContextCompat.getColor(getContext(), type.color);
        arcPaint.setColor(color);
        percentagePaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * With animate, the ring runs from the shown percentage to the new one.
     */
    public void setProgress(final int progress, final boolean animate) {
        // Stops a running animation first; otherwise it would keep overwriting progress after a
        // direct jump.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.progress = progress;
            invalidate();
            return;
        }
        // Starts from the value on screen, which may be partway through an earlier animation, so
        // an interrupted run carries on without a jump.
        animator = ValueAnimator.ofInt(this.progress, progress);
        animator.addUpdateListener(animation -> {
            this.progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setCircleText(final String title, final String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        invalidate();
    }

    /**
     * Draws the ring inside the given rectangle of this view from now on.
     */
    public void moveTo(final RectF rect) {
        bounds.set(rect);
        invalidate();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change replaces any rectangle set by moveTo with the whole view.
        bounds.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Worked example: in a 280×200 view the square's side is 200, the stroke is 200/14 ≈ 14.3,
        // and the square is centred on (140, 100).
        final float size = Math.min(bounds.width(), bounds.height());
        final float strokeWidth = size / 14f;
        ring.set(bounds.centerX() - size / 2, bounds.centerY() - size / 2,
                bounds.centerX() + size / 2, bounds.centerY() + size / 2);
        // Insetting by half the stroke keeps the stroked line inside the square.
        ring.inset(strokeWidth / 2, strokeWidth / 2);
        trackPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);
        canvas.drawOval(ring, trackPaint);
        // Starts at 12 o'clock (-90°) and sweeps 3.6° per percent; 130 is drawn as a full circle
        // while the text still reads 130%.
        canvas.drawArc(ring, -90, 3.6f * Math.max(0, Math.min(progress, 100)), false, arcPaint);

        percentagePaint.setTextSize(size / 5);
        textPaint.setTextSize(size / 12);
        // The baselines sit below the centre by fractions of the side: 1/14 for the percentage,
        // and 1/5 and 3/10 for the two lines.
        canvas.drawText(progress + "%", bounds.centerX(), bounds.centerY() + size / 14, percentagePaint);
        canvas.drawText(title, bounds.centerX(), bounds.centerY() + size / 5, textPaint);
        canvas.drawText(subtitle, bounds.centerX(), bounds.centerY() + size / 5 + size / 10, textPaint);
    }

    /**
     * What a ring shows, by its colour; the order is that of the circleType attribute.
     */
    public enum Type {
        FITNESS(R.color.beurer_orange_dark),
        FOOD(R.color.beurer_pink_dark),
        STEPS(R.color.beurer_purple_dark),
        WEIGHT(R.color.beurer_rose_dark);

        /**
         * A colour resource id, resolved against the context in setType.
         */
        final int color;

        Type(final int color) {
            this.color = color;
        }
    }
}
