package com.beldalin.gps.bean;

public class RecognizeResultBean {
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
