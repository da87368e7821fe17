/*
 * Represents one question with its options and accepted answers, loaded by Gson and Serializable,
 * plus the user's answers kept in answerList. The string "Not Needed" marks an absent image or
 * note, and identity rests on examId and question number through getObjectId. initUserAnswer must
 * run before addAnswer, which otherwise does nothing.
 */
package com.belrerix.mcq.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class QAModel implements Serializable {

    public static final int SINGLE_ANSWER_TEXT_FORM = 1;
    public static final int SINGLE_ANSWER_IMAGE_FORM = 2;

    @SerializedName("examId") //e.g. ai17
    public String examId;
    @SerializedName("examName") //e.g. Accountant In Charge
    public String examName;
    @SerializedName("questionNumber")
    public int id;
    @SerializedName("primaryId")
    public int primaryId;
    @SerializedName("questionTextForm") //e.g. Question text
    public String question_text_form;
    /**
     * "Not Needed" is the no-image marker that isQuestionImageType compares against, ignoring
     * case.
     */
    @SerializedName("questionImageForm")
    //e.g. imageId.jpg
    public String question_image_form = "Not Needed";
    @SerializedName("options")
    //e.g. ["view","setup" ,""]
    public ArrayList<String> options = new ArrayList<>();
    @SerializedName("acceptedAnswers")
    public ArrayList<String> accepted_answers = new ArrayList<>();

    @SerializedName("note")
    public String note = "Not Needed";

    @SerializedName("answerList")
    private List<Integer> answerList;


    public QAModel() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setQuestionTextForm(String question) {
        this.question_text_form = question;
    }

    public void setQuestionImageForm(String file_name) {
        this.question_image_form = file_name;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void setAcceptedAnswer(ArrayList<String> answer_list) {
        this.accepted_answers = answer_list;
    }

    public int getId() {
        return id;
    }

    public String getExamName() {
        return examName;
    }

    public String getQuestionTextForm() {
        return question_text_form;
    }

    public String getQuestionImageForm() {
        return question_image_form;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getAcceptedAnswer() {
        return accepted_answers;
    }

    public String getNote(){
        return note;
    }

    public boolean isQuestionImageType() {
        return !question_image_form.equalsIgnoreCase("Not Needed");
    }

    public boolean hasMultipleAcceptedAnswer() {
        return accepted_answers.size() > 1;
    }

    public boolean hasNote(){
        return !note.equalsIgnoreCase("Not Needed");
    }
    /**
     * Builds an id such as ai17_exam_5_ques from the exam id and question number.
     */
    public String getObjectId() {
        return examId + "_exam_" + id + "_ques";
    }

    /**
     * Two questions are equal when their object ids match ignoring case; objects of other types
     * are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QAModel) {
            QAModel model = (QAModel) obj;
            return getObjectId().equalsIgnoreCase(model.getObjectId());
        }
        return false;
    }

    /**
     * Creates one slot per accepted answer, at least one, each set to -1 until addAnswer fills it;
     * two accepted answers give [-1,-1].
     */
    public void initUserAnswer(){
        int len = accepted_answers.size() == 0 ? 1 : accepted_answers.size();
        answerList = new ArrayList<>(len);
        for (int i = 0; i < len; i++){
            answerList.add(i,-1);
        }
    }

    public List<Integer> getAnsweredList(){
        return answerList;
    }

    /**
     * Writes slot 0, the only slot when there are zero or one accepted answers.
     */
    public void addAnswer(int answer){
        addAnswer(0, answer);
    }

    /**
     * Ignores an index past the end or a call before initUserAnswer; with [-1,-1], addAnswer(1,3)
     * gives [-1,3] while addAnswer(2,3) changes nothing.
     */
    public void addAnswer(int index, int answer){
        if (answerList != null && answerList.size() > index) {
            answerList.set(index, answer);
        }
    }
}
