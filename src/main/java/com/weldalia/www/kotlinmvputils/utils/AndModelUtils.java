/*
 * Static helpers that parse JSON text with org.json and map it, or one named field of it, to a
 * model or list through Gson. The status-checking variants read the field named by status and
 * decode the body field only when that field's string value equals the expected code. Every
 * parsing exception is swallowed, so callers get null or an empty list back instead of an error.
 */
package com.weldalia.www.kotlinmvputils.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将jsObject对象抓化为对应model对象
 */
public class AndModelUtils {
    private static final String tag = AndModelUtils.class.getName();

    /**
     * For example, status "code", expected "200" and body "data" on {"code":200,"data":{...}}
     * decode data into clas, because optString turns the number 200 into "200". A null input or a
     * different code returns null.
     */
    public static <T> T getModel2Gson(String status, String showapi_res_code, String showapi_res_body, Class<T> clas, String jsObject) {
        T temp = null;
        if (jsObject != null) {
            try {
                JSONObject json = new JSONObject(jsObject);
                String jstatus = json.optString(status);
                if (showapi_res_code.equals(jstatus)) {
                    Gson gson = new Gson();
                    temp = gson.fromJson(json.optString(showapi_res_body), clas);
                }
            } catch (Exception e) {
            }
        }
        return temp;
    }

    public static <T> T getModel2Gson(Class<T> clas, String jsObject) {
        T temp = null;
        if (jsObject != null) {
            try {
                JSONObject json = new JSONObject(jsObject);
                Gson gson = new Gson();
                // Going through JSONObject first means the input must be a JSON object; an array
                // or invalid text ends in the catch and yields null.
                temp = gson.fromJson(json.toString(), clas);
            } catch (Exception e) {
            }
        }
        return temp;
    }

    public static <T> List<T> getModelList2Gson(String status, String showapi_res_code, String showapi_res_body, Class<T> clas, String jsObject) {
        List<T> temp = null;
        if (jsObject != null) {
            try {

                try {
                    // The list is created before parsing, so a status mismatch or a parse failure
                    // returns an empty list rather than null.
                    temp = new ArrayList<T>();
                    JSONObject json = new JSONObject(jsObject);
                    String jstatus = json.optString(status);
                    if (showapi_res_code.equals(jstatus)) {
                        Gson gson = new Gson();
                        // getParameterized builds the runtime type ArrayList<clas>, since T is
                        // erased and Gson would otherwise not know the element class.
                        Type type = TypeToken.getParameterized(ArrayList.class, clas).getType();
                        temp = gson.fromJson(json.optString(showapi_res_body), type);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {
            }
        }
        return temp;
    }

    public static <T> List<T> getModelList2Gson(Class<T> clas, String jsObject) {
        List<T> temp = null;
        if (jsObject != null) {
            try {

                try {
                    temp = new ArrayList<T>();
                    // Here the whole input must be a top-level JSON array; anything else leaves
                    // the empty list in place.
                    JSONArray json = new JSONArray(jsObject);
                    Gson gson = new Gson();
                    Type type = TypeToken.getParameterized(ArrayList.class, clas).getType();
                    temp = gson.fromJson(json.toString(), type);
                } catch (Exception e) {

                }
            } catch (Exception e) {
            }
        }
        return temp;
    }
}
