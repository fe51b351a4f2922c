/*
 * Base fragment whose onDestroy runs the superclass teardown first, then passes itself to
 * App.leakWatch.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.support.v4.app.Fragment;

import com.melnetia.mobile.beurer.beurerbodyshape.App;

public class BaseFragment extends Fragment {
   @Override public void onDestroy() {
      super.onDestroy();
      App.leakWatch(this);
   }
}
