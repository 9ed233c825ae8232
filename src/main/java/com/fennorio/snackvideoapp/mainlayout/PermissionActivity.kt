/*
 * Gates entry to MainActivity on read access to external storage. A button tap checks the
 * permission and moves on at once if it is granted. Otherwise it asks the system through the
 * launcher, whose callback moves on only when the user grants access. A refusal leaves the user on
 * this screen.
 */
package com.fennorio.snackvideoapp.mainlayout

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.fennorio.snackvideoapp.R

class PermissionActivity : AppCompatActivity() {
    private lateinit var materialButton: MaterialButton

    /**
     * Registration sits in a field initializer because it must happen before the activity reaches
     * STARTED; registering later, from the click, would throw.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                  startActivity(Intent(this, MainActivity::class.java))
                finish()

            }
        }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        materialButton = findViewById<MaterialButton>(R.id.button)
        // On API levels below 23 the tap does nothing.
        materialButton.setOnClickListener(View.OnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                goWithPermission()
            }
        })
    }

    private fun goWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else if (!shouldShowRequestPermissionRationale("Storage permission is required")) {
            requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
