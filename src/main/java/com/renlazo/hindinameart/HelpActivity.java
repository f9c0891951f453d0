/*
 * Two-page help screen. Every onResume resets it to page 1 sliding in. showSecondPage slides page
 * 2 in while page 1 slides out, and back is ignored, so skipHelp is the only way out.
 */
package com.renlazo.hindinameart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class HelpActivity extends Activity {


    private RelativeLayout page1Layout;
    private RelativeLayout page2Layout;

    /**
     * Page 2 is hidden first, so coming back to this screen always starts on page 1, even after
     * reaching page 2.
     */
    private void showFirstPage() {
        page2Layout.setVisibility(View.GONE);
        Animation moveIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        // Overrides the system animation's own duration with 500 ms to match the page-2
        // transition.
        moveIn.setDuration(500);
        page1Layout.setVisibility(View.VISIBLE);
        page1Layout.startAnimation(moveIn);
    }

    /**
     * Swallowing back means the help only closes through skipHelp.
     */
    @Override
    public void onBackPressed() {
        //NO Back Press
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        page1Layout = findViewById(R.id.layoutPage1);
        page2Layout = findViewById(R.id.layoutPage2);

    }
    @Override
    protected void onResume() {
        super.onResume();
        showFirstPage();
    }
    public void showSecondPage(View view){
        Animation moveIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        Animation moveOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        // Page 2 is made visible before either animation starts, so both pages draw during the
        // slide. Page 1 is hidden only when its slide-out ends, not at the start.
        page2Layout.setVisibility(View.VISIBLE);
        moveOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                page1Layout.setVisibility(View.GONE);
            }
        });
        moveIn.setDuration(500);
        moveOut.setDuration(500);
        page2Layout.startAnimation(moveIn);
        page1Layout.startAnimation(moveOut);
    }
    public void skipHelp(View view){

        finish();
    }
}
