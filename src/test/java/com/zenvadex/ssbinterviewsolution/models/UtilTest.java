/*
 * Checks Util.timestamConverter on two Blogger-style timestamps and on plain text.
 */
package com.zenvadex.ssbinterviewsolution.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.text.ParseException;

import org.junit.Test;

public class UtilTest {
    @Test
    public void timestampBecomesReadableDateAndTextFailsToParse() throws ParseException {
        assertEquals("14 Mar 2020", Util.timestamConverter("2020-03-14T09:30:00+05:30"));
        // Milliseconds and the negative offset are ignored, so the date stays 31 Dec 2019 instead
        // of becoming 1 Jan 2020 in UTC.
        assertEquals("31 Dec 2019", Util.timestamConverter("2019-12-31T23:59:59.000-08:00"));
        assertThrows(ParseException.class, () -> Util.timestamConverter("yesterday"));
    }
}
