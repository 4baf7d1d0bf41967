package com.welvoria.class9ncertbooks;

import androidx.appcompat.app.AppCompatActivity;

/** Opened from MainFrag; the list it shows lies outside this code. */
public class ClassDetails extends AppCompatActivity {
}
