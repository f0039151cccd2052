package com.ericsson.workflow.webservice.imagemagick.messagehandlers.util;

import java.util.Comparator;

/**
 * Compares strings in natural order: runs of digits compare by their numeric value and the rest
 * character by character, so "img2.png" comes before "img10.png".
 *
 */
public class AlphanumComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        int i1 = 0;
        int i2 = 0;
        while (i1 < s1.length() && i2 < s2.length()) {
            String chunk1 = chunk(s1, i1);
            String chunk2 = chunk(s2, i2);
            i1 += chunk1.length();
            i2 += chunk2.length();

            int result;
            if (Character.isDigit(chunk1.charAt(0)) && Character.isDigit(chunk2.charAt(0))) {
                // Without leading zeros the longer run is the larger number.
                String n1 = stripLeadingZeros(chunk1);
                String n2 = stripLeadingZeros(chunk2);
                result = n1.length() != n2.length() ? n1.length() - n2.length() : n1.compareTo(n2);
            } else {
                result = chunk1.compareTo(chunk2);
            }
            if (result != 0) {
                return result;
            }
        }
        return (s1.length() - i1) - (s2.length() - i2);
    }

    /**
     * The run of digits or of other characters that starts at the index.
     */
    private String chunk(String s, int start) {
        boolean digits = Character.isDigit(s.charAt(start));
        int end = start + 1;
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digits) {
            end++;
        }
        return s.substring(start, end);
    }

    private String stripLeadingZeros(String digits) {
        int i = 0;
        while (i < digits.length() - 1 && digits.charAt(i) == '0') {
            i++;
        }
        return digits.substring(i);
    }
}
