/*
 * Defines a fixed catalogue of 32 exercise steps. Each step bundles Android resource IDs for its
 * title, description, variant text and repetition text, plus one to three illustration images.
 * Each step also carries its own numeric id, and getTaskById maps such an id back to its constant
 * by a linear scan, throwing when nothing matches. countsAsGoal separates the warm-up and
 * cool-down steps from the rest. All fields are final and are set once by the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

import java.util.Arrays;

/**
 *
 * Liste der Uebungen.
 * Pausen-Uebungen ({@link #WARMUP}, {@link #COOLDOWN}) zaehlen nicht fuer die Ziele,
 * siehe {@link #countsAsGoal()}.
 *
 */

public enum WorkoutTask implements Doable {

	/**
	 * WARMUP and COOLDOWN are the only constants here with variant -1, meaning no variant text, so
	 * code reading variant must check for -1 before using it as a string resource. They also share
	 * the same image.
	 */
	WARMUP(0, R.string.trainings_plan_exercise_00_title, R.string.trainings_plan_exercise_00_description, -1, R.string.trainings_plan_exercise_00_repeatings, R.drawable.ic_workout_warmup_woman),
	/**
	 * The first number is the id used by getTaskById. Ids run 0 to 31 with no gaps or duplicates.
	 * Lookup never relies on ordinal(), so moving a constant does not change which id finds it.
	 * Every image ID after the repetition text goes into icons; DIPS passes two, so its icons()
	 * has length 2.
	 */
	DIPS(1, R.string.trainings_plan_exercise_01_title, R.string.trainings_plan_exercise_01_description, R.string.trainings_plan_exercise_01_variant, R.string.trainings_plan_exercise_01_repeatings, R.drawable.dips_1, R.drawable.dips_2),
	BECKENLIFT(2, R.string.trainings_plan_exercise_02_title, R.string.trainings_plan_exercise_02_description, R.string.trainings_plan_exercise_02_variant, R.string.trainings_plan_exercise_02_repeatings, R.drawable.beckenlift),
	BICYCLES(3, R.string.trainings_plan_exercise_03_title, R.string.trainings_plan_exercise_03_description, R.string.trainings_plan_exercise_03_variant, R.string.trainings_plan_exercise_03_repeatings, R.drawable.bicycles),
	BOOT(4, R.string.trainings_plan_exercise_04_title, R.string.trainings_plan_exercise_04_description, R.string.trainings_plan_exercise_04_variant, R.string.trainings_plan_exercise_04_repeatings, R.drawable.boot),
	BURPEE(5, R.string.trainings_plan_exercise_05_title, R.string.trainings_plan_exercise_05_description, R.string.trainings_plan_exercise_05_variant, R.string.trainings_plan_exercise_05_repeatings, R.drawable.burpee_1, R.drawable.burpee_2, R.drawable.burpee_3),
	CRUNCH(6, R.string.trainings_plan_exercise_06_title, R.string.trainings_plan_exercise_06_description, R.string.trainings_plan_exercise_06_variant, R.string.trainings_plan_exercise_06_repeatings, R.drawable.crunch),
	DAUMENHOCH(7, R.string.trainings_plan_exercise_07_title, R.string.trainings_plan_exercise_07_description, R.string.trainings_plan_exercise_07_variant, R.string.trainings_plan_exercise_07_repeatings, R.drawable.daumen_hoch_1, R.drawable.daume_hoch_2),
	DIAGONALSTRECKER(8, R.string.trainings_plan_exercise_08_title, R.string.trainings_plan_exercise_08_description, R.string.trainings_plan_exercise_08_variant, R.string.trainings_plan_exercise_08_repeatings, R.drawable.diagonalstrecker),
	DIVEBOMBER(9, R.string.trainings_plan_exercise_09_title, R.string.trainings_plan_exercise_09_description, R.string.trainings_plan_exercise_09_variant, R.string.trainings_plan_exercise_09_repeatings, R.drawable.dive_bomber_1, R.drawable.dive_bomber_2, R.drawable.dive_bomber_3),
	GLADIATOR(10, R.string.trainings_plan_exercise_10_title, R.string.trainings_plan_exercise_10_description, R.string.trainings_plan_exercise_10_variant, R.string.trainings_plan_exercise_10_repeatings, R.drawable.gladiator),
	HACKER(11, R.string.trainings_plan_exercise_11_title, R.string.trainings_plan_exercise_11_description, R.string.trainings_plan_exercise_11_variant, R.string.trainings_plan_exercise_11_repeatings, R.drawable.hacker),
	INVERTEDFLYERS(12, R.string.trainings_plan_exercise_12_title, R.string.trainings_plan_exercise_12_description, R.string.trainings_plan_exercise_12_variant, R.string.trainings_plan_exercise_12_repeatings, R.drawable.inverted_flyes_1, R.drawable.inverted_flyes_2),
	LUNG(13, R.string.trainings_plan_exercise_13_title, R.string.trainings_plan_exercise_13_description, R.string.trainings_plan_exercise_13_variant, R.string.trainings_plan_exercise_13_repeatings, R.drawable.lunge),
	MOUNTAINCLIMBER(14, R.string.trainings_plan_exercise_14_title, R.string.trainings_plan_exercise_14_description, R.string.trainings_plan_exercise_14_variant, R.string.trainings_plan_exercise_14_repeatings, R.drawable.mountain_climber_1, R.drawable.mountain_climber_2),
	PUSHUP(15, R.string.trainings_plan_exercise_15_title, R.string.trainings_plan_exercise_15_description, R.string.trainings_plan_exercise_15_variant, R.string.trainings_plan_exercise_15_repeatings, R.drawable.push_up_1, R.drawable.push_up_2),
	RUSSIANTWIST(16, R.string.trainings_plan_exercise_16_title, R.string.trainings_plan_exercise_16_description, R.string.trainings_plan_exercise_16_variant, R.string.trainings_plan_exercise_16_repeatings, R.drawable.russian_twist),
	SHOULDERRAISE(17, R.string.trainings_plan_exercise_17_title, R.string.trainings_plan_exercise_17_description, R.string.trainings_plan_exercise_17_variant, R.string.trainings_plan_exercise_17_repeatings, R.drawable.schulterheben_1, R.drawable.schulterheben_2),
	SHOULDERPUSHBIZEPS(18, R.string.trainings_plan_exercise_18_title, R.string.trainings_plan_exercise_18_description, R.string.trainings_plan_exercise_18_variant, R.string.trainings_plan_exercise_18_repeatings, R.drawable.schulterpresse_1, R.drawable.schulterpresse_2),
	SWIMMER(19, R.string.trainings_plan_exercise_19_title, R.string.trainings_plan_exercise_19_description, R.string.trainings_plan_exercise_19_variant, R.string.trainings_plan_exercise_19_repeatings, R.drawable.schwimmer),
	SQUATR(20, R.string.trainings_plan_exercise_20_title, R.string.trainings_plan_exercise_20_description, R.string.trainings_plan_exercise_20_variant, R.string.trainings_plan_exercise_20_repeatings, R.drawable.squat),
	STRETCHER(21, R.string.trainings_plan_exercise_21_title, R.string.trainings_plan_exercise_21_description, R.string.trainings_plan_exercise_21_variant, R.string.trainings_plan_exercise_21_repeatings, R.drawable.stretcher),
	TAILLENFORMER(22, R.string.trainings_plan_exercise_22_title, R.string.trainings_plan_exercise_22_description, R.string.trainings_plan_exercise_22_variant, R.string.trainings_plan_exercise_22_repeatings, R.drawable.taillenformer),
	/**
	 * COOLDOWN is declared between ids 22 and 24 rather than last, so anything relying on values()
	 * order will not find it at the end.
	 */
	COOLDOWN(23, R.string.trainings_plan_exercise_23_title, R.string.trainings_plan_exercise_23_description, -1, R.string.trainings_plan_exercise_23_repeatings, R.drawable.ic_workout_warmup_woman),
	LOWER_TWIST(24, R.string.trainings_plan_exercise_24_title, R.string.trainings_plan_exercise_24_description, R.string.trainings_plan_exercise_24_variant, R.string.trainings_plan_exercise_24_repeatings, R.drawable.tiefes_rumpfziehen_im_sitzen),
	SQUAT_JUMPS(25, R.string.trainings_plan_exercise_25_title, R.string.trainings_plan_exercise_25_description, R.string.trainings_plan_exercise_25_variant, R.string.trainings_plan_exercise_25_repeatings, R.drawable.gesprungene_kniebeuge_1, R.drawable.gesprungene_kniebeuge_2),
	RUECKENBEUGE_AM_BODEN(26, R.string.trainings_plan_exercise_26_title, R.string.trainings_plan_exercise_26_description, R.string.trainings_plan_exercise_26_variant, R.string.trainings_plan_exercise_26_repeatings, R.drawable.rueckenbeuge_auf_dem_boden_1, R.drawable.rueckenbeuge_auf_dem_boden_2),
	TURNED_SIDEPLAN(27, R.string.trainings_plan_exercise_27_title, R.string.trainings_plan_exercise_27_description, R.string.trainings_plan_exercise_27_variant, R.string.trainings_plan_exercise_27_repeatings, R.drawable.eingedrehter_seitenstuetz_1, R.drawable.eingedrehter_seitenstuetz_2),
	LEG_LIFT(28, R.string.trainings_plan_exercise_28_title, R.string.trainings_plan_exercise_28_description, R.string.trainings_plan_exercise_28_variant, R.string.trainings_plan_exercise_28_repeatings, R.drawable.beinfall_1, R.drawable.beinfall_2),
	EINBEINIGE_BRUECKE(29, R.string.trainings_plan_exercise_29_title, R.string.trainings_plan_exercise_29_description, R.string.trainings_plan_exercise_29_variant, R.string.trainings_plan_exercise_29_repeatings, R.drawable.einbeinige_bruecke),
	SCHULTERDRUECKEN_AM_BODEN(30, R.string.trainings_plan_exercise_30_title, R.string.trainings_plan_exercise_30_description, R.string.trainings_plan_exercise_30_variant, R.string.trainings_plan_exercise_30_repeatings, R.drawable.umgekehrtes_schulterdruecken_1, R.drawable.umgekehrtes_schulterdruecken_2),
	/**
	 * SKIFAHRERIN holds the highest id, 31. A new constant needs an unused id, because getTaskById
	 * returns the first declared constant whose id matches.
	 */
	SKIFAHRERIN(31, R.string.trainings_plan_exercise_31_title, R.string.trainings_plan_exercise_31_description, R.string.trainings_plan_exercise_31_variant, R.string.trainings_plan_exercise_31_repeatings, R.drawable.skyfahrerin_1, R.drawable.skyfahrerin_2);

