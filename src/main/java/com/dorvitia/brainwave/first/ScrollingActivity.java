/*
 * Screen that only runs the base activity's creation step and sets no layout or state of its own.
 */
package com.dorvitia.brainwave.first;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ScrollingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
