/*
 * Shows the outcome of a finished quiz and saves it for the next visit. The score and question
 * count come from the launching intent. The previous score and date are read from PrefsHelper and
 * displayed, and only then overwritten with this run's score and the current time, so the "last
 * score" fields show the previous run's values. On entry it shows an interstitial ad if one is
 * ready. It starts loading a new one on entry and on every exit path.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.InterstitialLoader;
import app.core.PrefsHelper;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormat;
import java.util.Date;

public class ResultActivity extends AppCompatActivity {
    TextView rightAnswerView;
    TextView wrongAnswerView;
    TextView resultView;
    TextView lastScoreView;
    TextView dateView;

    Button testButton;
    Tracker tracker;

    @Override
    public void onBackPressed() {
        // Back starts a new ad load and closes the screen with the reverse slide animations; the
        // ad is not shown here.
        InterstitialLoader interstitialLoader=new InterstitialLoader(this,"ca-app-pub-0000000000000000/0000000001");
        interstitialLoader.loadAd();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Intent intent = getIntent();
        tracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name)+": Result Activity ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Shows the ad the shared loader already holds, if any; null means none is ready and the
        // screen carries on. A new load is then started, so each visit requests another ad.
        com.google.android.gms.ads.InterstitialAd interstitialAd= InterstitialLoader.getInterstitial();
        if(interstitialAd!=null){
            interstitialAd.show();
        }
        InterstitialLoader interstitialLoader=new InterstitialLoader(this,"ca-app-pub-0000000000000000/0000000001");
        interstitialLoader.loadAd();

        /** CALCULATION LOGIC STARTS HERE*/

        int quizScore = intent.getIntExtra("score", 0);
        // Both extras default to 0 when absent. Example: a score of 7 with "No. of Question" 10
        // gives wrongAnswer 3, shown as "7 Out of 10", "3 Out of 10" and "7/10".
        int quizLength = intent.getIntExtra("No. of Question", 0);
        int wrongAnswer = quizLength - quizScore;
        // Kept as a string because the score is stored with PrefsHelper.putString.
        String scrStr = String.valueOf(quizScore);

        rightAnswerView = (TextView) findViewById(R.id.right_answer);
        wrongAnswerView = (TextView) findViewById(R.id.wrong_answer);
        resultView = (TextView) findViewById(R.id.result);
        lastScoreView = (TextView) findViewById(R.id.last_score);
        dateView = (TextView) findViewById(R.id.date);
        testButton = (Button) findViewById(R.id.test);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("My Test Result");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Action")
                                    .setAction("Another Test Clicked")
                                    .build());
                // Starts a new quiz on top of this screen; this activity is not finished first.
                Intent intent=new Intent(ResultActivity.this,QuizActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // These reads happen before the putString calls at the end of onCreate, so the views show
        // the score and date saved by the previous result screen.
        lastScoreView.setText(PrefsHelper.getString(this,PrefsHelper.resultKey));
        dateView.setText(PrefsHelper.getString(this,PrefsHelper.dateKey));

        // Uses the device's default locale format; this text becomes the stored date shown on the
        // next visit.
        String currentDateTimeString = DateFormat.getDateTimeInstance()
                .format(new Date());

        lastScoreView.setText(PrefsHelper.getString(this, PrefsHelper.resultKey));
        dateView.setText(PrefsHelper.getString(this, PrefsHelper.dateKey));

        rightAnswerView.setText(quizScore + " Out of " + quizLength);
        wrongAnswerView.setText(wrongAnswer + " Out of " + quizLength);
        resultView.setText(quizScore + "/" + quizLength);

        // Written last, after both displays, so the next visit reads this run's score and time.
        PrefsHelper.putString(this, PrefsHelper.resultKey,scrStr);
        PrefsHelper.putString(this, PrefsHelper.dateKey,currentDateTimeString);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including up, starts an ad load and closes the screen the same way as the
        // back key.
        InterstitialLoader interstitialLoader=new InterstitialLoader(this,"ca-app-pub-0000000000000000/0000000001");
        interstitialLoader.loadAd();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        return super.onOptionsItemSelected(item);
    }

}
