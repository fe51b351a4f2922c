/*
 * Shows one page in a WebView inside the BaseActivity content frame, either from a URL or from a
 * raw HTML resource, both passed in through an Intent built by newInstanceIntent. onCreate reads
 * the extras, styles the toolbar, inflates the layout and installs a WebViewClient before loading.
 * That client hands every link the page follows to another app instead of loading it in place.
 * When the title matches the about title, the finished page has its version element filled in by
 * JavaScript.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ResourceFinder;

public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys shared between the newInstanceIntent builders and the readers in onCreate and
     * getCategory.
     */
    private static final String NI_TITLE = "niTitle";
    private static final String NI_RAW_HTML_RES = "niRawHTMLRes";
    private static final String NI_URL = "niUrl";
    private static final String NI_CATEGORY = "niCategory";

    /**
     * Leaves the URL extra unset, so onCreate finds it null and renders the raw resource instead;
     * the category is stored by its enum name.
     */
    public static Intent newInstanceIntent(Context context, String title, int rawHTMLRes, Category category) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra(NI_TITLE, title);
        intent.putExtra(NI_RAW_HTML_RES, rawHTMLRes);
        intent.putExtra(NI_CATEGORY, category.name());

        return intent;
    }

    /**
     * Leaves the raw resource extra unset; onCreate still reads it with default 0, but the URL
     * branch wins whenever the URL is non-null.
     */
    public static Intent newInstanceIntent(Context context, String title, String url, Category category) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra(NI_TITLE, title);
        intent.putExtra(NI_URL, url);
        intent.putExtra(NI_CATEGORY, category.name());

        return intent;
    }

    public WebViewActivity() {
        super();
    }

    /**
     * Turns the stored name back into the enum; valueOf throws if the extra is missing or names no
     * constant, so the activity must be started through newInstanceIntent.
     */
    public Category getCategory() {
        String categoryName = getIntent().getStringExtra(NI_CATEGORY);

        return Category.valueOf(categoryName);
    }


    @Override
    public int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return 0xff000000;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int rawHTMLRes = getIntent().getIntExtra(NI_RAW_HTML_RES, 0);
        String url = getIntent().getStringExtra(NI_URL);
        final String title = getIntent().getStringExtra(NI_TITLE);


        setToolbarIcon(R.drawable.ic_arrow_back_white_24dp,  ContextCompat.getColor(this, R.color.beurer_brown));

        getLayoutInflater().inflate(R.layout.activity_web_view, getContentFrame(), true);

        setActionbarTitle(title);

        final WebView webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.beurer_white));
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before any load call so that links in the very first page already go
        // through it.
        webView.setWebViewClient(new WebViewClient() {
            private Intent getMailIntent(MailTo mailTo) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                i.putExtra(Intent.EXTRA_CC, mailTo.getCc() != null ? new String[]{mailTo.getCc()} : null);
                i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());

                return i;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only the about page gets this; the script writes "<app label> App V1.1.2" into
                // the element with id 'version', so the page needs an element with that id.
                if (title.equals(getString(R.string.about_title))) {
                    //Version Label anpassen
                    String label = getApplicationInfo().loadLabel(getPackageManager()).toString();
                    String version = "1.1.2";
                    webView.loadUrl(String.format("javascript:var x = document.getElementById('version').innerHTML='%1$s App V%2$s';", label, version));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links are parsed into a send Intent of type message/rfc822 with
                // recipient, subject and body; CC is only filled when the link carries one.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = getMailIntent(mailTo);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException exception) {
                        //keine Maiiapp auf geräte
                        Toast.makeText(WebViewActivity.this, R.string.web_view_activity_toast_error_no_mail_app, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException exception) {
                        //kein Browser auf Geräte

                        Toast.makeText(WebViewActivity.this, R.string.web_view_activity_toast_error_no_browser, Toast.LENGTH_SHORT).show();
                    }

                }

                // Returning true for every URL stops the WebView from navigating itself; when no
                // app can handle the link the user gets a toast instead of a crash.
                return true;
            }
        });

        // A URL from the Intent wins; otherwise the raw resource is read into a string and
        // rendered as UTF-8 HTML with no base URL.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, ResourceFinder.rawToString(this, rawHTMLRes), "text/html", "UTF-8", null);
        }
    }

    /**
     * Travels as its name string in the Intent and is read back through getCategory.
     */
    public enum Category {
        FAQ, ABOUT
    }
}
