/*
 * Abstract base for the app's screens. It builds a shared drawer-and-toolbar layout, sends drawer
 * clicks to other screens, and drives the Bluetooth and location prompts and the automatic device
 * sync. onCreate inflates the drawer layout, makes this the click listener for each child of the
 * nav container, and attaches a headless location permission fragment. onStart subscribes to
 * Bluetooth state and asks that fragment to check permission; a grant leads, one second later, to
 * runAfterPermissionGranted, which starts scanning and may show a prompt. Scanning, only for
 * subclasses whose syncAutomatically returns true, runs a tracker update chain and a repeating
 * scale chain, all held in the onStart composite so that onStop cancels them.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

import com.jalravia.ble.model.BleDevice;
import com.ixreno.device.constant.ValidationResult;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.AboutActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.ContactActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DeviceSettingsOverviewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DeviceSettingsScaleActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DeviceSettingsTrackerActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.FoodActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.MyProfileActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.ScaleActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SleepActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrainingActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WebViewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ProgressDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.DialogFragmentManager;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.LocationPermissionHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import junit.framework.Assert;

/**
 * Subclasses supply the two toolbar and status bar colors and put their views into
 * getContentFrame(). This class itself answers the drawer clicks, the yes/no dialog answers, the
 * action bar title and icon calls, and the location permission callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        YesNoDialog.YesNoListener, ActionbarSetter,
        LocationPermissionHelper.LocationPermissionCallback {

    /**
     * The injected fields are filled by App.component().inject(this) in the constructor, so they
     * are already set when onCreate and setDrawerElementHighlighted read trackerStorage.
     */
    @Inject
    protected ScaleManager scaleManager;
    @Inject
    protected ScaleStorage scaleStorage;
    @Inject
    TrackerHelper trackerHelper;
    @Inject
    BluetoothManager bluetoothManager;
    @Inject
    ScaleCalculator scaleCalculator;
    @Inject
    protected TrackerManager trackerManager;
    @Inject
    protected TrackerStorage trackerStorage;

    /**
     * Request code for the system location settings screen. onActivityResult matches only this
     * code and restarts scanning whatever result code comes back.
     */
    private static final int LOCATION_RESULT_REQUEST = 1;
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Tags under which DialogFragmentManager shows, finds and dismisses each dialog; the TAG
     * prefix keeps them apart from other fragment tags.
     */
    private static final String FM_ENABLE_BLUETOOTH_DIALOG = TAG + "bluetooth";
    private static final String FM_ASK_ENABLE_BLUETOOTH_DIALOG = TAG + "askEnableBluetoothDialog";
    private static final String FM_LOCATION_ENABLE_DIALOG = TAG + "pfLocationEnableDialog";

    private FrameLayout contentFrame;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private View drawerEntryDashboard;
    private View drawerEntryWeight;
    private View drawerEntryNutrition;
    private View drawerEntryTraining;
    private View drawerEntryActivity;
    private View drawerEntryProfile;
    private View drawerEntrySleep;
    private View sleepDivider;
    private View drawerEntryDevices;
    private View drawerEntryFaq;
    private View drawerEntryContact;
    private View drawerEntryAbout;
    private ActionBar actionBar;
    private DialogFragmentManager dialogFragmentManager;
    /**
     * Recreated in every onStart and unsubscribed in onStop, so anything added to it lives only
     * between those two calls. In RxJava 1 an unsubscribed composite also unsubscribes anything
     * added to it later.
     */
    private CompositeSubscription onStartSubscription;
    private LocationPermissionHelper locationPermissionFragment;
    /**
     * The tracker update chain and its error watcher are set up as a pair.
     * setupUpdateChainSubscription cancels the previous pair before it makes a new one.
     */
    private Subscription updateChainSubscription;
    private Subscription exceptionsSubscription;
    /**
     * Main-looper handler for the delayed work after a permission grant; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseActivity() {
        App.component().inject(this);
    }

    /**
     * The frame inside the drawer layout where subclasses place their own views. It is null until
     * onCreate has run.
     */
    protected FrameLayout getContentFrame() {
        return contentFrame;
    }

    /**
     * Both methods return color values, not resource ids, since onCreate passes them straight to
     * Tinter.setStatusBarColor and Toolbar.setBackgroundColor.
     */
    public abstract int getColorPrimaryDark();

    protected abstract int getColorPrimary();


    /**
     * The default false means that a permission grant or a return from location settings starts no
     * tracker or scale sync; a subclass opts in by returning true.
     */
    protected boolean syncAutomatically() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The user comes back from the location settings screen here, whether or not they
            // turned location on, and scanning starts again. Every other request code goes to
            // super, so fragment results still arrive.
            case LOCATION_RESULT_REQUEST: {
                startDeviceScan();
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        timber.log.Timber.i("onBackPressed with this %s", this);
        // Back on the dashboard starts the home screen in a new task instead of finishing the
        // dashboard. Every other screen uses the normal back behaviour.
        if (this instanceof DashboardActivity) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            super.onBackPressed();
        }
    }

    /** The toolbar's up or close arrow, when neither the screen nor its fragments handle it. */
    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar arrow through onBackPressed, so the arrow and the back key act the
        // same way, including the dashboard-to-home case.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        timber.log.Timber.d("clicked view %s", view);

        // Each drawer entry starts its screen only when the current screen is not already that
        // class or a subclass of it (instanceof). Otherwise a new instance is started on top of
        // the current one, with no intent flags.
        switch (view.getId()) {
            case R.id.nav_start: {

                if (!(this instanceof DashboardActivity))
                    startActivity(new Intent(this, DashboardActivity.class));

                break;
            }
            case R.id.nav_weight: {
                if (!(this instanceof ScaleActivity))
                    startActivity(new Intent(this, ScaleActivity.class));

                break;
            }
            case R.id.nav_nutrition: {
                if (!(this instanceof FoodActivity))
                    startActivity(new Intent(this, FoodActivity.class));

                break;
            }
            case R.id.nav_training: {
                if (!(this instanceof TrainingActivity))
                    startActivity(new Intent(this, TrainingActivity.class));

                break;
            }
            case R.id.nav_activity: {
                if (!(this instanceof TrackerActivity))
                    startActivity(new Intent(this, TrackerActivity.class));

                break;
            }
            case R.id.nav_sleep: {
                if (!(this instanceof SleepActivity)) {

                    // The sleep screen opens on the date the dashboard is showing when opened from
                    // there, and on today from any other screen.
                    LocalDate currentDate = LocalDate.now();
                    if (this instanceof DashboardActivity) {
                        currentDate = ((DashboardActivity) this).getCurrentDate();
                    }
                    startActivity(SleepActivity.newIntent(this, currentDate));
                }

                break;
            }
            case R.id.nav_profile: {
                if (!(this instanceof MyProfileActivity))
                    startActivity(new Intent(this, MyProfileActivity.class));

                break;
            }
            case R.id.nav_devices: {
                if (!(this instanceof DeviceSettingsOverviewActivity))
                    startActivity(new Intent(this, DeviceSettingsOverviewActivity.class));
                break;
            }
            case R.id.nav_faq: {
                // The FAQ is a WebViewActivity with the FAQ category. A relaunch is skipped only
                // when the current screen is a web view already showing FAQ; a web view with
                // another category, such as ABOUT, still starts a new FAQ screen.
                WebViewActivity.Category webViewCategory = null;
                if (this instanceof WebViewActivity) {
                    WebViewActivity webViewActivity = (WebViewActivity) this;
                    webViewCategory = webViewActivity.getCategory();
                }
                if (!(this instanceof WebViewActivity) || !(webViewCategory == WebViewActivity.Category.FAQ))
                    startActivity(WebViewActivity.newInstanceIntent(this, getString(R.string.nav_faq), getString(R.string.faq_url), WebViewActivity.Category.FAQ));
                break;
            }
            case R.id.nav_contact: {
                if (!(this instanceof ContactActivity))
                    startActivity(new Intent(this, ContactActivity.class));

                break;
            }
            case R.id.nav_about: {
                if (!(this instanceof AboutActivity))
                    startActivity(new Intent(this, AboutActivity.class));

                break;
            }
            // The home id is sent to onBackPressed, the same path as the toolbar arrow.
            case android.R.id.home: {
                timber.log.Timber.i("android.R.id.home redirected to onBackPressed");
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each subclass gets the drawer layout as its content view. Calling setContentView again
        // in a subclass would replace the drawer and toolbar, so subclass views belong in
        // contentFrame.
        setContentView(R.layout.drawer);

        contentFrame = (FrameLayout) findViewById(R.id.contentContainer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerEntryDashboard = findViewById(R.id.nav_start);
        drawerEntryWeight = findViewById(R.id.nav_weight);
        drawerEntryNutrition = findViewById(R.id.nav_nutrition);
        drawerEntryTraining = findViewById(R.id.nav_training);
        drawerEntryActivity = findViewById(R.id.nav_activity);
        drawerEntryProfile = findViewById(R.id.nav_profile);
        drawerEntrySleep = findViewById(R.id.nav_sleep);
        drawerEntryDevices = findViewById(R.id.nav_devices);
        drawerEntryFaq = findViewById(R.id.nav_faq);
        drawerEntryContact = findViewById(R.id.nav_contact);
        drawerEntryAbout = findViewById(R.id.nav_about);
        sleepDivider = findViewById(R.id.sleepDivider);


        actionBar = getSupportActionBar();
        // The junit Assert throws AssertionFailedError here if setSupportActionBar did not produce
        // an action bar, before the next lines would dereference it.
        Assert.assertNotNull("We have set the toolbar, so this must not be null", actionBar);
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        ViewGroup navContainer = (ViewGroup) navigationView.findViewById(R.id.nav_container);
        // This listener is set on every direct child of nav_container, so the ids handled in
        // onClick must match those children. The drawerEntry fields are used only for
        // highlighting.
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            View child = navContainer.getChildAt(i);
            child.setOnClickListener(this);
        }
        Tinter.setStatusBarColor(this, getColorPrimaryDark());
        toolbar.setBackgroundColor(getColorPrimary());

        // Must run after the drawer entry lookups above, because it dereferences every one of
        // them.
        setDrawerElementHighlighted();

        dialogFragmentManager = new DialogFragmentManager(getSupportFragmentManager());

        // The headless permission fragment is found by tag, so one that survives a recreation is
        // reused and not added twice. It lives in the framework fragment manager, not the support
        // one used for dialogs.
        locationPermissionFragment = (LocationPermissionHelper) getFragmentManager().findFragmentByTag(LocationPermissionHelper.TAG);
        if (locationPermissionFragment == null) {
            locationPermissionFragment = LocationPermissionHelper.newInstance();
            getFragmentManager().beginTransaction().add(locationPermissionFragment, LocationPermissionHelper.TAG).commit();
        }
    }

    @Override
    public void onLocationPermissionDenied() {
    }

    @Override
    public void onLocationPermissionGranted() {
        // Scanning and the prompts start one second after the grant. onDestroy removes the posted
        // runnable, so it never runs after the screen is destroyed.
        handler.postDelayed(() -> runAfterPermissionGranted(), 1000L);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onNo(YesNoDialog.Type type) {
        // A "no" dismisses the matching dialog and stores 4 as that dialog's option on App.
        // Showing a dialog stores 1 and a "yes" stores 2, which App's shouldShow methods can then
        // read.
        switch (type) {
            case LOCATION_ENABLE:
                dialogFragmentManager.dismissDialogFragmentByTag(FM_LOCATION_ENABLE_DIALOG);
                ((App) getApplication()).setLocationDialogOption(4);
                break;
            case ENABLE_BLUETOOTH:
                dialogFragmentManager.dismissDialogFragmentByTag(FM_ASK_ENABLE_BLUETOOTH_DIALOG);
                ((App) getApplication()).setBluetoothDialogOption(4);
                break;
        }
    }

    @Override
    public void onShowRationale() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh composite is made on each start because the one unsubscribed in onStop cannot
        // take new subscriptions.
        onStartSubscription = new CompositeSubscription();
        // Bluetooth states are reduced to a single flag, "is turning on", and delivered on the
        // main thread, since handleBluetoothState shows and dismisses dialogs.
        onStartSubscription.add(this.bluetoothManager.observeBluetooth(true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseActivity::isTurningOn)
                .subscribe(this::handleBluetoothState));
        // The permission check runs on every start. Its outcome comes back through
        // onLocationPermissionGranted or onLocationPermissionDenied.
        locationPermissionFragment.checkLocationPermission(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // One call cancels the Bluetooth observer, the tracker update chain, its error watcher and
        // any scale chain, because all of them were added to this composite.
        onStartSubscription.unsubscribe();
    }

    @Override
    public void onYes(YesNoDialog.Type type) {
        // A "yes" to location opens the system settings for a result, which reaches
        // onActivityResult. A "yes" to Bluetooth calls turnOn; the TURNING_ON state that follows
        // reaches handleBluetoothState and shows the progress dialog.
        switch (type) {
            case LOCATION_ENABLE:
                ((App) getApplication()).setLocationDialogOption(2);
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_RESULT_REQUEST);
                break;
            case ENABLE_BLUETOOTH:
                timber.log.Timber.i("Enabling bluetooth now.");
                ((App) getApplication()).setBluetoothDialogOption(2);
                bluetoothManager.turnOn();
                break;
        }
    }

    protected void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Static so it can be used as a method reference in onStart. Every state other than TURNING_ON
     * maps to false, null included.
     */
    static Boolean isTurningOn(BluetoothManager.State state) {
        return state == BluetoothManager.State.TURNING_ON;
    }

    @Override
    public void setActionbarTitle(int titleResId) {
        setActionbarTitle(getString(titleResId));
    }

    @Override
    public void setActionbarTitle(String title) {
        // The title goes into a custom TextView in the toolbar, and the toolbar's own title is
        // cleared so the text does not appear twice. If the toolbar has no toolbar_title view,
        // this throws a NullPointerException.
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(title);
        toolbar.setTitle("");
    }

    @Override
    public void setToolbarIcon(int resId, int tintColor) {
        // Tints the drawable in place, then sets it as the up arrow in place of the default
        // indicator.
        Drawable homeIcon = getResources().getDrawable(resId);
        Tinter.tint(homeIcon, tintColor);
        actionBar.setHomeAsUpIndicator(homeIcon);
    }

    private void setDrawerElementHighlighted() {

        // Matching uses exact class equality, unlike the instanceof checks in onClick. A subclass
        // of, say, ScaleActivity therefore highlights no entry, yet its drawer click is still
        // skipped.
        Class<? extends BaseActivity> tag = getClass();
        timber.log.Timber.i("setDrawerElementHighlighted with class %s", tag);

        boolean isStartActivated = tag.equals(DashboardActivity.class);
        drawerEntryDashboard.setActivated(isStartActivated);

        boolean isWeightActivated = tag.equals(ScaleActivity.class);
        drawerEntryWeight.setActivated(isWeightActivated);

        boolean isNutritionActivated = tag.equals(FoodActivity.class);
        drawerEntryNutrition.setActivated(isNutritionActivated);

        boolean isTrainingActivated = tag.equals(TrainingActivity.class);
        drawerEntryTraining.setActivated(isTrainingActivated);

        boolean isActivityActivated = tag.equals(TrackerActivity.class);
        drawerEntryActivity.setActivated(isActivityActivated);

        boolean isProfileActivated = tag.equals(MyProfileActivity.class);
        drawerEntryProfile.setActivated(isProfileActivated);

        boolean showSleepDrawer = trackerStorage.getTracker() != null;
        // The sleep entry is currently always hidden.
        showSleepDrawer = false;
        drawerEntrySleep.setVisibility(showSleepDrawer ? View.VISIBLE : View.GONE);
        sleepDivider.setVisibility(showSleepDrawer ? View.VISIBLE : View.GONE);

        boolean isSleepActivated = tag.equals(SleepActivity.class);
        // The sleep entry's activated state is still set, although the entry stays hidden.
        drawerEntrySleep.setActivated(isSleepActivated);


        // The three device settings screens share the single Devices entry.
        boolean isDevicesActivated = tag.equals(DeviceSettingsOverviewActivity.class) ||
                tag.equals(DeviceSettingsScaleActivity.class) || tag.equals(DeviceSettingsTrackerActivity.class);
        drawerEntryDevices.setActivated(isDevicesActivated);

        WebViewActivity.Category webViewCategory = null;
        // The category is read only when the class is exactly WebViewActivity. FAQ highlights the
        // FAQ entry, and ABOUT highlights the About entry just as AboutActivity does.
        if (tag.equals(WebViewActivity.class)) {
            webViewCategory = ((WebViewActivity) this).getCategory();
        }

        timber.log.Timber.i("webViewCategory %s", webViewCategory);
        drawerEntryFaq.setActivated(webViewCategory == WebViewActivity.Category.FAQ);

        boolean isContactActivated = tag.equals(ContactActivity.class);
        drawerEntryContact.setActivated(isContactActivated);

        boolean isAboutActivated = tag.equals(AboutActivity.class) || webViewCategory == WebViewActivity.Category.ABOUT;
        drawerEntryAbout.setActivated(isAboutActivated);
    }


    /**
     * True means Bluetooth is turning on. The progress dialog is shown only if none with its tag
     * is showing, since the state stream can report TURNING_ON more than once. Any other state,
     * off included, dismisses that dialog and may offer the location prompt.
     */
    final void handleBluetoothState(Boolean turningOn) {
        if (turningOn) {
            if (!dialogFragmentManager.dialogIsShowing(FM_ENABLE_BLUETOOTH_DIALOG)) {
                ProgressDialog progressDialog = ProgressDialog.newInstance(ProgressDialog.Type.ENABLE_BLUETOOTH);
                dialogFragmentManager.showDialogWithTag(progressDialog, FM_ENABLE_BLUETOOTH_DIALOG);
            }
        } else {
            timber.log.Timber.i("Dismissing bluetooth dialog now if necessary.");
            dialogFragmentManager.dismissDialogFragmentByTag(FM_ENABLE_BLUETOOTH_DIALOG);

            timber.log.Timber.i("Show location dialog after bluetooth was enabled.");
            // The location prompt is offered only on API 23 (Android 6.0) and later, only while
            // Bluetooth is enabled, and only when App says it should be shown; showing it stores
            // 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.bluetoothManager.isEnabled() && ((App) getApplication()).shouldShowEnableLocationDialogOnDashboard()) {
                    YesNoDialog yesNoDialog = YesNoDialog.newInstance(YesNoDialog.Type.LOCATION_ENABLE);
                    dialogFragmentManager.showDialogWithTag(yesNoDialog, FM_LOCATION_ENABLE_DIALOG);
                    ((App) getApplication()).setLocationDialogOption(1);
                }
            }
        }
    }

    /**
     * Runs on the first device from the update chain. It cancels both the chain and its error
     * watcher, so the watcher cannot also restart the chain while restartUpdateChain sets up the
     * next one.
     */
    final void stopUpdateChain(BleDevice device) {
        this.updateChainSubscription.unsubscribe();
        exceptionsSubscription.unsubscribe();
    }

    /**
     * A finished chain is set up again at once with newScaleMeasurement false, so the tracker
     * chain loops until onStop or an error.
     */
    final void restartUpdateChain(BleDevice device) {
        timber.log.Timber.i("Update chain has completed. Re-start now.");
        setupUpdateChainSubscription(false);
    }

    /**
     * Runs on the first error or Bluetooth-enabled signal. It stops the update chain and the
     * tracker scan and connection; logChainError restarts the chain two seconds later.
     */
    final void stopChainOnError(Serializable throwable) {
        updateChainSubscription.unsubscribe();
        trackerManager.stopScanAndDisconnect();
    }

    /**
     * Reached after the two-second delay, so in RxJava 1 this runs on the computation scheduler,
     * not the main thread.
     */
    final void logChainError(Serializable throwable) {
        timber.log.Timber.w("Update chain failed with error %s. Re-start now.", throwable);
        setupUpdateChainSubscription(false);
    }

    /**
     * Each scale chain step ignores its argument, which is only the previous step's result; it
     * just starts the next scale manager call in connect → sensitivity → user → measurements
     * order.
     */
    final Observable<Void> configureSensitivity(Boolean repeater) {
        return this.scaleManager.setScaleSensitivity();
    }

    final Observable<ValidationResult> pushUser(Void repeater) {
        return this.scaleManager.updateUserOnScale(scaleCalculator.retrieveUserFromStorage());
    }

    final Observable fetchMeasurements(ValidationResult validationResult) {
        return scaleManager.getUserMeasurements();
    }

    /**
     * Terminal subscriber of the scale chain; it logs once for each completed measurement fetch.
     */
    static void logScanDone(Object validationResult) {
        timber.log.Timber.i("Scan done.");
    }

    /**
     * Scanning starts before any prompt. The Bluetooth prompt takes precedence; the location
     * prompt is shown only when no Bluetooth prompt is due, on API 23 and later, and with
     * Bluetooth already enabled.
     */
    final void runAfterPermissionGranted() {
        startDeviceScan();
        if (((App) getApplication()).shouldShowEnableBluetoothDialogOnDashboard()) {
            timber.log.Timber.i("We should show the bluetooth dialog now.");
            YesNoDialog yesNoDialog = YesNoDialog.newInstance(YesNoDialog.Type.ENABLE_BLUETOOTH);
            dialogFragmentManager.showDialogWithTag(yesNoDialog, FM_ASK_ENABLE_BLUETOOTH_DIALOG);
            ((App) getApplication()).setBluetoothDialogOption(1);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.bluetoothManager.isEnabled() && ((App) getApplication()).shouldShowEnableLocationDialogOnDashboard()) {
                timber.log.Timber.i("We should show the location dialog now.");

                YesNoDialog yesNoDialog = YesNoDialog.newInstance(YesNoDialog.Type.LOCATION_ENABLE);
                dialogFragmentManager.showDialogWithTag(yesNoDialog, FM_LOCATION_ENABLE_DIALOG);
                ((App) getApplication()).setLocationDialogOption(1);
            }
        }
    }

    private void setupUpdateChainSubscription(boolean newScaleMeasurement) {

        timber.log.Timber.i("Call setupUpdateChainSubscription");

        // Any previous pair is cancelled first, so at most one tracker chain and one error watcher
        // run at a time. Both are always assigned together below.
        if (updateChainSubscription != null || exceptionsSubscription != null) {
            timber.log.Timber.i("Unsubscribing to chain subscription in setup");
            updateChainSubscription.unsubscribe();
            exceptionsSubscription.unsubscribe();
        }

        // Without a stored tracker nothing new is set up, and any previous chain stays cancelled.
        Tracker tracker = trackerStorage.getTracker();
        if (tracker != null) {
            // first() takes only the first device the chain emits. doOnNext cancels the pair, then
            // restartUpdateChain builds a new one.
            updateChainSubscription = ((Observable<BleDevice>) trackerManager.updateChain(newScaleMeasurement, tracker))
                    .first().doOnNext(this::stopUpdateChain).subscribe(this::restartUpdateChain);

            // Whichever comes first, a tracker exception or a Bluetooth-enabled signal, stops the
            // chain at once and restarts it after two seconds. Turning Bluetooth on therefore also
            // restarts the chain.
            exceptionsSubscription = Observable.merge((Observable<Serializable>) this.trackerManager.exceptionObservable(), (Observable<Serializable>) this.trackerManager.onBluetoothEnabled()).first()
                    .doOnNext(this::stopChainOnError)
                    .delay(2L, TimeUnit.SECONDS)
                    .subscribe(this::logChainError);

            // Both are added to the onStart composite so that onStop cancels them along with
            // everything else.
            onStartSubscription.add(updateChainSubscription);
            onStartSubscription.add(exceptionsSubscription);

        } else {
            timber.log.Timber.w("There was no tracker. Cant call the update chain now.");
        }
    }

    /**
     * Only subclasses whose syncAutomatically returns true do any work here. The tracker chain
     * starts with newScaleMeasurement true, and the scale chain starts only if a scale is stored.
     */
    private void startDeviceScan() {
        if (syncAutomatically()) {
            setupUpdateChainSubscription(true);

            Scale scale = this.scaleStorage.getScale();
            if (scale != null) {
                // connect → set sensitivity → push the stored user → fetch measurements; first()
                // completes after the first fetch result. repeat() then resubscribes from connect,
                // and retry() does the same after any error, so the loop runs until onStop
                // unsubscribes the composite.
                onStartSubscription.add(((Observable<Boolean>) scaleManager.connect(scale.getAddress()))
                        .flatMap(this::configureSensitivity)
                        .flatMap(this::pushUser)
                        .flatMap(this::fetchMeasurements)
                        .first()
                        .repeat()
                        .retry()
                        .subscribe(BaseActivity::logScanDone));

            }
        }
    }

}
