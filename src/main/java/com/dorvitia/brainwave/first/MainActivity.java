/*
 * Home screen whose five click handlers each show a short "Test" toast and then start one of
 * Activity1, Second, ScrollingActivity, Four or TabActivity. The layout is set once in onCreate,
 * and no state is kept between clicks.
 */
package com.dorvitia.brainwave.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
    }
    /**
     * Each handler is public, returns void and takes a View, the signature Android needs for a
     * click handler named in an XML layout; the View argument is never read.
     */
    public void cal1_click(View v){
        Toast.makeText(this, "Test", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this,Activity1.class));

    }
    public void cal4_click(View v){
        Toast.makeText(this, "Test", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this,Second.class));

    }
    public void cal1_click1(View v){
        Toast.makeText(this, "Test", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this,ScrollingActivity.class));

    }
    public void cal1_click2(View v){
        Toast.makeText(this, "Test", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this,Four.class));

    }
    public void cal1_click3(View v){
        Toast.makeText(this, "Test", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this,TabActivity.class));

    }

}
