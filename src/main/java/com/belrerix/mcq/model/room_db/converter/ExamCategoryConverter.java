/*
 * Maps exam categories to the integer codes they are stored as, and maps stored codes back.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;

public class ExamCategoryConverter {


    public static ExamCategory toExamCategory(int code) {
        if(code == ExamCategory.PRACTICE.getCode()){
            return ExamCategory.PRACTICE;
        }
        else if(code == ExamCategory.DAILY.getCode()){
            return ExamCategory.DAILY;
        }
        else if(code == ExamCategory.EXAM.getCode()){
            return ExamCategory.EXAM;
        }
        else{
            // Any code that matches none of the three checked categories falls back to SPECIAL, so
            // unknown codes never throw.
            return ExamCategory.SPECIAL;
        }
    }

    public static Integer toInteger(ExamCategory examCategory) {
        // Expects a non-null category, since getCode is called on it.
        return examCategory.getCode();
    }

}
