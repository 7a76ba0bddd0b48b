package util;

/**
 * Static helpers on 3D vectors (double[3]) and 3x3 matrices (double[3][3]). The vector operations
 * work in place on their first argument and return it, so calls can be nested; pass a copyArray
 * where the first argument must stay as it is.
 */
public class Static3D {

	public static double[] copyArray(double[] a) {
		return a.clone();
	}

	public static double[] assignArray(double[] dst, double[] src) {
		System.arraycopy(src, 0, dst, 0, dst.length);
		return dst;
	}

	// a += b
	public static double[] addVector(double[] a, double[] b) {
		for (int i = 0; i < 3; i++)
			a[i] += b[i];
		return a;
	}

	// a *= s
	public static double[] scaleVector(double[] a, double s) {
		for (int i = 0; i < 3; i++)
			a[i] *= s;
		return a;
	}

	// a = a x b
	public static double[] crossVector(double[] a, double[] b) {
		double x = a[1] * b[2] - a[2] * b[1];
		double y = a[2] * b[0] - a[0] * b[2];
		double z = a[0] * b[1] - a[1] * b[0];
		a[0] = x;
		a[1] = y;
		a[2] = z;
		return a;
	}

	public static double dotVector(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	public static double normVector(double[] a) {
		return Math.sqrt(dotVector(a, a));
	}

	// a = a / |a|
	public static double[] normalizeVector(double[] a) {
		return scaleVector(a, 1 / normVector(a));
	}

	/**
	 * true when a x b is (nearly) zero: the same or the opposite direction
	 */
	public static boolean parallelVector(double[] a, double[] b) {
		return normVector(crossVector(copyArray(a), b)) <= 1e-9 * normVector(a) * normVector(b);
	}

	/**
	 * turns v about axis by deg degrees (right-hand rule, Rodrigues' formula)
	 */
	public static double[] rotateVector360(double[] v, double[] axis, double deg) {
		double[] k = normalizeVector(copyArray(axis));
		double t = Common.radians(deg);
		double[] kxv = crossVector(copyArray(k), v);
		double kv = dotVector(k, v) * (1 - Math.cos(t));
		scaleVector(v, Math.cos(t));
		addVector(v, scaleVector(kxv, Math.sin(t)));
		return addVector(v, scaleVector(k, kv));
	}

	/**
	 * unit normal of the plane halfway between the points a and b: a = (a - b) / |a - b|
	 */
	public static double[] bisectorPlane(double[] a, double[] b) {
		return normalizeVector(addVector(a, scaleVector(copyArray(b), -1)));
	}

	public static double[][] inverseMatrix(double[][] m) {
		double[][] inv = new double[3][];
		// the columns of the inverse are the cross products of the rows, over the determinant
		for (int i = 0; i < 3; i++)
			inv[i] = crossVector(copyArray(m[(i + 1) % 3]), m[(i + 2) % 3]);
		double det = dotVector(m[0], inv[0]);
		double[][] ret = new double[3][3];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				ret[i][j] = inv[j][i] / det;
		return ret;
	}

	// m v as a new vector
	public static double[] applyMatrix(double[][] m, double[] v) {
		return new double[] { dotVector(m[0], v), dotVector(m[1], v), dotVector(m[2], v) };
	}
}
