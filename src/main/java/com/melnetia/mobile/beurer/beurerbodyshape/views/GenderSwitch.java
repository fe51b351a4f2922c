/*
 * Two-icon switch with the woman on the left and the man on the right, whose checked state means
 * male. Clicking an icon calls setChecked, which recolors both icons, requests a redraw and
 * notifies the listener. onDraw then paints a rounded outline and fills the selected half,
 * mirroring the canvas when male is checked so one drawing path covers both sides.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

/**
 * This component displays two genders
 * and lets the user switch between them.
 * <p>
 * Use {@link #setOnCheckedChangedListener} to be notified of changes.
 */
public class GenderSwitch extends LinearLayout implements Checkable {

	private GenderSwitch.OnCheckedChangedListener listener;

	/**
	 * onDraw reuses these rects on every pass instead of allocating new ones.
	 */
	private final RectF border;
	private final RectF leftRoundRect;
	private final RectF leftFillRect;

	private final Paint borderPaint;
	private final Paint fillPaint;

	private final float cornerRadius;
	private final ImageView woman;
	private final ImageView man;

	private boolean male;

	public GenderSwitch(final Context context) {
		this(context, null, 0);
	}

	public GenderSwitch(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GenderSwitch(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.border = new RectF();
		this.leftRoundRect = new RectF();
		this.leftFillRect = new RectF();
		this.male = false;

		this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
		this.borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.special_button_stroke_width));
		this.borderPaint.setStyle(Paint.Style.STROKE);

		// Also sets the end cap: onDraw draws a round rect twice this wide at the selected end.
		this.cornerRadius = getResources().getDimension(R.dimen.special_button_corner_radius);

		this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));

		setOrientation(HORIZONTAL);

		// Zero width with weight 1, shared by both icons, splits the width equally between them.
		final LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f);

		this.woman = new ImageView(context);
		this.woman.setScaleType(ImageView.ScaleType.CENTER);
		this.woman.setImageResource(R.drawable.ic_woman_sharp_48dp);
		this.man = new ImageView(context);
		this.man.setScaleType(ImageView.ScaleType.CENTER);
		this.man.setImageResource(R.drawable.ic_man_sharp_48dp);

		this.woman.setLayoutParams(layoutParams);
		this.man.setLayoutParams(layoutParams);

		addView(this.woman);
		addView(this.man);

		// The man icon sets checked to true and the woman icon sets it to false.
		this.man.setOnClickListener(view -> GenderSwitch.this.setChecked(true));
		this.woman.setOnClickListener(view -> GenderSwitch.this.setChecked(false));

		// Runs the woman listener once so the icons get their colors and the switch starts female;
		// no listener is set yet, so nobody is notified.
		this.woman.callOnClick();
	}

	@Override
	public boolean isChecked() {
		return this.male;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Insetting by half the stroke keeps the whole stroke inside the view, e.g. a 4px stroke
		// is inset by 2px so its outer edge lands on pixel 0.
		final float inset = this.borderPaint.getStrokeWidth() / 2;
		this.border.set(inset,
				inset,
				getMeasuredWidth() - inset,
				getMeasuredHeight() - inset);
		canvas.drawRoundRect(this.border,
				this.cornerRadius,
				this.cornerRadius,
				this.borderPaint);

		if (isChecked()) {
			// Mirrors around the vertical center line so the fill code below, written for the left
			// half, paints the right half when male.
			canvas.scale(-1f, 1f, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
		}

		// End cap: a rounded rect of width 2 * cornerRadius gives rounded outer corners that match
		// the outline.
		this.leftRoundRect.set(inset,
				inset,
				this.cornerRadius * 2 + inset,
				getMeasuredHeight() - inset);
		canvas.drawRoundRect(this.leftRoundRect,
				this.cornerRadius,
				this.cornerRadius,
				this.fillPaint);

		// A plain block from the cap's middle to the horizontal center completes the half and
		// covers the cap's inner rounded corners.
		this.leftFillRect.set(this.cornerRadius + inset,
				inset,
				getMeasuredWidth() / 2f,
				getMeasuredHeight() - inset);
		canvas.drawRect(this.leftFillRect,
				this.fillPaint);

		if (isChecked()) {
			// Scaling by -1 again undoes the mirror and restores the canvas for anything drawn
			// afterwards.
			canvas.scale(-1f, 1f, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
		}
	}

	@Override
	public void setChecked(final boolean checked) {
		this.male = checked;

		// The selected icon turns white over the fill, and the other takes the fill color on the
		// unfilled side.
		this.woman.setColorFilter(ContextCompat.getColor(getContext(), !this.male
				? R.color.beurer_white
				: R.color.beurer_brown_dark));
		this.man.setColorFilter(ContextCompat.getColor(getContext(), !this.male
				? R.color.beurer_brown_dark
				: R.color.beurer_white));

		// Needed because the filled side is only decided in onDraw.
		invalidate();

		if (this.listener != null) {
			this.listener.onCheckedChanged(this);
		}
	}

	public void setOnCheckedChangedListener(final GenderSwitch.OnCheckedChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!this.male);
	}

	public interface OnCheckedChangedListener {

		void onCheckedChanged(GenderSwitch genderSwitch);
	}
}
