/*
 * Entry screen offering skip, social sign-in and privacy-policy buttons, and showing a privacy
 * dialog on first run. Skip leads to MainActivity when read storage permission is already granted
 * and to PermissionActivity otherwise, shows an interstitial from BaseActivity first and finishes
 * this screen so Back does not return here. The privacy dialog loads the policy URL in a WebView.
 * Once its checkbox is ticked, the dialog closes after a short delay and MyPreference records that
 * the first run is over, so later launches skip the dialog.
 */
package com.fennorio.snackvideoapp.mainlayout;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.startup.BaseActivity;
import com.fennorio.snackvideoapp.utils.DialogHelper;
import com.fennorio.snackvideoapp.utils.MyPreference;

public class LoginActivity extends BaseActivity {

    /**
     * Storage permissions
     */
    String[] perms = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    /**
     * This single check decides between MainActivity and PermissionActivity in startActivity();
     * write access plays no part in it.
     */
    private boolean hasPermissions() {
        //only the read permission is checked
        return ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //initialize view
        MaterialButton skip, facebook, google, policy;
        skip = findViewById(R.id.skip);
        facebook = findViewById(R.id.facebook);
        google = findViewById(R.id.google);
        policy = findViewById(R.id.policy);

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip is the only button that leads into the app; the two sign-in buttons only
                // show a toast.
                startActivity();
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getResources().getString(R.string.privacy_policy));
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast();
            }
        });

        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast();
            }
        });

        //check if is first run or not
        showDialog();
    }

    private void showToast() {
        Toast.makeText(LoginActivity.this, "Coming Soon...", Toast.LENGTH_LONG).show();
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The no-argument overload only picks the destination, and the Class overload below does the
     * launch.
     */
    private void startActivity() {
        if (hasPermissions()) {
            startActivity(MainActivity.class);
        } else {
            startActivity(PermissionActivity.class);
        }
    }

    /**
     * The ad call comes before the launch and uses the ad setup done in BaseActivity.onCreate;
     * finish() removes this screen from the back stack.
     */
    private void startActivity(Class<?> cls) {
        showAd();
        startActivity(new Intent(this, cls));
        finish();
    }

    /**
     * The flag is cleared only inside the delayed task after the checkbox is ticked, so until then
     * every launch shows the dialog again.
     */
    private void showDialog() {
        //return if it is not first run
        if (!MyPreference.Companion.newInstance(this).isFirstRun()) return;

        //initialize a new dialog
        final Dialog dialog = DialogHelper.Companion.getPrivacyDialog(this);

        //initialize views
        WebView webView = dialog.findViewById(R.id.webView);
        MaterialCheckBox checkBox = dialog.findViewById(R.id.box);

        //setting web settings
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport zooms the page out to fit the WebView's
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        //load url on web view
        webView.loadUrl(getResources().getString(R.string.privacy_policy));

        //check box listener
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a checked state schedules anything; unchecking leaves an already posted
                // task in place.
                if (isChecked) {
                    // A Handler built with no Looper binds to the calling thread's looper, here
                    // the main thread that runs the listener.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, "Explore the app now!", Toast.LENGTH_LONG).show();
                            dialog.dismiss();

                            //set first run as false
                            MyPreference.Companion.newInstance(LoginActivity.this).setFirstRun(false);
                        }
                    }, 750);
                }
            }
        });

        dialog.show();
    }
}
