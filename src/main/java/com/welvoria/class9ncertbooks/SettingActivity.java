/*
 * Shows the stored language as a checked radio button. The first change stores "1" for English or
 * "2" for any other button, then finishes, so the home screen reads the new value when it resumes.
 */
package com.welvoria.class9ncertbooks;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.welvoria.class9ncertbooks.utility.Prefrences;

/** Where the language is changed: choosing one stores it and returns to the home screen. */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Prefrences prefrences = new Prefrences(this);
        RadioGroup rgLang = findViewById(R.id.rgLang);
        // Only a stored "1", in any case, checks English; getLang gives "1" when nothing is
        // stored.
        rgLang.check(prefrences.getLang().equalsIgnoreCase("1") ? R.id.rbEnglish : R.id.rbHindi);
        // Set after the initial check, so showing the stored value neither writes it nor closes
        // the screen.
        rgLang.setOnCheckedChangeListener((group, checkedId) -> {
            prefrences.addLang(checkedId == R.id.rbEnglish ? "1" : "2");
            finish();
        });
    }
}
