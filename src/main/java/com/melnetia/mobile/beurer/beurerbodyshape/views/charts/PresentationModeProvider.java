/*
 * Supplies six fixed chart presentation modes: steps, sleep, time, distance, weight and body fat.
 * Each mode gives a label colour, a value formatter, a bar or line display type, and flags for
 * starting the axis at zero and drawing a goal. All six modes read the context, and the distance
 * and weight modes also read the storage, only when formatValue or labelColor is called. Because
 * of that, unit settings are picked up at format time rather than at construction.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PresentationModeProvider {
	
	final Context context;
	final CommonStorage commonStorage;
	
	/**
	 * These formatters are shared by every instance. DecimalFormat rounds half-even by default, so
	 * plainNumberFormat turns 7.5 into "8" and 2.5 into "2", and oneFloatingPointFormat turns 3.25
	 * into "3.2".
	 */
	static final NumberFormat oneFloatingPointFormat = new DecimalFormat("0.0");
	static final NumberFormat plainNumberFormat = new DecimalFormat("0");
	static final NumberFormat groupedFormat;
	
	
	static  {
		// Groups every three integer digits using the default locale's separator, so 12345.6
		// becomes "12,346" in an English locale.
		groupedFormat = new DecimalFormat("#,##0");
		groupedFormat.setGroupingUsed(true);
	}
	
	public PresentationModeProvider(Context context, CommonStorage commonStorage) {
		this.context = context;
		this.commonStorage = commonStorage;
	}

	/**
	 * Steps: bars from zero with a goal line, using grouped whole numbers in purple.
	 */
	private final ChartBase.PresentationMode stepPresentationMode = new ChartBase.PresentationMode() {
		@Override
		public int labelColor() {
			return ContextCompat.getColor(context,
					R.color.beurer_purple_dark);
		}

		@Override
		 public String formatValue(float value) {
			return groupedFormat.format(value);
		}

		@Override
		 public ChartBase.PresentationMode.DisplayType displayType() {
			return ChartBase.PresentationMode.DisplayType.BAR;
		}

		@Override
		public boolean drawFromZero() {
			return true;
		}

		@Override
		public boolean drawGoal() {
			return true;
		}
	};

	/**
	 * Sleep: bars from zero with a goal line, using plain whole numbers in blue.
	 */
	private final ChartBase.PresentationMode sleepPresentationMode = new ChartBase.PresentationMode() {
		@Override
		public int labelColor() {
			return ContextCompat.getColor(context,
					R.color.beurer_blue_dark);
		}

		@Override
		 public String formatValue(float value) {
			return plainNumberFormat.format(value);
		}

		@Override
		 public ChartBase.PresentationMode.DisplayType displayType() {
			return ChartBase.PresentationMode.DisplayType.BAR;
		}

		@Override
		public boolean drawFromZero() {
			return true;
		}

		@Override
		public boolean drawGoal() {
			return true;
		}
	};

	/**
	 * Time: bars from zero with no goal, using the whole number inserted into the n_min string.
	 */
	private final ChartBase.PresentationMode timePresentationMode = new ChartBase.PresentationMode() {
		@Override
		public int labelColor() {
			return ContextCompat.getColor(context,
					R.color.beurer_purple_dark);
		}

		@Override
		 public String formatValue(float value) {
			return context.getString(R.string.n_min,
					plainNumberFormat.format(value));
		}

		@Override
		 public ChartBase.PresentationMode.DisplayType displayType() {
			return ChartBase.PresentationMode.DisplayType.BAR;
		}

		@Override
		public boolean drawFromZero() {
			return true;
		}

		@Override
		public boolean drawGoal() {
			return false;
		}
	};

	private final ChartBase.PresentationMode distancePresentationMode = new ChartBase.PresentationMode() {
		@Override
		public int labelColor() {
			return ContextCompat.getColor(context,
					R.color.beurer_purple_dark);
		}

		@Override
		 public String formatValue(float value) {
			// The distance unit is looked up in storage on every call, so a changed unit affects
			// the next label. The value keeps one decimal, for example 4.25 becomes "4.2".
			return context.getString(commonStorage.getDistanceUnit()
					.nDistance(), oneFloatingPointFormat.format(value));
		}

		@Override
		 public ChartBase.PresentationMode.DisplayType displayType() {
			return ChartBase.PresentationMode.DisplayType.BAR;
		}

		@Override
		public boolean drawFromZero() {
			return true;
		}

		@Override
		public boolean drawGoal() {
			return false;
		}
	};

	/**
	 * Weight: lines with the axis not forced to start at zero, plus a goal line; the value is
	 * rounded to a whole number inside the stored weight unit's string.
	 */
	private final ChartBase.PresentationMode weightPresentationMode = new ChartBase.PresentationMode() {
		@Override
		public int labelColor() {
			return ContextCompat.getColor(
					context, R.color.beurer_rose_dark);
		}

		@Override
		 public String formatValue(float value) {
			return context.getString(commonStorage.getWeightUnit().nUnitId,
					plainNumberFormat.format(value));
		}

		@Override
		 public ChartBase.PresentationMode.DisplayType displayType() {
			return ChartBase.PresentationMode.DisplayType.LINES;
		}

		@Override
		public boolean drawFromZero() {
			return false;
		}

		@Override
		public boolean drawGoal() {
			return true;
		}
	};

	/**
	 * Body fat: lines not starting at zero, with no goal; the value has one decimal followed by "
	 * %", for example 23.46 becomes "23.5 %".
	 */
	private final ChartBase.PresentationMode fatPresentationMode = new ChartBase.PresentationMode() {
		@Override
		public int labelColor() {
			return ContextCompat.getColor(
					context, R.color.beurer_rose_dark);
		}

		@Override
		 public String formatValue(float value) {
			return oneFloatingPointFormat.format(value) + " %";
		}

		@Override
		 public ChartBase.PresentationMode.DisplayType displayType() {
			return ChartBase.PresentationMode.DisplayType.LINES;
		}

		@Override
		public boolean drawFromZero() {
			return false;
		}

		@Override
		public boolean drawGoal() {
			return false;
		}
	};

	/**
	 * Each getter returns the same mode instance on every call for the life of this provider.
	 */
	public ChartBase.PresentationMode getDistancePresentationMode() {
		return distancePresentationMode;
	}

	public ChartBase.PresentationMode getFatPresentationMode() {
		return fatPresentationMode;
	}

	public ChartBase.PresentationMode getSleepPresentationMode() {
		return sleepPresentationMode;
	}

	public ChartBase.PresentationMode getStepPresentationMode() {
		return stepPresentationMode;
	}

	public ChartBase.PresentationMode getTimePresentationMode() {
		return timePresentationMode;
	}

	public ChartBase.PresentationMode getWeightPresentationMode() {
		return weightPresentationMode;
	}
	
	
}
