/*
 * Reads a named asset file line by line as UTF-8 and returns its text as one string. The reader is
 * closed automatically, and errors are printed instead of thrown.
 */
package com.ralrara.framework.widgit.city;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from the app's assets as text (the city picker's province.json).
 */
public class GetJsonDataUtil {

    /** The file's text, or "" when it cannot be read. */
    public String getJson(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops the line breaks, so the lines are joined with nothing between them.
            // That is harmless for JSON.
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (Exception e) {
            // A failure partway through the file returns the lines read before it.
            e.printStackTrace();
        }
        return text.toString();
    }
}
