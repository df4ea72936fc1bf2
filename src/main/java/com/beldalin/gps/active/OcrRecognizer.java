/*
 * Static helpers that send an image file to the OCR SDK for general text, bank card or licence
 * plate recognition, and hand back one string through OcrCallback. Each method builds its request
 * params from the file path and starts an asynchronous call on the SDK instance for the given
 * context. Success and failure both reach the same callback method, as either a result string or
 * the error message, so the caller cannot tell them apart by type.
 */
package com.beldalin.gps.active;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;

/**
 * 百度OCR识别工具类
 */

public class OcrRecognizer {
    /**
     * Receives one string per request: on success the raw JSON or a formatted summary, on failure
     * OCRError's message.
     */
    public interface OcrCallback {
        void onResult(String result);
    }

    /**
     * Uses the accurate-basic call with direction detection, vertex locations and "small"
     * granularity. On success the callback gets the response's raw JSON rather than a list of
     * words.
     */
    public static void recognizeGeneral(final Context context, String filePath, final OcrCallback callback){
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");
        param.setImageFile(new File(filePath));
        // 调用通用文字识别服务
        OCR.getInstance(context).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                handleGeneralResult(result);
            }
            @Override
            public void onError(OCRError error) {
                callback.onResult(error.getMessage());
            }
            // 处理通用文字识别结果
            private void handleGeneralResult(GeneralResult result) {
                StringBuilder res = new StringBuilder();
                for (WordSimple wordSimple : result.getWordList()) {
                    res.append(wordSimple.getWords()).append("\n");
                }
                callback.onResult(result.getJsonRes());
            }
        });
    }

    /**
     * On success the callback gets three lines: the card number, the card type's enum name, and
     * the issuing bank.
     */
    public static void recognizeBankCard2(final Context context, String filePath, final OcrCallback callback){
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance(context).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                handleBankCardResult(result);
            }

            @Override
            public void onError(OCRError error) {
                callback.onResult(error.getMessage());
            }

            private void handleBankCardResult(BankCardResult result) {
                String res = String.format("卡号：%s\n 类型：%s\n发卡行：%s",
                        result.getBankCardNumber(), result.getBankCardType().name(), result.getBankName());
                callback.onResult(res);
            }
        });
    }

    /**
     * The licence plate result is passed to the callback as the response's raw JSON, with no
     * reformatting.
     */
    public static void recognizeLicensePlate2(final Context context, String filePath, final OcrCallback callback){
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                handleLicensePlateResult(result);
            }

            @Override
            public void onError(OCRError error) {
                callback.onResult(error.getMessage());
            }

            private void handleLicensePlateResult(OcrResponseResult result) {
                callback.onResult(result.getJsonRes());
            }
        });
    }

}
