/*
 * Shows the launcher screen, whose open_dictionary button starts Dictionary_Activity from the
 * dictionary package; it keeps no state.
 */
package com.pririren.medicaldictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pririren.dictionary.Dictionary_Activity;

public class Launcher_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById, which finds nothing until the layout has been set.
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.open_dictionary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Launcher_Activity.this, Dictionary_Activity.class));
            }
        });
    }
}
