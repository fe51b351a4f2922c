package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each dialog's answer reaches the listener its caller stands for. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    public static class Host extends AppCompatActivity
            implements EditDateDialog.OnDateChosenListener, EditTimeDialog.OnTimeChosenListener {
        final List<Object> answers = new ArrayList<>();

        @Override
        public void onDateChosen(LocalDate date) {
            answers.add(date);
        }

        @Override
        public void onTimeChosen(LocalTime time) {
            answers.add(time);
        }
    }

    public static class CallbackFragment extends Fragment
            implements ConfirmDialog.ConfirmDialogCallback, BmiRealisticDialogFragment.RealisticMessageConfirmedListener {
        final List<Object> answers = new ArrayList<>();

        @Override
        public void onRealisticMessageConfirmed() {
            answers.add("goal");
        }

        @Override
        public void onConfirm(ConfirmDialog.Type type) {
            answers.add(type);
        }
    }

    private final Host host = Robolectric.setupActivity(Host.class);

    private MaterialDialog show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        host.getSupportFragmentManager().executePendingTransactions();
        return (MaterialDialog) dialog.getDialog();
    }

    @Test
    public void theDateAndTimePickedReachTheActivity() {
        MaterialDialog dateDialog = show(EditDateDialog.newInstance(new LocalDate(2019, 3, 1), new LocalDate(2020, 1, 1), 0));
        ((DatePicker) dateDialog.getCustomView()).updateDate(2019, 1, 28);
        dateDialog.getActionButton(DialogAction.POSITIVE).performClick();

        MaterialDialog timeDialog = show(EditTimeDialog.newInstance(new LocalTime(7, 30)));
        ((TimePicker) timeDialog.getCustomView()).setCurrentHour(21);
        timeDialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(List.of(new LocalDate(2019, 2, 28), new LocalTime(21, 30)), host.answers);
    }

    private CallbackFragment target() {
        CallbackFragment target = new CallbackFragment();
        host.getSupportFragmentManager().beginTransaction().add(target, "target" + target.hashCode()).commitNow();
        return target;
    }

    @Test
    public void aConfirmationReachesTheTargetFragmentWithItsType() {
        CallbackFragment target = target();

        show(ConfirmDialog.newInstance(target, ConfirmDialog.Type.MEMORY_FULL))
                .getActionButton(DialogAction.POSITIVE).performClick();
        show(ConfirmDialog.newInstance(ConfirmDialog.Type.NEW_PLAN_FROM_TODAY))
                .getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(List.of(ConfirmDialog.Type.MEMORY_FULL), target.answers);
    }

    @Test
    public void upToOneKilogramAWeekIsARealisticGoalAndFasterOnesCanBeTakenBack() {
        CallbackFragment target = target();
        List<Boolean> takeBackOffered = new ArrayList<>();
        for (double goal : new double[]{76, 75.9}) {
            BmiRealisticDialogFragment fragment = BmiRealisticDialogFragment.newInstance(80, goal, 4);
            fragment.setTargetFragment(target, 42);
            MaterialDialog dialog = show(fragment);
            takeBackOffered.add(dialog.getActionButton(DialogAction.NEGATIVE).getText().length() > 0);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }

        assertEquals(List.of(false, true), takeBackOffered);
        assertEquals(List.of("goal", "goal"), target.answers);
    }
}
