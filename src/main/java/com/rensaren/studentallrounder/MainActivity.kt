/*
 * When the activity is created, it sets its Compose content to the app() composable, which starts
 * the whole user interface.
 */
package com.rensaren.studentallrounder

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            app()
        }
    }
}
