/*
 * Tests QuizActivity and ResultActivity: a full ten-question run against the stub service, offline
 * use of stored questions, the missing-option toasts, the link buttons, and the result counts with
 * the previous attempt. answer() strips the number prefix from the displayed question and matches
 * it against the questions stored in AlarmDatabase. It then compares each option's text with the
 * stored content to find the correct one.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.alarmdb.AlarmDatabase;
import app.model.Article;

import com.jalrivo.free_principalsofarchitecture.activity.MainActivity;
import com.jalrivo.free_principalsofarchitecture.activity.QuizActivity;
import com.jalrivo.free_principalsofarchitecture.activity.ResultActivity;
import com.jalrivo.free_principalsofarchitecture.activity.SearchActivity;
import com.jalrivo.free_principalsofarchitecture.activity.SubjectActivity;
import com.jalrivo.free_principalsofarchitecture.activity.YoutubeVideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

public class QuizTest extends AppTestCase {

    private static String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** Picks the right option, or a wrong one, for the question shown. */
    private static void answer(QuizActivity quiz, boolean right) {
        // Strips the "Q.<n> " prefix so the text matches a stored subject, e.g. "Q.1 Question 0"
        // becomes "Question 0".
        String question = text(quiz, R.id.textView1).replaceFirst("^Q\\.\\d+ ", "");
        String answer = null;
        // If several stored questions match, the last one wins; with no match, answer stays null
        // and no option equals it.
        for (Article stored : new AlarmDatabase(quiz).getAllQuestions()) {
            if (stored.getSubject().equals(question)) {
                answer = stored.getContent();
            }
        }
        RadioGroup options = quiz.findViewById(R.id.radioGroup1);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            // With right true, the first option equal to the answer is checked; otherwise the
            // first one that differs is checked. If no option qualifies, nothing is checked.
            if (option.getText().toString().equals(answer) == right) {
                option.setChecked(true);
                return;
            }
        }
    }

    @Test
    public void aWholeQuizFromTheServiceReachesTheResultWithItsScore() throws Exception {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // The quiz layout becomes visible once questions are loaded; the stub stores 12, but a run
        // asks 10.
        Host.waitFor(() -> quiz.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals(12, new AlarmDatabase(app).countQuestions());
        for (int i = 1; i <= 10; i++) {
            assertEquals(i + "/10", text(quiz, R.id.QNo));
            // The first 7 are answered right and the last 3 wrong, so the expected score is 7.
            answer(quiz, i <= 7);
            quiz.findViewById(R.id.submit).performClick();
            // The right marker shows only after a correct answer; a wrong answer reveals the right
            // answer instead.
            assertEquals(i <= 7 ? View.VISIBLE : View.GONE, quiz.findViewById(R.id.right).getVisibility());
            if (i > 7) {
                assertTrue(text(quiz, R.id.wrong).contains("Right Answer is :"));
            }
            quiz.findViewById(R.id.next).performClick();
        }
        // Next after the tenth question starts ResultActivity with the score and question count.
        Intent result = started(ResultActivity.class);
        assertEquals(7, result.getIntExtra("score", 0));
        assertEquals(10, result.getIntExtra("No. of Question", 0));
    }

    @Test
    public void aSingleStoredQuestionShowsOfflineAndAnOptionMustBePicked() {
        // One stored question is enough to run offline, shown as "Q.1 Question 0".
        new AlarmDatabase(app).insertQuestion(new Article("101", "Question 0", "A", "B", "C", "D", "A"));
        offline();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.layout).getVisibility());
        assertEquals("Q.1 Question 0", text(quiz, R.id.textView1));
        // Submit without a choice gives one toast and next gives another, and next stays hidden.
        quiz.findViewById(R.id.submit).performClick();
        assertEquals("Seclect an Option Button", ShadowToast.getTextOfLatestToast());
        quiz.findViewById(R.id.next).performClick();
        assertEquals("Seclect an Option", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, quiz.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void offlineWithNoQuestionsAsksForTheInternet() {
        // Offline with nothing stored, the quiz stays hidden and asks for a connection.
        offline();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertEquals("Need Internet Connection for the first time", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, quiz.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void linksOpenTheirScreens() {
        // Offline, the quiz does not load, but the link buttons still open their screens in the
        // order given in screens.
        offline();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        int[] links = {R.id.fab, R.id.home, R.id.other_topics, R.id.test, R.id.videos};
        Class<?>[] screens = {SearchActivity.class, MainActivity.class, SubjectActivity.class, QuizActivity.class, YoutubeVideoListActivity.class};
        for (int i = 0; i < links.length; i++) {
            quiz.findViewById(links[i]).performClick();
            started(screens[i]);
        }
    }

    @Test
    public void resultShowsTheCountsAndThePreviousAttempt() {
        // 7 of 10 gives 3 wrong (10 − 7), and a first result has no previous score.
        Intent seven = new Intent(app, ResultActivity.class).putExtra("score", 7).putExtra("No. of Question", 10);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, seven).setup().get();
        assertEquals("7 Out of 10", ((TextView) result.findViewById(R.id.right_answer)).getText().toString());
        assertEquals("3 Out of 10", ((TextView) result.findViewById(R.id.wrong_answer)).getText().toString());
        assertEquals("7/10", ((TextView) result.findViewById(R.id.result)).getText().toString());
        assertEquals("", ((TextView) result.findViewById(R.id.last_score)).getText().toString());

        // The second result shows the first run's 7 as its last score, with a non-empty date, and
        // its test button starts a new quiz.
        Intent nine = new Intent(app, ResultActivity.class).putExtra("score", 9).putExtra("No. of Question", 10);
        ResultActivity second = Robolectric.buildActivity(ResultActivity.class, nine).setup().get();
        assertEquals("7", ((TextView) second.findViewById(R.id.last_score)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.date)).getText().length() > 0);
        second.findViewById(R.id.test).performClick();
        started(QuizActivity.class);
    }
}
