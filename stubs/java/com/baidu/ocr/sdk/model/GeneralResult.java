// Stand-in for Baidu OCR's general text answer: the recognised lines and the raw JSON.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult extends OcrResponseResult {

    private List<WordSimple> wordList = new ArrayList<>();

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
