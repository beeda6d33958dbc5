/*
 * Reformats Blogger timestamps into short English dates.
 */
package com.zenvadex.ssbinterviewsolution.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {

    /**
     * Turns Blogger's "published" (e.g. 2020-03-14T09:30:00+05:30) into "14 Mar 2020", the date as
     * Blogger wrote it.
     */
    public static String timestamConverter(String published) throws ParseException {
        // Parsing stops after the seconds, so the offset is ignored, and both formats use the
        // default zone: 2019-12-31T23:59:59.000-08:00 stays 31 Dec 2019, and text that does not
        // match throws ParseException.
        SimpleDateFormat blogger = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(blogger.parse(published));
    }
}
