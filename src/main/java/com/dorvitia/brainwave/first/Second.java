/*
 * Full-screen splash that fills a progress bar from a background thread, then opens the login
 * screen Third and finishes itself so Back does not return to it. The thread is kept in field t so
 * that onDestroy and the click handler can reach it and interrupt it.
 */
package com.dorvitia.brainwave.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

public class Second extends AppCompatActivity {
    Thread t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView because requestWindowFeature must be made
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second);
        final ProgressBar progress=(ProgressBar) findViewById(R.id.progressBar);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        // Splash: advance the bar for about a second, then open the login screen. An interrupt
        // stops it without opening anything.
        t=  new Thread()
        {
            @Override
            public void run() {
                // This local t hides the thread field; it rises by 5 every 50 ms, so 20 steps,
                // about 1000 ms, bring it to 100.
                int t=0;
                while (t<100){
                    try {
                        sleep(50);

                        t=t+5;
                        progress.setProgress(t);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                startActivity(new Intent(Second.this,Third.class));
                finish();
            }
        };
        t.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thread from opening Third after this screen is gone, unless it has already
        // left the loop.
        t.interrupt();
    }

    public void cal1_click2(View v){
        // A tap cancels the pending hand-over, so the splash stays on screen.
        t.interrupt();
        Toast.makeText(this, "Test", Toast.LENGTH_SHORT).show();

    }
}
