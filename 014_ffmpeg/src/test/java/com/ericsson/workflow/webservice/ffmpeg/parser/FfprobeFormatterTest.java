/*
 * Checks how FfprobeFormatter turns raw numeric strings into display text: seconds into
 * hh:mm:ss.hh, bit rates into kb/s or kilo form, and n/d fractions into doubles or time bases.
 */
package com.ericsson.workflow.webservice.ffmpeg.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FfprobeFormatterTest {

    private final FfprobeFormatter fmt = new FfprobeFormatter();

    @Test
    public void formatsDurationsInHundredths() {
        // Hundredths are rounded, not cut off: 9.685313 gives .69, and 1.996 carries into the
        // whole second as 02.00.
        assertEquals("00:00:09.69", fmt.toDuration("9.685313"));
        assertEquals("00:00:00.29", fmt.toDuration("0.29"));
        assertEquals("00:00:02.00", fmt.toDuration("1.996"));
        assertEquals("01:02:05.50", fmt.toDuration("3725.5"));
        // 90061 s is 25 h 1 min 1 s, yet 01 hours is expected, so hours past a day wrap around.
        assertEquals("01:01:01.00", fmt.toDuration("90061"));
        assertNull(fmt.toDuration(""));
    }

    @Test
    public void formatsRatesAndTimeBases() {
        // 2284646 becomes 2284, so kb/s drops the remainder rather than rounding up to 2285; 99999
        // comes back bare, with no unit.
        assertEquals("2284 kb/s", fmt.toKbs("2284646"));
        assertEquals("99999", fmt.toKbs("99999"));
        assertEquals("2068", fmt.formatDecimal(Double.valueOf(fmt.toKilo("2068949", false)), false));
        assertEquals("9999", fmt.toKilo("9999", false));
        assertEquals("12.35k", fmt.toKilo(12345.0, true));
        assertEquals(Double.valueOf(29.97), fmt.getDivisableString("2997/100"));
        assertNull(fmt.getDivisableString("0/0"));
        assertEquals("48k", fmt.getTimeBaseFormatted("1/48000"));
        assertEquals("29970", fmt.getTimeBaseFormatted("1/29970"));
        assertNull(fmt.getTimeBase("0/1"));
        assertNull(fmt.getTimeBaseFormatted("0/1"));
    }
}
