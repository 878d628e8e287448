/*
 * Loads a QuestionBank by parsing a JSON file from disk with Gson, falling back to an empty
 * QuestionBank on read or parse errors. It also lists and opens bank files in the tk/ assets
 * folder, and those two methods yield null on failure.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.talvilia.student.dadaapp.Gson.QuestionBank;
import com.google.gson.JsonSyntaxException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuestionBankLoader {

    public static QuestionBank loadQuestionBank(@NonNull String path, @NonNull String fileName) {
        try {
            // path and fileName are joined with no separator, so path must end with one.
            InputStream stream = new FileInputStream(path + fileName);
            String content = StreamUtils.readStreamToString(stream);

            try {
                return new com.google.gson.Gson().fromJson(content, new QuestionBankTypeToken().getType());
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }

            return new QuestionBank();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new QuestionBank();
    }

    public static String[] listBankFiles(@NonNull Context context) {
        String[] list = null;
        AssetManager assetManager = context.getAssets();
        try {
            // Names come back relative to tk/, or null if listing fails.
            list = assetManager.list("tk/");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static InputStream openBankStream(@NonNull Context context, @NonNull String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            // fileName is resolved inside tk/; a non-null stream belongs to the caller to close.
            inputStream = assetManager.open("tk/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
