/*
 * Holds drawing state (stroke, fill, opacities, line weight and font) and a random generator, plus
 * a printf that writes encoded bytes to standard output. The color setters turn packed 0xRRGGBB
 * ints into "#rrggbb" strings, and the matching no-setters store "none". Opacities are clamped to
 * 0..1. randomSeed or randomizeByTime must run before randomInRange, because randGen starts out
 * null.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Random;

public class CommonGraphics {

	/**
	 * Charset name that printf passes to getBytes.
	 */
	protected String __encoding = "UTF-8";

	/**
	 * Encodes with __encoding and writes raw bytes, bypassing the default charset of System.out.
	 * Numbers are formatted with a decimal point whatever the default locale, as SVG and JSON need.
	 * An unsupported encoding ends the process with status 1.
	 */
	public void printf(String format, Object... args) {
		String str = String.format(Locale.ROOT, format, args);
		try {
			byte[] bytes = str.getBytes(__encoding);
			System.out.write(bytes, 0, bytes.length);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	protected Random randGen;

	public final static  int WIDTH =  297;
	public final static  int HEIGHT = 210;

	public void randomSeed(long seed) {
		randGen = new Random();
		randGen.setSeed(seed);
	}

	public void randomizeByTime() {
		randGen = new Random();
	}

	/**
	 * Maps nextDouble's [0, 1) linearly onto [min, max): with min 10, max 20 and r 0.25 the result
	 * is 12.5.
	 */
	public double randomInRange(double min, double max) {
		double r = randGen.nextDouble();
		return (max - min) * r + min;
	}

	protected double __strokeWeight = 1.0;

	public void strokeWeight(double arg) {
		__strokeWeight = arg;
	}

	protected String __stroke = "none";

	public void stroke(int color) {
		if (color > 0xFFFFFF)
			color = 0xFFFFFF;
		__stroke = String.format("#%06x", color);
	}

	public void noStroke() {
		__stroke = "none";
	}

	protected double __strokeOpacity = 1.0;

	public void strokeOpacity(double o) {
		__strokeOpacity = Common.bound1(o);
	}

	protected String __fill = "#000000";

	public void fill(int color) {
		if (color > 0xFFFFFF)
			color = 0xFFFFFF;
		__fill = String.format("#%06x", color);
	}

	public void noFill() {
		__fill = "none";
	}

	protected double __fillOpacity = 1.0;

	public void fillOpacity(double o) {
		__fillOpacity = Common.bound1(o);
	}

	protected String __fontFamily = "MS-Mincho";
	protected double __fontSize = 12;

	public void textFont(String font, double size) {
		__fontFamily = font;
		__fontSize = size;
	}

}