	/**
	 * The simple class name, used only as the prefix inside toString.
	 */
	private static final String TAG = WorkoutTask.class.getSimpleName();

	/**
	 * A private numeric key kept apart from ordinal(). Only getTaskById reads it, so turning a
	 * number back into a step does not depend on declaration order.
	 */
	private final int id;

	/**
	 * Titel eines Uebungsschrittes wie {@link #BECKENLIFT}
	 */
	public final int title;

	/**
	 * Beschreibung eines Uebungsschrittes wie {@link #BECKENLIFT}
	 */
	public final int description;

	/**
	 * Variante eines Uebungsschrittes wie {@link #BECKENLIFT}, -1 wenn es keine gibt
	 */
	public final int variant;

	/**
	 * Anweisung zur Wiederholung eines Uebungsschrittes,
	 * wie {@link #TAILLENFORMER}
	 */
	public final int repeatings;

	/**
	 * IDs of images which illustrate the task.
	 */
	private final int[] icons;

	/**
	 * The trailing varargs collect every image ID after repeatings into one array, which is stored
	 * as given. BURPEE lists three images, so its icons array has length 3.
	 */
	WorkoutTask(int id, int title, int description,
				int variant, int repeatings, int ... icons) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.variant = variant;
		this.repeatings = repeatings;
		this.icons = icons;
	}

	/**
	 * Hole den Uebungsschritt anhand seiner ID.
	 *
	 * @throws IllegalArgumentException wenn kein Uebungsschritt diese ID hat
	 */
	public static WorkoutTask getTaskById(int taskId) {

		// values() returns a fresh copy of the constant array on each call, so every lookup
		// allocates and scans up to 32 entries. For getTaskById(23) the loop stops at COOLDOWN,
		// the 24th element.
		WorkoutTask[] tasks = values();
		for (WorkoutTask task : tasks) {
			if (task.id == taskId) {
				return task;
			}
		}
		// An unknown id such as 32 or -1 ends in a runtime exception rather than a null return, so
		// callers converting stored numbers must be ready to catch it.
		throw new IllegalArgumentException("No task with id=" + taskId);
	}

	/**
	 * Returns false only for WARMUP and COOLDOWN and true for the other 30 steps. Reference
	 * comparison is enough because each enum constant exists exactly once.
	 */
	public boolean countsAsGoal() {
		return this != WARMUP && this != COOLDOWN;
	}

	/**
	 * Returns the array held by the constant itself, not a copy, so changing an element changes it
	 * for every later caller of the same step.
	 */
	public int[] icons() {
		return this.icons;
	}

	@Override
	public String toString() {
		// Prints the raw integer resource IDs rather than the resolved texts, with the icon IDs
		// shown as a bracketed list by Arrays.toString.
		return "[" + TAG + "title=" + title + ",description=" + description + ",variant=" + variant + ",repeatings=" + repeatings + ",icons=" + Arrays.toString(icons) + "]";
	}

}
