package com.belrerix.mcq.model.pojo.exam_category;

/**
 * Kinds of test; each code is what the database stores for the kind.
 */
public enum ExamCategory {
    /**
     * The codes are stored, so existing values must never be renumbered.
     */
    PRACTICE(1),
    DAILY(2),
    EXAM(3),
    SPECIAL(4);

    private final int code;

    ExamCategory(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
