/*
 * Converts ffprobe's string values (rationals "a/b", seconds, bits per second) into display text;
 * null or empty input gives null, rates are rounded to two decimals, and formatDecimal drops
 * trailing zeros.
 */
package com.ericsson.workflow.webservice.ffmpeg.parser;

import java.text.DecimalFormat;

public class FfprobeFormatter {
	
	public String getTimeBaseFormatted(String value) {
		if(value == null || value.isEmpty())
			return null;
		Double timeBase = getTimeBase(value);
		if(timeBase == null)
			return null;
		Double result = timeBase / 1000; // value in k
		return result % 1 == 0 ? formatDecimal(result, true) + "k" : 
			// not a whole number of k, so show the plain value
			formatDecimal(result * 1000, true);
	}
	
	/**
	 * Inverts the rational: second part over first, e.g. "1/48000" gives 48000.0; a zero numerator
	 * gives null, and text without "/" fails on arr[1].
	 */
	public Double getTimeBase(String value) {
		if(value == null || value.isEmpty())
			return null;
		String[] arr = value.split("/");
		Double divisor = Double.valueOf(arr[0]);
		if(divisor == 0)
			return null;
		return round(Double.valueOf(arr[1]) / divisor);
	}

	/**
	 * Numerator over denominator, rounded; a zero denominator such as an audio "0/0" gives null
	 * rather than NaN.
	 */
	public Double getDivisableString(String value){
		if(value == null || value.isEmpty())
			return null;
		String[] arr = value.split("/");
		Double divisor = Double.valueOf(arr[1]);
		if(divisor == 0)
			return null;
		return round(Double.valueOf(arr[0]) / divisor);
	}
	
	public Double round(Double value){
		// Two-decimal rounding, e.g. 29.966 becomes 29.97.
		return value == null ? null : Math.round(value * 100.0) / 100.0;
	}
	
	public String toDuration(String value){
		if(value == null || value.isEmpty())
			return null;
		// For "9.685313": rounded to 9690 ms, 9 s, 690 ms left, giving "00:00:09.69".
		// Hours wrap at 24.
		long milliseconds = Math.round(Double.valueOf(value) * 100) * 10;
		long seconds = milliseconds/1000 % 60;
		long minutes = milliseconds/(1000*60) % 60;
		long hours = milliseconds/(1000*60*60) % 24;
		milliseconds %= 1000;
		return String.format("%02d:%02d:%02d.%02d", hours, minutes, seconds, milliseconds / 10);
	}

	/**
	 * Truncates to whole kb/s; under 100 kb/s the raw input is returned, e.g. "95000" stays
	 * "95000".
	 */
	public String toKbs(String value){
		if(value == null || value.isEmpty())
			return null;
		Long result = Double.valueOf(value).longValue() / 1000;
		return result >= 100 ? result + " kb/s" : value;
	}
	
	/**
	 * "2068949" gives 2068.949, formatted "2068.95"; under 10 k the input string is returned
	 * unchanged.
	 */
	public String toKilo(String value, boolean showFormat){
		if(value == null || value.isEmpty())
			return null;
		Double result = Double.valueOf(value) / 1000;
		return result >= 10 ? formatDecimal(result, true) + (showFormat ? "k" : "") : value;
	}
	
	public String toKilo(Double value, boolean showFormat){
		if(value == null)
			return null;
		Double result = value / 1000;
		return result >= 10 ? formatDecimal(result, true) + (showFormat ? "k" : "") : formatDecimal(value, true);
	}
	
	/**
	 * Without decimals the value is truncated, not rounded (2068.95 becomes "2068"); with them,
	 * "0.##" gives at most two digits, e.g. 90.0 becomes "90".
	 */
	public String formatDecimal(Double value, boolean showDecimalDigits){
		if(value == null)
			return null;
		
		if(!showDecimalDigits)
			return String.valueOf(value.longValue());
		
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format(value);
	}
}
