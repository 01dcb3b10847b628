package com.mivabex.valentinesticker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shown on back from the list and details: a link to the developer's store page and an exit
 * button that closes the app.
 */
public class MoreApps extends ThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        findViewById(R.id.more_apps_button).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"))));
        findViewById(R.id.exit_button).setOnClickListener(v -> finishAffinity());
    }
}
