/*
 * Shows the card-opening success screen; next closes every activity registered with the
 * application, ending the flow.
 */
package com.evdenex.manager.ui.shoudan;

import android.os.Bundle;
import android.view.View;

import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.ui.BaseActivity;

public class OpenCardSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_card_finish);
        SportVenueApplication.getInstance().addActivity(this);
    }

    public void next(View view) {
        // This activity registered itself in onCreate, so it is closed as well.
        SportVenueApplication.getInstance().finishAllActivity();
    }
}
