/*
 * Shows the app's privacy policy string as 16 sp text, padded 40 px on every side, inside a
 * ScrollView that becomes the whole content view so that long text can scroll.
 */
package com.garnetor.snwzl6.mi.privacyview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnetor.snwzl6.mi.R;

/**
 *  隐私政策页面：在可滚动的视图中展示隐私政策全文
 *
 * */
public class PrivacyPolicyActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TextView policyText = new TextView(this);
        policyText.setText(R.string.privacy_policy);
        policyText.setTextSize(16);
        policyText.setPadding(40, 40, 40, 40);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policyText);
        setContentView(scrollView);
    }
}
