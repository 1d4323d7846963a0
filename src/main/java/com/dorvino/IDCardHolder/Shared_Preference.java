/*
 * Static getters and setters over one private SharedPreferences file named after the app's
 * package. The file holds the setup flags, the saved security answer and question index, and a
 * pattern string. Each call looks the file up again from the given Context, so any Context of the
 * app reaches the same values. Boolean reads default to true and string reads to an empty string
 * when the key was never written.
 */
package com.dorvino.IDCardHolder;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared_Preference {
    /**
     * These are the stored keys, and their spellings must stay as they are or values saved earlier
     * will no longer be found.
     */
    private static String start = "start";
    private static String start1 = "start1";
    private static String reset = "reset";
    private static String quetion = "quetion";
    private static String answer = "answer";
    private static String pattern = "pattern";


    public static boolean getStart(Context context) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        return sp.getBoolean(start, true);
    }

    public static void setStart(Context context, boolean status) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before the setter returns and a
        // read right after sees it.
        sp.edit().putBoolean(start, status).commit();
    }

    public static boolean getStart1(Context context) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // Security_Quetion reads this as true until its first save, which sends it down its setup
        // branch.
        return sp.getBoolean(start1, true);
    }

    public static void setStart1(Context context, boolean status) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(start1, status).commit();
    }


    public static boolean getReset(Context context) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // Like the other flags, this reads true when absent, so an unset reset flag looks the same
        // as one set to true.
        return sp.getBoolean(reset, true);
    }

    public static void setReset(Context context, boolean status) {

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(reset, status).commit();
    }

    public static String getPattern(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getString(pattern, "");
    }

    public static void setPattern(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(pattern, value).commit();
    }


    public static String getAnswer(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getString(answer, "");
    }

    public static void setAnswer(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(answer, value).commit();
    }

    public static String getQuetion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getString(quetion, "");
    }

    public static void setQuetion(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(quetion, value).commit();
    }
}
