/*
 * Click listener whose handler does nothing. The activity passed to the constructor is not stored.
 */
package app.calc15.ui;

import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

/** Click listener that does nothing */
public class IdleClickListener implements View.OnClickListener {

    public IdleClickListener(Calculation15Activity activity) { }

    @Override
    public void onClick(View v) {
    }
}
