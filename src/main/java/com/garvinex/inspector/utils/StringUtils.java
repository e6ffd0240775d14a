package com.garvinex.inspector.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * yyyy-MM-dd, the format the server's start/end dates use.
     */
    public static String getDateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Parses what getDateStr writes (a longer server date like "2021-05-01 10:00:00" is read by its
     * date part); returns now when the text cannot be parsed.
     */
    public static Date toDateYYYYMMDD(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    public static String getDateStrYear(Date date) {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
    }
}
