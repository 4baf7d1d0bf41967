/*
 * Shows a home grid of class 9 study tiles, each opening another activity with an id and a title
 * passed as intent extras. The lifecycle drives the setup: onViewCreated calls init, which binds
 * the tiles and labels, plays entry animations, attaches a banner ad and starts an interstitial
 * load chain. onResume then fills the labels in English when the stored language preference is "1"
 * and in Hindi otherwise. onClick reads that same preference to pick ids and titles, and may first
 * show a loaded interstitial; every click is gated on the static Activity_Main.testInt flag.
 */
package com.welvoria.class9ncertbooks.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welvoria.class9ncertbooks.Activity_Main;
import com.welvoria.class9ncertbooks.BooksDetails;
import com.welvoria.class9ncertbooks.ClassDetails;
import com.welvoria.class9ncertbooks.MainClassActivity;
import com.welvoria.class9ncertbooks.MyApplication;
import com.welvoria.class9ncertbooks.R;
import com.welvoria.class9ncertbooks.SettingActivity;
import com.welvoria.class9ncertbooks.SubjectDetails;
import com.welvoria.class9ncertbooks.SubjectServer2List;
import com.welvoria.class9ncertbooks.SubjectServer2ListOSS;
import com.welvoria.class9ncertbooks.utility.Prefrences;

/**
 * Implements View.OnClickListener so a single onClick switch handles all thirteen tiles, routing
 * on the clicked view's id.
 */
