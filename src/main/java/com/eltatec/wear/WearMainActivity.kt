package com.eltatec.wear

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Wear OS entry activity. Hosts the Compose UI and owns the
 * permission launcher that the UI uses to request permissions.
 */
class WearMainActivity : ComponentActivity() {

    private lateinit var localRecorder: WearTripRecorder
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localRecorder = WearTripRecorder(this)
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { /* Results are not handled here */ }
        setContent {
            WearApp(localRecorder, permissionLauncher)
        }
    }
}
