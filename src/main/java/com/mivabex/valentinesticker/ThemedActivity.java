package com.mivabex.valentinesticker;

import android.support.v7.app.AppCompatActivity;

/**
 * The base the app's screens share; they take the manifest's theme with its action bar.
 */
public abstract class ThemedActivity extends AppCompatActivity {
}
