/*
 * Static math and color helpers: thin Math wrappers, degree-based trig, and packing of RGB, HSB,
 * HSL and grey values into 0xRRGGBB ints. Every color builder ends in rgb255, which clamps each
 * channel to 0..255 before packing. The adjust methods (rotateH, addS100, scaleS, addB100, scaleB)
 * unpack a color into hue in degrees and saturation and brightness in percent with rgb2hsb360,
 * change one component, and repack it through hsb360.
 */
package util;

public class Common {

	static public final double PI = 3.141592653589793;
	static public final double PHI = 1.6180339887;

	// デプリテ角. 黄金角.
	static public final double PHYLLOTAXIS = 2.3999632296089075;

	// 360度単位のデプリテ角.
	static public final double PHYLLOTAXIS360 = 137.5077640431769;

	static public final double E = 2.718281828459045;

	static public double sin(double t) {
		return Math.sin(t);
	}
	static public double cos(double t) {
		return Math.cos(t);
	}
	static public double tan(double t) {
		return Math.tan(t);
	}

	static public double acos(double c) {
		return Math.acos(c);
	}
	static public double asin(double c) {
		return Math.asin(c);
	}
	static public double atan(double c) {
		return Math.atan(c);
	}

	static public double atan2(double y, double x) {
		return Math.atan2(y, x);
	}

	static public double pow(double a, double b) {
		return Math.pow(a, b);
	}
	static public double sqrt(double a) {
		return Math.sqrt(a);
	}

	static public double exp(double a) {
		return Math.exp(a);
	}
	static public double log(double a) {
		return Math.log(a);
	}
	static public double log10(double a) {
		return Math.log10(a);
	}

	// 先頭文字のコードポイント.
	static public int utf8(String s) {
		return s.codePointAt(0);
	}

	/**
	 * NaN passes through unchanged, since both comparisons are false for it.
	 */
	static public double bound1(double d) {
		if( d<0.0 )
			d = 0.0;
		if (d>1.0) 
			d = 1.0;
		return d;
	}

	static public int bound255(int i) {
		if( i<0 )
			i = 0;
		if( i>255 )
			i = 255;
		return i;
	}

	static public double radians(double deg) {
		return deg/180*PI;
	}

	static public double cos360(double deg) {
		return cos(radians(deg));
	}

	static public double sin360(double deg) {
		return sin(radians(deg));
	}

	static public double tan360(double deg) {
		return tan(radians(deg));
	}

	/**
	 * Each channel is truncated toward zero before clamping, so rgb255(255.9, -3, 128) gives 255,
	 * 0, 128, packed as 0xFF0080.
	 */
	static public int rgb255(double r, double g, double b) {
		int r0 = bound255((int)r);
		int g0 = bound255((int)g);
		int b0 = bound255((int)b);
		return 0x10000 * r0 + 0x100 * g0 + b0;
	}

	static public int rgb1(double r, double g, double b) {
		return rgb255(r*0xFF, g*0xFF, b*0xFF);
	}

	static public int rgb100(double r, double g, double b) {
		return rgb255(r*0xFF/100, g*0xFF/100, b*0xFF/100);
	}

	/**
	 * Hue is taken in turns, 1.0 being 360 degrees, and wrapped into [0, 360). The sector h1 (0 to
	 * 5) picks which of v, p, q and t feeds each channel. For example h 0.5, s 1, v 1 gives h 180,
	 * h1 3, f 0, p 0, q 1 and t 0, so the result is 0x00FFFF.
	 */
	static public int hsb1(double h, double s, double v) {

		double r = 0.0;
		double g = 0.0; 
		double b = 0.0;

		h *= 360.0;

		while (h >= 360.0)
			h -= 360.0;
		while (h <   0.0)
			h += 360.0;

		s = bound1(s);

		// With no saturation every channel equals v, which is not clamped here because rgb255
		// clamps it later.
		if (s == 0.0) {
			r = v;
			g = v;
			b = v;
		}
		else {
			v = bound1(v);

			int h1 = (int) h / 60;
			double f = (h / 60.0) - h1;
			double p = v * (1.0 - s);
			double q = v * (1.0 - (f*s));
			double t = v * (1.0 - ((1.0 - f)*s));
			switch (h1) {
			case 0: r = v; g = t; b = p; break;
			case 1: r = q; g = v; b = p; break;
			case 2: r = p; g = v; b = t; break;
			case 3: r = p; g = q; b = v; break;
			case 4: r = t; g = p; b = v; break;
			case 5: r = v; g = p; b = q; break;
			}
		}

		return rgb1(r, g, b);
	}

	static public int hsb100(double h, double s, double v) {
		return hsb1(h/100, s/100, v/100);
	}
	static public int hsb360(double h, double s, double v) {
		return hsb1(h/360, s/100, v/100);
	}
	/**
	 * The 255 variants treat 255 as a full hue turn.
	 */
	static public int hsb255(double h, double s, double v) {
		return hsb1(h/255, s/255, v/255);
	}

