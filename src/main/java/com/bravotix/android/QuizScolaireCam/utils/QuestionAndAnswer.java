/*
 * Models one quiz question with its shuffled choices and the user's selection. It also fetches a
 * shuffled question list through Global.dataBaseHandler, optionally putting a resumed question
 * first.
 */
package com.bravotix.android.QuizScolaireCam.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionAndAnswer {
    public int id;
    public String explanation;
    public String question;
    public String answer;
    public List<String> allAnswers;
    public String selectedAnswer;
    public int selectedId = -1;
    /**
     * Replaced by each call to getQuestionByGameLevel.
     */
    ArrayList<QuestionAndAnswer> quizList =   new ArrayList<QuestionAndAnswer>();


    public QuestionAndAnswer() {
    }

    public QuestionAndAnswer(int id, String explanation, String question, String answer, List<String> distractors) {
        this.id = id;
        this.explanation = explanation;
        this.question = question;
        this.answer = answer;
        // Copying keeps the caller's list from gaining the answer.
        this.allAnswers = new ArrayList<String>(distractors);
        this.allAnswers.add(answer);
        // The correct answer lands at a random position among the choices.
        Collections.shuffle(this.allAnswers);
    }

    public boolean isCorrect() {
        // A null selection compares as false.
        return this.answer.equals(selectedAnswer);
    }

    //this method returns questions by applying filters such as languageId, resume, questionId in dbList
    public ArrayList<QuestionAndAnswer> getQuestionByGameLevel(int resumed, int game_level, String questionNotIn) {

        // Strips a trailing separator. For example, "4,9," becomes "4,9".
        if (questionNotIn.length() > 0) { // added to avoid array out of bound exception
            questionNotIn = questionNotIn.substring(0, questionNotIn.length() - 1);
        }
        Log.d("type", "type Lang: " + game_level + " Resumed: " + resumed + " Questions ID: " + questionNotIn);
        quizList = Global.dataBaseHandler.getQuestionList(game_level, questionNotIn);
        Collections.shuffle(quizList);
        // When resuming, the last id in the list is the question to resume. For "4,9", the text
        // after the last comma is "9". That question is excluded from the query by NOT IN, so it
        // is fetched alone and appended; reversing the list then moves it to the front.
        if (resumed == 1) {
            Log.d("type", "type LIst Length: " + quizList.size() + "last id: " + Integer.parseInt(questionNotIn.substring(questionNotIn.lastIndexOf(",") + 1, questionNotIn.length())));
            quizList.add(Global.dataBaseHandler.getQuestionAndAnswer(Integer.parseInt(questionNotIn.substring(questionNotIn.lastIndexOf(",") + 1, questionNotIn.length()))));
            Log.d("type", "type LIst Length: " + quizList.size());
            Collections.reverse(quizList);
        }
        return quizList;
    }
}
