/*
 * A dialog that lets the user pick an activity degree on a seek bar and hands the choice back to
 * its host. The starting degree arrives through the arguments set by newInstance. The bar's
 * 0-based progress is the degree minus one. ActivityDegreeResolver keeps the title and description
 * texts in step with the bar. On OK the progress plus one goes to the callback found in onAttach.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ActivityDegreeResolver;

import timber.log.Timber;

import javax.inject.Inject;

public class ActivityDegreeDialogFragment extends DialogFragment {

  public static final String TAG = ActivityDegreeDialogFragment.class.getSimpleName();
  private static final String NI_DEFAULT_DEGREE = "niDefaultDegree";
  @Bind(R.id.activity_seek) SeekBar seekBar;
  @Bind(R.id.chosen_activity_title) TextView title;
  @Bind(R.id.chosen_activity_discription) TextView description;
  @Inject ActivityDegreeResolver activityDegreeResolver;
  private ActivityDegreeCallback callback;

  public ActivityDegreeDialogFragment() {
    // Injecting in the constructor sets activityDegreeResolver before onCreateDialog runs.
    App.component().inject(this);
  }


  public interface ActivityDegreeCallback{
    void onDegreeChosen(int degree );
  }

  public static ActivityDegreeDialogFragment newInstance(int degree){
    Bundle args = new Bundle();
    args.putInt(NI_DEFAULT_DEGREE, degree);
    ActivityDegreeDialogFragment dialogFragment = new ActivityDegreeDialogFragment();
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity takes precedence; otherwise the target fragment is cast, which throws if
    // it does not implement the callback.
    if(context instanceof ActivityDegreeCallback){
      callback = (ActivityDegreeCallback) context;
    }else {
      callback = (ActivityDegreeCallback) getTargetFragment();
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Requires the arguments from newInstance; degree 3 sets progress 2.
    int displayDegree = getArguments().getInt(NI_DEFAULT_DEGREE);
    // Inflated with no parent because the dialog attaches the view itself through customView.
    @SuppressLint("InflateParams")  ViewGroup v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.include_activity_slider, null);
    // Binding must come before seekBar, title and description are used below.
    ButterKnife.bind(this, v);
    seekBar.setProgress(displayDegree-1);
    activityDegreeResolver.registerTextCallbackAndNotifyInitially(seekBar, new ActivityDegreeResolver.OnTextChanged() {
      @Override public void onActivityDegreeChanged(int degree) {

      }

      @Override public void onTitleChanged(String newText) {
        Timber.i("onTitleChanged to %s",newText);
        title.setText(newText);
      }

      @Override public void onDescriptionChanged(String newText) {
        description.setText(newText);

      }
    },displayDegree);

    return new MaterialDialog.Builder(getActivity())
        .title(R.string.scale_activity_degree)
        .positiveColorRes(R.color.beurer_brown_dark)
        .positiveText(R.string.dialog_ok)
        .onPositive((materialDialog, dialogAction) -> {
          // Converts back from progress, so progress 2 reports degree 3.
          int degree = (seekBar.getProgress()+1);
          callback.onDegreeChosen(degree);
             })
        .customView(v,true)
        .build();
  }
}
