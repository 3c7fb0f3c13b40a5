package com.quameto.bean;

/** Reply of "question/skill": the answering skill of one question, skillEntity null when none. */
public class QuestionSkillInfo {
    private SkillEntity skillEntity;

    public static class SkillEntity {
        private String qbContent;
        private String qbReadAnalyse;

        /** The keyword to highlight in the question. */
        public String getQbContent() {
            return qbContent;
        }

        /** The text read aloud and shown in the dialog. */
        public String getQbReadAnalyse() {
            return qbReadAnalyse;
        }
    }

    public SkillEntity getSkillEntity() {
        return skillEntity;
    }
}
