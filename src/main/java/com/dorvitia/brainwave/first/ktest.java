/*
 * Loads one image from the address in the system property "ktest.image", or a built-in default
 * address, into the screen's image view using Picasso, which fetches it asynchronously.
 */
package com.dorvitia.brainwave.first;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ktest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktest);

        // to get the image view
        ImageView iv = (ImageView) findViewById(R.id.iv_image);

        String imgURL = System.getProperty("ktest.image", "http://www.pharma.example/images/logo.png");

        //to set image to View
        Picasso.with(this)
                .load(imgURL)
                .into(iv);



    }
}
