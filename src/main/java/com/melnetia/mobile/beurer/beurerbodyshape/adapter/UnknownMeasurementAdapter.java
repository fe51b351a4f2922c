/*
 * Shows measurement records as checkable rows, kept oldest first by a SortedList whose callback
 * forwards each insert, removal and change to this adapter's notify methods. Selection is held as
 * record ids apart from the views. Each checkbox change pushes whether any id is selected into a
 * BehaviorSubject, exposed by hasSelectedItems. newDataSet replaces all rows and clears the
 * selection, and removeMeasurement drops one row by id. Fields are injected in the constructor, so
 * the app component must exist first.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.common.base.Preconditions;
import com.ixreno.device.model.MeasurementData;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer.WeightUnit;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

import org.joda.time.DateTime;
import rx.Observable;
import timber.log.Timber;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class UnknownMeasurementAdapter extends RecyclerView.Adapter<UnknownMeasurementAdapter.ViewHolder> {

  /**
   * Formats weights with exactly one decimal, for example 72.46 becomes 72.5 and 70 becomes 70.0.
   */
  static final NumberFormat formatToOneDigit = new DecimalFormat("0.0");
  @Inject CommonStorage commonStorage;
  @Inject Localizer localizer;
  @Inject Context context;

  final SortedList entries = new SortedList<>(MeasurementData.class, new SortedListAdapterCallback<MeasurementData>(this) {

    @Override public int compare(MeasurementData o1, MeasurementData o2) {
      return Long.compare(o1.getTimestamp(), o2.getTimestamp());
    }

    // Identity and content are both judged by id alone, so an item re-added with the same id but
    // other values gets no change notification.
    @Override
    public boolean areContentsTheSame(MeasurementData oldItem, MeasurementData newItem) {
      return oldItem.getId()== newItem.getId();
    }

    @Override
    public boolean areItemsTheSame(MeasurementData item1, MeasurementData item2) {
      return item1.getId()==item2.getId();
    }
  });

  /**
   * Holds ids rather than positions, so the selection survives re-sorting and row recycling.
   */
  final Set selectedIds = new HashSet<>();
  /**
   * Starts at false and replays the latest value to each new subscriber.
   */
  final rx.subjects.BehaviorSubject<Boolean> hasSelectedItems = rx.subjects.BehaviorSubject.create(false);
  public UnknownMeasurementAdapter() {
    // bind reads commonStorage, localizer and context, so they must be set before any row is
    // bound.
    App.component().inject(this);

  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new UnknownMeasurementAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unknown_measurment, parent, false));
  }

  @Override public void onBindViewHolder(UnknownMeasurementAdapter.ViewHolder holder, int position) {
    holder.bind(position);
  }

  @Override public int getItemCount() {
    return entries.size();
  }

  /**
   * Walks entries in sorted order, so the result is oldest first; selected ids with no matching
   * entry are skipped.
   */
  public List getSelectedUnknownMeasurements() {
    List ls = new ArrayList<>();
    for(int i=0; i<entries.size(); i++){
      MeasurementData next = (MeasurementData) entries.get(i);
      if(selectedIds.contains(next.getId())){
        ls.add(next);
      }
    }
    Timber.i("selected unknown measurements %s",ls);
    return ls;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private final FiraTextView dateText;
    private final FiraTextView timeText;
    private final FiraTextView weightText;
    private final CheckBox checkbox;

    public ViewHolder(View itemView) {
      super(itemView);

      dateText = (FiraTextView) itemView.findViewById(R.id.dateText);
      timeText = (FiraTextView) itemView.findViewById(R.id.timeText);
      weightText = (FiraTextView) itemView.findViewById(R.id.weightText);
      checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
      // Tapping anywhere on the row toggles the checkbox, which runs the listener set in bind.
      itemView.setOnClickListener((v) -> checkbox.toggle());
    }

    public void bind( int position) {
      MeasurementData measurementData = (MeasurementData) entries.get(position);
      // The timestamp is read as epoch milliseconds in the default time zone.
      DateTime duration = new DateTime(measurementData.getTimestamp());
      dateText.setText(Localizer.getDDMMYYYYDate(duration.toLocalDate()));
      timeText.setText(localizer.getHHMMTime(duration));
      WeightUnit weightUnit = commonStorage.getWeightUnit();
      weightText.setText(weightUnit.getWeightText(measurementData.getWeight(), formatToOneDigit, context));
      // a recycled row still carries the listener of its previous item
      checkbox.setOnCheckedChangeListener(null);
      // State comes from selectedIds rather than the view, which may have shown another record
      // before.
      checkbox.setChecked(selectedIds.contains(measurementData.getId()));
      // Captures this row's record, so toggling updates that record's id and then reports whether
      // any id is still selected.
      checkbox.setOnCheckedChangeListener((compoundButton, bo) -> {
        if(bo){
          selectedIds.add(measurementData.getId());
        }else{
          selectedIds.remove(measurementData.getId());
        }
        hasSelectedItems.onNext(!selectedIds.isEmpty());
      });

    }
  }
  public Observable hasSelectedItems(){
    return hasSelectedItems;
  }

  /**
   * Update the available values in this adapter.
   */
  public void newDataSet(List entries) {
    Timber.i("newDataSet = %s",entries);
    // Clearing first makes the new list replace the old rows instead of merging with them.
    this.entries.clear();
    this.entries.addAll(entries);
    // Old ids are dropped even if the same records reappear, so nothing starts checked.
    selectedIds.clear();

    hasSelectedItems.onNext(false);
  }

  public void removeMeasurement(MeasurementData m) {
    Timber.i("removeMeasurement %s", m);
    int position = -1;
    for(int i = 0; i< entries.size(); i++){
      MeasurementData next = (MeasurementData) entries.get(i);
      if(next.getId()==m.getId()){
        position = i;
        break;
      }
    }
    // Throws IllegalStateException when no row has that id, before any state changes.
    Preconditions.checkState(position>=0,"Measurement %s does no longer exist", m);
    int id = m.getId();
    selectedIds.remove(id);
    hasSelectedItems.onNext(!selectedIds.isEmpty());
    Timber.i("Removed %s from selectedIds. Now they are %s", id, selectedIds);
    // Through the SortedList callback this also tells the adapter which position was removed.
    entries.removeItemAt(position);
    Timber.i("item removed done. position was %s", position);
  }
}
