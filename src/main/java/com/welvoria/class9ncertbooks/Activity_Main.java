package com.welvoria.class9ncertbooks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvoria.class9ncertbooks.fragments.MainFrag;

/**
 * The launcher activity. It reads the network state once into testInt, which MainFrag's tiles
 * check before they open anything, and shows MainFrag with that state as "isnet".
 */
public class Activity_Main extends AppCompatActivity {
    public static boolean testInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        testInt = networkInfo != null && networkInfo.isConnected();
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isnet", testInt);
            MainFrag mainFrag = new MainFrag();
            mainFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFrag).commit();
        }
    }
}
