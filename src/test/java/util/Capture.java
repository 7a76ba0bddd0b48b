package util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * test helper: what a drawing writes to System.out, and the numbers of its SVG elements
 */
class Capture {
	static String out(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	/**
	 * the numbers in each match of the element's attribute, e.g. ("line", "x1=.*?/>") gives
	 * x1, y1, x2, y2 of each line (the stroke numbers follow)
	 */
	static List<double[]> numbers(String svg, String element, String attribute) {
		List<double[]> ret = new ArrayList<>();
		Matcher m = Pattern.compile("<" + element + "(?:\\s[^>]*?)?\\s" + attribute + "=\"([^\"]*)\"").matcher(svg);
		while (m.find()) {
			Matcher n = Pattern.compile("-?[0-9.]+(E-?[0-9]+)?|NaN").matcher(m.group(1));
			List<Double> v = new ArrayList<>();
			while (n.find())
				v.add(Double.parseDouble(n.group()));
			ret.add(v.stream().mapToDouble(Double::doubleValue).toArray());
		}
		return ret;
	}

	/**
	 * x1, y1, x2, y2 of each line
	 */
	static List<double[]> lines(String svg) {
		List<double[]> ret = new ArrayList<>();
		Matcher m = Pattern.compile("<line x1=\"(.*?)\" y1=\"(.*?)\" x2=\"(.*?)\" y2=\"(.*?)\"").matcher(svg);
		while (m.find())
			ret.add(new double[] { Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)),
					Double.parseDouble(m.group(3)), Double.parseDouble(m.group(4)) });
		return ret;
	}
}