	/**
	 * Converts lightness to HSB: max is l plus s times the smaller of l and 1 - l, and saturation
	 * is 1 - min/max. When l is 0 the method returns black early, because max would be 0 and
	 * min/max undefined. For example s 1, l 0.25 gives max 0.5 and min 0, so hsb1(h, 1, 0.5).
	 */
	static public int hsl1(double h, double s, double l) {

		if (l == 0.0)
			return hsb1(h, 0.0, 0.0);

		if (l <= 0.5) {
			double diff = s*l;
			double max = l+diff;
			double min = l-diff;
			return hsb1(h, 1.0-(min/max), max);
		}
		else {
			double diff = s*(1-l);
			double max = l+diff;
			double min = l-diff;
			return hsb1(h, 1.0-(min/max), max);
		}
	}

	static public int hsl100(double h, double s, double l) {
		return hsl1(h/100, s/100, l/100);
	}
	static public int hsl360(double h, double s, double l) {
		return hsl1(h/360, s/100, l/100);
	}
	static public int hsl255(double h, double s, double l) {
		return hsl1(h/255, s/255, l/255);
	}

	static public int bw255(double v) {
		return rgb255(v, v, v);
	}

	static public int bw100(double v) {
		return bw255(v*0xFF/100);
	}

	static public int bw1(double v) {
		return bw255(v*255);
	}

	/**
	 * Returns hue in degrees and saturation and brightness in percent. The branches find the
	 * largest channel, the base angle of its sector and the signed difference of the other two.
	 * For 0xFF8000 (r 255, g 128, b 0) sub is 128, so hue is 60*128/255, about 30.1, with
	 * saturation 100 and brightness 100.
	 */
	private static double[] rgb2hsb360(int rgb) {
		double[] ret = new double[3];

		int b = rgb % 0x100;
		int g = (rgb / 0x100) % 0x100;
		int r = (rgb / 0x10000) % 0x100;

		int max, min, sub, angle;

		if (r >= g) {
			if (g >= b) {
				max = r;
				min = b;
				sub = g - b;
				angle = 0;
			}
			else if (b >= r) {
				max = b;
				min = g;
				sub = r - g;
				angle = 240;
			}
			else {
				max = r;
				min = g;
				sub = g - b;
				angle = 0;
			}
		}
		else {
			if (r >= b) {
				max = g;
				min = b;
				sub = b - r;
				angle = 120;
			}
			else if (b >= g) {
				max = b;
				min = r;
				sub = r - g;
				angle = 240;
			}
			else {
				max = g;
				min = r;
				sub = b - r;
				angle = 120;
			}
		}

		// sub is negative when the hue lies just below the angle of the largest channel, so adding
		// 360 brings it back into range. A grey (max == min) has no hue and gets 0.
		ret[0] = max == min ? 0.0 : 60.0 * ((double)sub / (max - min)) + angle;
		if (ret[0] < 0.0)
			ret[0] += 360.0;

		// Black (max == 0) has saturation 0, like every other grey.
		ret[1] = max == 0 ? 0.0 : (max - min) * 100 / (double) max;

		ret[2] = (max / (double)0xFF) * 100;

		return ret;
	}

	/**
	 * The shifted hue may fall outside 0..360; hsb1 wraps it back.
	 */
	static public int rotateH360(int color, double a) {
		double[] hsb = rgb2hsb360(color);
		hsb[0] += a;
		return hsb360(hsb[0], hsb[1], hsb[2]);
	}
	static public int rotateH(int color) {
		return rotateH360(color, PHYLLOTAXIS360);
	}
	/**
	 * t is in radians and is converted to degrees.
	 */
	static public int rotateH(int color, double t) {
		return rotateH360(color, t*180/PI);
	}


	/**
	 * Saturation pushed outside 0..100 is clamped by bound1 inside hsb1.
	 */
	static public int addS100(int color, double a) {
		double[] hsb = rgb2hsb360(color);
		hsb[1] += a;
		return hsb360(hsb[0], hsb[1], hsb[2]);
	}

	static public int scaleS(int color, double a) {
		double[] hsb = rgb2hsb360(color);
		hsb[1] *= a;
		return hsb360(hsb[0], hsb[1], hsb[2]);
	}

	static public int addB100(int color, double a) {
		double[] hsb = rgb2hsb360(color);
		hsb[2] += a;
		return hsb360(hsb[0], hsb[1], hsb[2]);
	}

	static public int scaleB(int color, double a) {
		double[] hsb = rgb2hsb360(color);
		hsb[2] *= a;
		return hsb360(hsb[0], hsb[1], hsb[2]);
	}
}
