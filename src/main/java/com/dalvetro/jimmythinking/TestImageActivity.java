/*
 * Inflates activity_test_image and looks up its test_image_imageView, which is held only in a
 * local variable.
 */
package com.dalvetro.jimmythinking;

import android.os.Bundle;
import android.widget.ImageView;

public class TestImageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_image);
        ImageView imageView = (ImageView) findViewById(R.id.test_image_imageView);
    }
}
