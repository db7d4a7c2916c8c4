/*
 * Runs a ten-question multiple-choice quiz from questions cached in the local database,
 * downloading them from a web service into that database on first use. onCreate counts the stored
 * questions, and either loadQuestions picks a random one or fetchQuestions posts a request,
 * inserts each returned question and then calls loadQuestions. showQuestion fills the question and
 * four options and advances the counters. Submit locks the options and shows whether the chosen
 * text matches the stored answer. Next adds to the score and either draws another random question
 * or, after ten, opens ResultActivity. Questions are drawn with replacement, so one can appear
 * more than once. An interstitial ad is shown on entry if one is already loaded, and another is
 * requested on entry and on back.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarmdb.AlarmDatabase;
import app.core.App;
import app.core.Constants;
import app.core.InterstitialLoader;
import app.core.NetworkUtil;
import app.model.Article;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity implements View.OnClickListener {
    List<Article> questionList;
    RadioGroup optionGroup;
    /**
     * Raised only in the Next handler, when the selected option's text equals the stored answer.
     */
    int score = 0;
    /**
     * Counts questions shown, not answers; it is incremented in showQuestion, and reaching 10 ends
     * the quiz.
     */
    int answeredCount = 0;
    ProgressBar progressBar;
    RadioButton option0, option1, option2, option3, selectedOption;
    TextView questionText, wrongText, rightText, questionNoText, emptySubjectsText, homeView, otherTopicsView, testView, videosView;
    Button nextButton, submitButton;
    Article currentQuestion;
    AlarmDatabase questionDb;
    /**
     * Display number starting at 1, used for the "Q.n" prefix and the "n/10" label and advanced
     * after each display.
     */
    int questionNumber = 1;
    /**
     * Row count from the database, used as the exclusive bound for each random draw.
     */
    int questionTotal = 0;
    ScrollView quizScroll;
    LinearLayout quizLayout;
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        questionDb = new AlarmDatabase(this);
        questionTotal = questionDb.countQuestions();

        //Analytical data
        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        tracker = application.getTracker(MyApplication.TrackerId.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.app_name) + ": Quiz Activity ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        //admob for quiz

        com.google.android.gms.ads.InterstitialAd mInterstitialAd = InterstitialLoader.getInterstitial();
        if (mInterstitialAd != null)
            mInterstitialAd.show();
        InterstitialLoader loader = new InterstitialLoader(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loader.loadAd();

        FloatingActionButton searchButton = findViewById(R.id.fab);
        questionText = findViewById(R.id.textView1);
        optionGroup = findViewById(R.id.radioGroup1);
        option0 = findViewById(R.id.radio0);
        option1 = findViewById(R.id.radio1);
        option2 = findViewById(R.id.radio2);
        option3 = findViewById(R.id.radio3);
        nextButton = findViewById(R.id.next);
        submitButton = findViewById(R.id.submit);
        wrongText = findViewById(R.id.wrong);
        rightText = findViewById(R.id.right);
        quizScroll = findViewById(R.id.scroll);
        quizLayout = findViewById(R.id.layout);
        emptySubjectsText = findViewById(R.id.empty_subjects);
        questionNoText = findViewById(R.id.QNo);

        homeView = findViewById(R.id.home);
        otherTopicsView = findViewById(R.id.other_topics);
        testView = findViewById(R.id.test);
        videosView = findViewById(R.id.videos);

        homeView.setOnClickListener(this);
        otherTopicsView.setOnClickListener(this);
        testView.setOnClickListener(this);
        videosView.setOnClickListener(this);

        if (questionTotal > 0) {//if question table in db is not empty
            loadQuestions(); //load questions from db itself
        } else {
            if (NetworkUtil.isConnected(this)) {//if no data in database table and internet is available
                fetchQuestions();//requests the questions from server
                // Assigned just after the request is queued; Volley delivers its callbacks later
                // on the main thread, so both listeners see this field set.
                progressBar = findViewById(R.id.apptitude_progressBar);//showing Progressbar until data get loaded
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(4);
            } else {//if database table is empty & no internet connectivity
                Toast.makeText(this, "Need Internet Connection for the first time", Toast.LENGTH_LONG).show();
            }
        }


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedRadioButton = optionGroup.getCheckedRadioButtonId();
                if (checkedRadioButton == -1) {
                    Toast.makeText(QuizActivity.this, "Seclect an Option", Toast.LENGTH_SHORT).show();
                } else {
                    // Re-enables the options that Submit disabled, before the next question is
                    // shown.
                    for (int i = 0; i < optionGroup.getChildCount(); i++) {
                        ((RadioButton) optionGroup.getChildAt(i)).setEnabled(true);
                    }
                    quizScroll.scrollTo(10, quizScroll.getTop());

                    RadioButton selected = findViewById(optionGroup.getCheckedRadioButtonId());
                    // Scoring happens here, on Next, so the last question is scored on the same
                    // tap that ends the quiz.
                    if (currentQuestion.getContent().equals(selected.getText())) {
                        score++;
                        Log.d("score", "Your score" + score);
                    }
                    // Trace: showing Q1 makes answeredCount 1, and each Next below 10 shows
                    // another; after Q10 it is 10, so the next Next scores Q10 and goes to the
                    // results with 10 as the question count.
                    if (answeredCount < 10) {//10 is total numbers of questions to be answered
                        // The count is read again each time, so the draw range follows the current
                        // table size.
                        questionTotal = questionDb.countQuestions();
                        Random random = new Random();
                        int position = random.nextInt(questionTotal);
                        currentQuestion = questionList.get(position);
                        showQuestion();
                    } else {
                        // The score and the number of questions shown go to ResultActivity, and
                        // this screen closes so Back does not return to the finished quiz.
                        Intent i = new Intent(QuizActivity.this, ResultActivity.class);
                        i.putExtra("score", score);
                        i.putExtra("No. of Question", answeredCount);//passing no. of questions upto which user has answered
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        answeredCount = 0;
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedRadioButton = optionGroup.getCheckedRadioButtonId();
                if (checkedRadioButton == -1) {
                    Toast.makeText(QuizActivity.this, "Seclect an Option Button", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling every option keeps the choice fixed after submitting; hiding
                    // Submit and showing Next makes the user move on.
                    for (int i = 0; i < optionGroup.getChildCount(); i++) {
                        ((RadioButton) optionGroup.getChildAt(i)).setEnabled(false);
                    }
                    quizScroll.scrollTo(0, quizScroll.getBottom());
                    nextButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);

                    selectedOption = findViewById(optionGroup.getCheckedRadioButtonId());
                    Log.d("yourans", currentQuestion.getContent() + " actuall ==>  " + selectedOption.getText());
                    // The wrong-answer text shows the correct answer in colour through
                    // Html.fromHtml; on a right answer only the right text stays visible.
                    if (!currentQuestion.getContent().equals(selectedOption.getText())) {
                        wrongText.setVisibility(View.VISIBLE);
                        wrongText.setText(Html.fromHtml("<font color=\"#EE0000\">Ooppps, Wrong Answer.</font>" + " <font color=\"#00008b\"><br>Right Answer is :  " + currentQuestion.getContent() + "</font>"));
                        rightText.setVisibility(View.GONE);
                    } else {
                        wrongText.setVisibility(View.GONE);
                        wrongText.setText("Ooppps, Wrong Answer.Right Answer is : " + currentQuestion.getContent());
                        rightText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("search Bar(Quiz Activity)").build());
                Intent intent = new Intent(QuizActivity.this, SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Retry path: this text is shown by loadQuestions when the database has no questions, and
        // tapping it restarts the download with the progress bar.
        emptySubjectsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchQuestions();
                emptySubjectsText.setVisibility(View.INVISIBLE);
                progressBar = findViewById(R.id.apptitude_progressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(4);

            }
        });


    }

    /**
     * Every menu item closes the quiz.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads every stored question and either shows the empty-state text or displays one chosen at
     * random.
     */
    public void loadQuestions() {

        questionList = questionDb.getAllQuestions();

        if (questionList.isEmpty()) {
            emptySubjectsText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Data Avalilable", Toast.LENGTH_SHORT).show();
        } else {
            questionTotal = questionDb.countQuestions();

            Random random = new Random();
            // Same 0..total-1 range as Next; the count comes from the database, so it must not
            // exceed questionList's size.
            int position = random.nextInt(questionTotal);

            currentQuestion = questionList.get(position);
            showQuestion();
        }
    }

    /**
     * Also resets the radio selection, hides both feedback texts and shows only Submit, so each
     * question must be submitted before Next appears.
     */
    private void showQuestion() {
        quizLayout.setVisibility(View.VISIBLE);
        // The question text comes from getSubject, and showQuestion reads the four options from
        // getDescription, getImageUrl, getVideoUrl and getCategory; Submit and Next compare
        // against getContent.
        questionText.setText("Q." +questionNumber + " " +Html.fromHtml(currentQuestion.getSubject())); //subject holds the question text
        option0.setText(currentQuestion.getDescription());
        option1.setText(currentQuestion.getImageUrl());
        option2.setText(currentQuestion.getVideoUrl());
        option3.setText(currentQuestion.getCategory());
        // The "/10" total matches the limit checked in the Next handler.
        questionNoText.setText(questionNumber + "/10");
        answeredCount++;
        questionNumber++;
        optionGroup.clearCheck();
        optionGroup.setBackgroundResource(R.color.white);
        wrongText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

    }

    /**
     * Posts the form parameters from getParams and expects JSON shaped as ResponseCode plus a
     * Response array, where each entry has topic_id, question, and options with keys "0" to "3"
     * and "ans".
     */
    private void fetchQuestions() {
        com.android.volley.toolbox.StringRequest stringRequest =
                new com.android.volley.toolbox.StringRequest (Request.Method.POST, Constants.serviceUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String subjectsResponse) {

                                try {
                                    JSONObject responseObject = new JSONObject(subjectsResponse);
                                    // getInt throws JSONException if ResponseCode is missing or
                                    // not numeric, which skips every insert.
                                    responseObject.getInt("ResponseCode");
                                    JSONArray responseArray = responseObject.getJSONArray("Response");
                                    //Parsing Json response
                                    for (int i = 0; i < responseArray.length(); i++) {
                                        JSONObject subjectObject = responseArray.getJSONObject(i);
                                        String quId = subjectObject.getString("topic_id");
                                        String question = subjectObject.getString("question");
                                        JSONObject options = subjectObject.getJSONObject("options");
                                        String option1 = options.getString("0");
                                        String option2 = options.getString("1");
                                        String option3 = options.getString("2");
                                        String option4 = options.getString("3");
                                        String answer = options.getString("ans");
                                        questionDb = new AlarmDatabase(QuizActivity.this);//database for questions
                                        // Each entry is written to the database as soon as it is
                                        // parsed, so a JSONException partway through keeps the
                                        // rows that came before it.
                                        questionDb.insertQuestion(new Article(quId, question, option1, option2, option3, option4, answer));
                                    }

                                } catch (JSONException e) {
                                    Log.e("Error", e.getMessage());
                                    e.printStackTrace();
                                }
                                // Runs after a parse failure as well as after success; if nothing
                                // was stored, loadQuestions shows the retry text.
                                progressBar.setVisibility(View.GONE);
                                loadQuestions();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                //hiding the progressbar after completion
                                progressBar.setVisibility(View.GONE);
                                Log.d("VolleyError", "====>" + error.toString());
                                Toast.makeText(QuizActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                            }

                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sub_id", "48");
                        params.put("api_key", Constants.apiKey);
                        params.put("method", Constants.allQuestionKey);
                        return params;
                    }
                };

        // The request runs on the application's shared request queue, not on this thread.
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    //handles clicks on the navigation views
    @Override
    public void onClick(View v) {

        // The test view starts QuizActivity again as a new screen without finishing this one.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.home:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.other_topics:
                intent = new Intent(this, SubjectActivity.class);
                break;
            case R.id.test:
                intent = new Intent(this, QuizActivity.class);
                break;
            case R.id.videos:
                intent = new Intent(this, YoutubeVideoListActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onBackPressed() {
        // A fresh ad load starts before this screen closes with the reverse slide animation.
        InterstitialLoader loader = new InterstitialLoader(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loader.loadAd();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }


}