public class MainFrag extends Fragment implements View.OnClickListener {
    /**
     * Clickable tile containers bound in init, each registered with this fragment as its click
     * listener.
     */
    LinearLayout llNCERTEnglish,llNCERTHindi,llNCERTSolution,llNCERTNotes
                ,llNCERTVideos,llNCERTPaper,llNCERTNew,llSolutionSer2,llRevision,
            llNCERTNotes2,llNCERTExemplar,llValueQue,llNCERTBooksSol;
    /**
     * Created in init and again on every onResume; supplies the language flag and the stored ad
     * unit values, and records the main id written by several click branches.
     */
    Prefrences prefrences;
    boolean isNet;
    AdView mAdView;
    /**
     * Built in init before loadAds runs and reused by loadAds for every interstitial request,
     * including the reloads triggered after a dismissal.
     */
    AdRequest adRequest;
    RelativeLayout rlAdContainer;
    /**
     * Tile labels bound in init; their text is assigned only in onResume, which the fragment
     * lifecycle runs after onViewCreated.
     */
    AppCompatTextView txt1,txt2,txt3,txt4,txt5,txt6,txtBookSer2,txtSolSer2,txtRevisionSer2,txtNotesSer2,txtExempSer2,txtValueSer2;
    /**
     * Holds a loaded interstitial ready to show, or null when none has loaded, after a load
     * failure, or once the current one has been shown; click branches check for null before
     * calling show.
     */
    InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        // Requires an arguments bundle to have been set on the fragment; if the "isnet" key is
        // absent, getBoolean returns false.
        isNet = getArguments().getBoolean("isnet");
    }

    /**
     * Requests an interstitial using the ad unit from preferences, passed through
     * MyApplication.decrypt, and the shared adRequest. On success the ad is stored and given
     * callbacks that form a cycle: the reference is cleared once the ad shows, and loadAds runs
     * again on dismissal so a new ad is fetched. A failed load clears the reference and schedules
     * nothing further, so no interstitial is shown until loadAds is called again.
     */
    void loadAds(){
        try {
            // Only exceptions thrown synchronously here, for example by decrypt or the load call,
            // reach the catch below; asynchronous load failures arrive in onAdFailedToLoad
            // instead.
            InterstitialAd.load(getActivity(), MyApplication.decrypt(prefrences.getAds1()), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // Clearing the reference as soon as the ad appears prevents
                                    // the same ad object from being shown twice; a replacement is
                                    // requested only after dismissal.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Reloading here keeps one ad in flight after each showing, so
                                    // later clicks can show a new interstitial.
                                    loadAds();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A null reference makes every click handler skip the show call and
                            // navigate directly.
                            mInterstitialAd = null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Re-reading preferences on each resume means a language value changed while the fragment
        // was paused, for instance in the SettingActivity opened from the options menu, takes
        // effect when the user returns.
        super.onResume();
        prefrences = new Prefrences(getActivity());
        // "1" selects English labels built with fromHtml so "th" renders as a small superscript;
        // any other value selects the Hindi labels.
        if (prefrences.getLang().equalsIgnoreCase("1")){
            txt1.setText(fromHtml("9<sup><small>th</small></sup> Books English"));
            txt2.setText(fromHtml("9<sup><small>th</small></sup> Books \n Hindi"));
            txt3.setText(fromHtml("9<sup><small>th</small></sup> Solution"));
            txt4.setText(fromHtml("9<sup><small>th</small></sup> Notes"));
            txt5.setText(fromHtml("9<sup><small>th</small></sup> Videos"));
            txt6.setText(fromHtml("9<sup><small>th</small></sup> Papers"));
            // The line break here comes from <br>; inside HTML input a plain \n is treated as
            // whitespace and does not start a new line.
            txtBookSer2.setText(fromHtml("9<sup><small>th</small></sup> New Books<br>2023-24"));
            txtSolSer2.setText(fromHtml("9<sup><small>th</small></sup> Solution"));
            txtRevisionSer2.setText(fromHtml("9<sup><small>th</small></sup> Revision"));
            txtNotesSer2.setText(fromHtml("9<sup><small>th</small></sup> Notes"));
            txtExempSer2.setText(fromHtml("9<sup><small>th</small></sup> Exemplar Books"));
            txtValueSer2.setText(fromHtml("9<sup><small>th</small></sup> Value Que"));
        } else {
            // Hindi labels are set as plain strings rather than HTML, so their \n characters do
            // produce line breaks.
            txt1.setText("कक्षा ९ \n की किताबें");
            txt2.setText("कक्षा ९ के \n समाधान");
            txt3.setText("कक्षा ९ के नोट्स");
            txt4.setText("कक्षा ९ \n महत्वपूर्ण सवाल");
            txt5.setText("कक्षा ९ के वीडियो");
            txt6.setText("कक्षा ९ के पेपर");
            txtBookSer2.setText("कक्षा ९ किताबें\n२०२३ -२४");
            txtSolSer2.setText("कक्षा ९ के \n समाधान");
            txtRevisionSer2.setText("कक्षा ९ रिवीजन");
            txtNotesSer2.setText("कक्षा ९ के नोट्स");
            txtExempSer2.setText("कक्षा ९ नमूना \n किताबें");
            txtValueSer2.setText("मूल्य आधारित प्रश्न");
        }
    }

    /**
     * Parses a small HTML fragment into styled text, using the two-argument form with
     * FROM_HTML_MODE_LEGACY on API 24 and later and the one-argument form on older versions. It is
     * static and also reused in onClick, where toString drops the spans:
     * "9<sup><small>th</small></sup> Notes" becomes the plain title "9th Notes".
     */
    public static Spanned fromHtml(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return  Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragmain,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here rather than in onCreate because the views and ad container exist only
        // after inflation.
        init(view);
    }



    /**
     * Binds every tile and label, starts the animations, registers click listeners and sets up
     * both ads; it must finish before onResume writes to the label fields.
     */
    void init(View view){
        llNCERTEnglish = view.findViewById(R.id.llNCERTEnglish);
        llNCERTHindi = view.findViewById(R.id.llNCERTHindi);
        llNCERTSolution = view.findViewById(R.id.llNCERTSolution);
        llNCERTNotes = view.findViewById(R.id.llNCERTNotes);
        llNCERTVideos = view.findViewById(R.id.llNCERTVideos);
        llNCERTPaper = view.findViewById(R.id.llNCERTPaper);

        llNCERTNew = view.findViewById(R.id.llNCERTNew);
        llSolutionSer2 = view.findViewById(R.id.llSolutionSer2);
        llRevision = view.findViewById(R.id.llRevision);
        llNCERTNotes2 = view.findViewById(R.id.llNCERTNotes2);
        llNCERTExemplar = view.findViewById(R.id.llNCERTExemplar);
        llValueQue = view.findViewById(R.id.llValueQue);
        llNCERTBooksSol = view.findViewById(R.id.llNCERTBooksSol);

        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt4 = view.findViewById(R.id.txt4);
        txt5 = view.findViewById(R.id.txt5);
        txt6 = view.findViewById(R.id.txt6);
        txtBookSer2 = view.findViewById(R.id.txtBookSer2);
        txtSolSer2 = view.findViewById(R.id.txtSolSer2);
        txtRevisionSer2 = view.findViewById(R.id.txtRevisionSer2);
        txtNotesSer2 = view.findViewById(R.id.txtNotesSer2);
        txtExempSer2 = view.findViewById(R.id.txtExempSer2);
        txtValueSer2 = view.findViewById(R.id.txtValueSer2);



        // Needed before the banner setup below reads its ad unit, and by onClick should a click
        // arrive before onResume recreates it.
        prefrences = new Prefrences(getActivity());
        // Four 500 ms rotate-in animations alternate between the down-left and up-left techniques
        // across containers ll1 to ll4.
        YoYo.with(Techniques.RotateInDownLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll1));
        YoYo.with(Techniques.RotateInUpLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll2));
        YoYo.with(Techniques.RotateInDownLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll3));
        YoYo.with(Techniques.RotateInUpLeft)
                .duration(500)
                .repeat(1)
                .playOn(view.findViewById(R.id.ll4));


        llNCERTEnglish.setOnClickListener(this);
        llNCERTHindi.setOnClickListener(this);
        llNCERTSolution.setOnClickListener(this);
        llNCERTNotes.setOnClickListener(this);
        llNCERTVideos.setOnClickListener(this);
        llNCERTPaper.setOnClickListener(this);
        llNCERTNew.setOnClickListener(this);
        llSolutionSer2.setOnClickListener(this);
        llRevision.setOnClickListener(this);
        llNCERTNotes2.setOnClickListener(this);
        llNCERTExemplar.setOnClickListener(this);
        llValueQue.setOnClickListener(this);
        llNCERTBooksSol.setOnClickListener(this);

        // Built before the try block so loadAds still has a request if the banner setup throws.
        adRequest = new AdRequest.Builder().build();
        try {

            // The banner is created in code with a MEDIUM_RECTANGLE size and an ad unit from
            // decrypted preferences, then added to rlAdContainer; any exception in this block is
            // caught and ignored, so the interstitial load below still runs.
            rlAdContainer = view.findViewById(R.id.rlAdContainer);
            mAdView = new AdView(getActivity());
            mAdView.setAdUnitId(MyApplication.decrypt(prefrences.getAds2()));
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            rlAdContainer.addView(mAdView);

            // Replaces the request built above; loadAds then reuses this same instance.
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Exception exception) {

        }
