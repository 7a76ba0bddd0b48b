package util.data;

/**
 * two values in one object, e.g. a face number and its coordinates
 */
public class Pair<A, B> {
	public final A _1;
	public final B _2;

	public Pair(A _1, B _2) {
		this._1 = _1;
		this._2 = _2;
	}
}
