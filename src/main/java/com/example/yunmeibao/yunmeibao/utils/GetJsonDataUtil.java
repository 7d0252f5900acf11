/*
 * Reads a whole asset file as UTF-8 text and returns it as one string, for callers that parse JSON
 * from assets.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets里的json文件（如省市区数据province.json）
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and nothing is added back, so lines are joined
                // directly. For JSON this is harmless because newlines between tokens are only
                // whitespace.
                builder.append(line);
            }
        } catch (IOException e) {
            // After an error the content read so far is returned, or "" if the asset could not be
            // opened.
            Utils.mError("读取" + fileName + "失败：" + e.getMessage());
        }
        return builder.toString();
    }
}