// Called last so that adRequest is already set when the interstitial request is made.
loadAds();
    }

    @Override
    public void onClick(View v) {
        // When the static flag is false nothing is opened and no main id is stored; only the toast
        // is shown.
        if (Activity_Main.testInt) {
            switch (v.getId()){
                // The only branch that ignores the language setting: it stores main id "111" and
                // opens the OSS subject list with class id "9" and title "Subject".
                case R.id.llNCERTBooksSol:
                    prefrences.addMainId("111");
                    callGetSubjectOSS("9","Subject");
                    break;
                // The same tile maps to different targets per language: English stores main id "1"
                // and opens book id "9" titled "9th Books English", while Hindi stores "11" and
                // opens book id "21", matching the Hindi label set on txt1 in onResume.
                case R.id.llNCERTEnglish:
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        prefrences.addMainId("1");
                        callBooks("9",fromHtml("9<sup><small>th</small></sup> Books English").toString());
                    }else {
                        prefrences.addMainId("11");
                        callBooksHindi("21","","कक्षा ९ की किताबें");
                    }
                    break;
                case R.id.llNCERTHindi:
                    // show does not block, so the navigation below starts right after it is
                    // called.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        prefrences.addMainId("2");
                        callBooks("21",fromHtml("9<sup><small>th</small></sup> Books \n Hindi").toString());
                    }else {
                        prefrences.addMainId("22");
                        callBooksHindi("4","","कक्षा ९ के समाधान");
                    }
                    break;
                // In English mode this tile opens SubjectDetails, but in Hindi mode it opens
                // BooksDetails, because the two branches call different helper methods.
                case R.id.llNCERTSolution:
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        prefrences.addMainId("3");
                        callSubjects("34",fromHtml("9<sup><small>th</small></sup> Solution").toString());
                    }else {
                        prefrences.addMainId("33");
                        callBooksHindi("14","","कक्षा ९ के नोट्स");
                    }
                    break;
                case R.id.llNCERTNotes:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        prefrences.addMainId("4");
                        callSubjects("46",fromHtml("9<sup><small>th</small></sup> Notes").toString());
                    }else {
                        prefrences.addMainId("44");
                        callBooksHindi("21","","कक्षा ९ महत्वपूर्ण सवाल");
                    }
                    break;
                case R.id.llNCERTVideos:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        prefrences.addMainId("5");
                        callVideos("64", fromHtml("9<sup><small>th</small></sup> Videos").toString());
                    }else {
                        prefrences.addMainId("55");
                        callVideosHindi("26","","कक्षा ९ के वीडियो");
                    }
                    break;
                case R.id.llNCERTPaper:
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        prefrences.addMainId("6");
                        callSubjects("53", fromHtml("9<sup><small>th</small></sup> Papers").toString());
                    }else {
                        prefrences.addMainId("66");
                        callSubjectsHindi("45","","कक्षा ९ के पेपर");
                    }
                    break;
                // From here on, branches call callSer2Sub and store no main id, unlike the
                // branches above.
                case R.id.llNCERTNew:
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        callSer2Sub("45228", fromHtml("9<sup><small>th</small></sup> New Books").toString());
                    }else {
                        callSer2Sub("45363", "कक्षा ९ किताबें");
                    }
                    break;
                case R.id.llSolutionSer2:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        callSer2Sub("509", fromHtml("9<sup><small>th</small></sup> Solution").toString());
                    }else {
                        callSer2Sub("5661", "कक्षा ९ के समाधान");
                    }
                    break;
                // The only callSer2Sub branch with no language check; it always sends class id
                // "16807" with the English title.
                case R.id.llRevision:
                    callSer2Sub("16807", fromHtml("9<sup><small>th</small></sup> Revision").toString());
                    break;
                case R.id.llNCERTNotes2:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        callSer2Sub("1476", fromHtml("9<sup><small>th</small></sup> Notes").toString());
                    }else {
                        callSer2Sub("2788", "कक्षा ९ के नोट्स");
                    }
                    break;
                case R.id.llNCERTExemplar:
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        callSer2Sub("2762", fromHtml("9<sup><small>th</small></sup> Exemplar Books").toString());
                    }else {
                        callSer2Sub("2728", "कक्षा ९ नमूना किताबें");
                    }
                    break;
                case R.id.llValueQue:
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    }
                    if (prefrences.getLang().equalsIgnoreCase("1")){
                        callSer2Sub("2693", fromHtml("9<sup><small>th</small></sup> Value Que").toString());
                    }else {
                        callSer2Sub("13889", "मूल्य आधारित प्रश्न");
                    }
                    break;
            }
        }else {
            Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-checks testInt even though onClick has already checked it, then opens SubjectServer2List
     * with the class id and title as extras.
     */
    void callSer2Sub(String ClassId , String title){
        if (Activity_Main.testInt){
            Intent intent = new Intent(getActivity(),SubjectServer2List.class);
            intent.putExtra("classid",ClassId);
            intent.putExtra("title",title);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate and extras as callSer2Sub, but the target is SubjectServer2ListOSS.
     */
    void callGetSubjectOSS(String ClassId , String title){
        if (Activity_Main.testInt){
            Intent intent = new Intent(getActivity(),SubjectServer2ListOSS.class);
            intent.putExtra("classid",ClassId);
            intent.putExtra("title",title);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the main id in preferences and also passes it to ClassDetails as the "mainID" extra.
     */
    void callActivity(String mainid){
        prefrences.addMainId(mainid);
        Intent intent = new Intent(getActivity(),ClassDetails.class);
        intent.putExtra("mainID",mainid);
        startActivity(intent);
    }

    /**
     * Opens MainClassActivity with only a "bid" extra.
     */
    void callNcertNew(String bid){
        Intent intent = new Intent(getActivity(),MainClassActivity.class);
        intent.putExtra("bid",bid);
        startActivity(intent);
    }

    /**
     * Sends an empty "mainid" and a fixed "from" value of "class", so BooksDetails always gets all
     * four extras from this path.
     */
    void callBooks(String bid,String title){
        Intent intent = new Intent(getActivity(),BooksDetails.class);
        intent.putExtra("bookid",bid);
        intent.putExtra("mainid","");
        intent.putExtra("from","class");
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * callSubjects and callVideos send identical extras to SubjectDetails; nothing but their names
     * distinguishes them.
     */
    void callSubjects(String bid,String title){
        Intent intent = new Intent(getActivity(),SubjectDetails.class);
        intent.putExtra("classid",bid);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    void callVideos(String bid,String title){
        Intent intent = new Intent(getActivity(),SubjectDetails.class);
        intent.putExtra("classid",bid);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * Hindi variant of callBooks in which the caller supplies mainid; every call in onClick passes
     * an empty string.
     */
    void callBooksHindi(String bookId,String mainId,String title){
        Intent intent = new Intent(getActivity(),BooksDetails.class);
        intent.putExtra("bookid",bookId);
        intent.putExtra("mainid",mainId);
        intent.putExtra("from","class");
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Adds a "mainid" extra that callVideos omits; the caller in onClick passes an empty string.
     */
    void callVideosHindi(String bid,String mainId,String title){
        Intent intent = new Intent(getActivity(),SubjectDetails.class);
        intent.putExtra("classid",bid);
        intent.putExtra("mainid",mainId);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * Identical in effect to callVideosHindi; it targets the same activity with the same three
     * extras.
     */
    void callSubjectsHindi(String bid,String mainId,String title){
        Intent intent = new Intent(getActivity(),SubjectDetails.class);
        intent.putExtra("classid",bid);
        intent.putExtra("mainid",mainId);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates the menu through the activity's inflater rather than the inflater parameter.
        getActivity().getMenuInflater().inflate(R.menu.langchange,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the langChange item is handled, opening SettingActivity; the superclass result is
        // returned even for that item.
        if (item.getItemId() == R.id.langChange){
            startActivity(new Intent(getActivity(),SettingActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
