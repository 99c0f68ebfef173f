/*
 * Click listener for the main menu. It builds an explicit intent for CalculationHomeActivity from
 * the stored MainActivity and starts it from that activity, passing no extras.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.MainActivity;

/** Opens the calculation home screen from the main menu */
public class MainHomeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainHomeClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CalculationHomeActivity.class);
        activity.startActivity(intent);
    }
}
