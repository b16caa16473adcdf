package com.eltatec.app

import androidx.activity.ComponentActivity

/** The phone app's main activity; the foreground notification opens it. */
class MainActivity : ComponentActivity()
