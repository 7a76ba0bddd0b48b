package util.data;

/**
 * three values in one object, e.g. a face number, a turn and a line
 */
public class Triple<A, B, C> {
	public final A _1;
	public final B _2;
	public final C _3;

	public Triple(A _1, B _2, C _3) {
		this._1 = _1;
		this._2 = _2;
		this._3 = _3;
	}
}
