/*
 * Shows the contact screen, where tapping the email address opens an email chooser. The chooser is
 * prefilled with the address, a subject built from the app name, and a footer. The footer lists
 * the default locale's display name, the app version name and the Android release with its SDK
 * level. Each footer value comes from a helper, and all three are joined with newlines.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;

import java.util.Locale;

public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionbarTitle(getString(R.string.contact_title));
        setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, ContextCompat.getColor(this, R.color.beurer_brown));

        getLayoutInflater().inflate(R.layout.activity_contact, getContentFrame(), true);
        final TextView email = (TextView) findViewById(R.id.contact_email);
        // The listener is a lambda, so this refers to the activity, which ShareCompat uses as its
        // context.
        email.setOnClickListener(view -> {
            final ShareCompat.IntentBuilder emailIntentBuilder = ShareCompat.IntentBuilder.from(this);
            // This MIME type limits the chooser to apps that handle email messages.
            emailIntentBuilder.setType("message/rfc822");
            emailIntentBuilder.addEmailTo(getString(R.string.contact_information_email_address));
            emailIntentBuilder.setSubject(getString(R.string.contact_information_email_subject, getString(R.string.app_name)));
            // Three leading newlines leave empty lines above the footer for the user's own text.
            emailIntentBuilder.setText((CharSequence) ("\n\n\n" + getBodyFooterAppInformation()));
            emailIntentBuilder.setChooserTitle((CharSequence) getString(R.string.contact_information_email_address_title));
            emailIntentBuilder.startChooser();
        });
    }

    private String getBodyFooterAppInformation() {
        return getString(R.string.contact_information_email_body_footer_language, Locale.getDefault().getDisplayName())
                + "\n" + getString(R.string.contact_information_email_body_footer_app_version, getAppVersionNumber())
                + "\n" + getString(R.string.contact_information_email_body_footer_os_version, getAndroidVersion());

    }

    private String getAppVersionNumber() {
        String appVersionNumber = null;
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Left null if the package lookup fails, and that null is passed on to the footer
            // format.
            appVersionNumber = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return appVersionNumber;
    }

    private static String getAndroidVersion() {
        final String release = Build.VERSION.RELEASE;
        final int sdkVersion = Build.VERSION.SDK_INT;
        // For example, release "9" with SDK_INT 28 gives "9 (28)".
        return release + " (" + sdkVersion + ")";
    }

    @Override
    public int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return Color.BLACK;
    }
}
