/*
 * Hosts a ViewPager2 of donation guide pages. When the adapter reports the continue button, it
 * opens ISupportActivity and closes itself.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.belribex.member.R;
import com.belribex.member.adapter.DonationGuideAddapter;
import com.belribex.member.adapter.DonationGuideListener;

/*
Класс реализует DonationGuideListener и переопределяет метод onContinueButtonClick.
После нажатия на кнопку продолжения открывается страница ISupportActivity
 */
public class DonationGuide extends AppCompatActivity implements DonationGuideListener {

    private ViewPager2 mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_guide);
        mPager = findViewById(R.id.pager);

        // The activity is passed as both the adapter's context and its continue listener.
        mPager.setAdapter(new DonationGuideAddapter(this,this));
    }

    @Override
    public void onContinueButtonClick() {
        Intent intent = new Intent(this, ISupportActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
