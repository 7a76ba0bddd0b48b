package util;

import java.util.ArrayList;

import util.data.Pair;

public class SphericalGraphics extends NetGraphics {
    /**
     * Number of wedges used to approximate a circle in circleSpherical. Each wedge covers 360 / 16
     * = 22.5 degrees.
     */
    protected static final int DIV = 16;

    /**
     * spherical線分を描く。ひとつのspherical線分はいくつかのfaceにまたがるので、まず最初にpolyhedronの
     * {@link Polyhedron#line(double[], double[])} を使ってfaceごとのラインを生成し、そのひとつずつを描く。
     * しかし各faceの座標は原点が異なるので、そのためにfaceごとの2Dへの変換が必要で、それがPolyhedronNetの{@link Polyhedron.Net#to2D(double[], int)}
     * 。
     * 
     * @param x1 spherical線分の座標
     * @param y1 spherical線分の座標
     * @param z1 spherical線分の座標
     * @param x2 spherical線分の座標
     * @param y2 spherical線分の座標
     * @param z2 spherical線分の座標
     * 
     * @see Polyhedron#line(double[], double[])
     * @see Polyhedron.Net#to2D(double[], int)
     */
    public void lineSpherical(double x1, double y1, double z1, double x2, double y2, double z2) {
        double[] p1 = { x1, y1, z1 };
        double[] p2 = { x2, y2, z2 };
        // Each entry is one face's piece of the segment: a face index and six numbers holding two
        // 3D endpoints. Both endpoints must be flattened with that same face index.
        ArrayList<Pair<Integer, double[]>> lines = __polyhedronNet.polyhedron.line(p1, p2);
        for (Pair<Integer, double[]> pair : lines) {
            int f = pair._1;
            double[] line = pair._2;
            double[] xyz1 = { line[0], line[1], line[2] };
            double[] xyz2 = { line[3], line[4], line[5] };
            double[] uv1 = __polyhedronNet.to2D(xyz1, f);
            double[] uv2 = __polyhedronNet.to2D(xyz2, f);
            line(uv1[0], uv1[1], uv2[0], uv2[1]);
        }
    }

    /**
     * 単位球の中心(0,0,0)から法線ベクトル(x1, y1, z1)の方向にある円をspherical世界に描く。
     * 
     * <p>
     * 円は2Dの世界と同様にはならない。spherical幾何の世界では線分は球面に投影されるので、中心と法線方向を決めて円を書くには、
     * {@link #fillTriangleSpherical(double[], double[], double[])}
     * を利用して一種の扇形を作り、それを多数重ねて円らしくみせる。
     * 
     * @param x1 中心の方向を示す法線ベクトル
     * @param y1 中心の方向を示す法線ベクトル
     * @param z1 中心の方向を示す法線ベクトル
     * @param theta 単位球の中心座標からの円の半径の角度(DEGREE)
     */
    public void circleSpherical(double x1, double y1, double z1, double theta) {
        double[] p1 = { 1, 0, 0 }, p2 = { 0, 1, 0 };
        double[] p3 = { x1, y1, z1 };
        Static3D.normalizeVector(p3);
        // A normal with no x or y part lies on the z axis. There its cross product with (0,0,1) is
        // zero and cannot be normalised, so the default frame (1,0,0), (0,1,0) is kept, which
        // already spans the plane perpendicular to z.
        if (x1 != 0 || y1 != 0) {
            // p1 is a unit vector perpendicular to both z and p3, and p2 = p3 x p1 completes the
            // frame. Together p1 and p2 span the plane tangent to the sphere at p3.
            p1 = Static3D.scaleVector(Static3D.normalizeVector(Static3D.crossVector(new double[] { 0, 0, 1 }, p3)), -1);
            p2 = Static3D.crossVector(Static3D.copyArray(p3), p1);
        }
        // Rim points are p3 + r(cos t p1 + sin t p2): distance 1 along p3 and r sideways. Seen
        // from the origin they therefore sit atan(r) = theta degrees from p3; for example, theta =
        // 45 gives r = 1. theta must stay under 90, where tan grows without bound.
        double r = Math.tan(theta / 180.0 * Math.PI);
        // vi is the rim point at t = 0, kept so the final wedge can close back onto it.
        double[] vi = Static3D.addVector(Static3D.copyArray(p3), Static3D.scaleVector(Static3D.copyArray(p1), r)), v0 = vi;
        // On the first pass t = 0, so v1 equals v0 and that wedge has zero width. The loop ends at
        // t = 15/16 of a turn, and the step after it fills the last 22.5-degree gap back to vi.
        for (int i = 0; i < DIV; i++) {
            double t = 2 * i * Math.PI / DIV;
            double[] v1 = Static3D.addVector(
                    Static3D.addVector(Static3D.copyArray(p3),
                            Static3D.scaleVector(Static3D.copyArray(p1), r * Math.cos(t))),
                    Static3D.scaleVector(Static3D.copyArray(p2), r * Math.sin(t)));
            fillTriangleSpherical(p3, v1, v0);
            lineSpherical(v0[0], v0[1], v0[2], v1[0], v1[1], v1[2]);
            v0 = v1;
        }
        double[] v1 = vi;
        fillTriangleSpherical(p3, v1, v0);
        lineSpherical(v0[0], v0[1], v0[2], v1[0], v1[1], v1[2]);
    }

    /**
     * spherical幾何の世界に三角形を描く。
     * 
     * <p>循環順がおかしい場合は適切に入れ替える。
     * 
     * @param x1 点の位置を示す法線ベクトル
     * @param y1 点の位置を示す法線ベクトル
     * @param z1 点の位置を示す法線ベクトル
     * @param x2 点の位置を示す法線ベクトル
     * @param y2 点の位置を示す法線ベクトル
     * @param z2 点の位置を示す法線ベクトル
     * @param x3 点の位置を示す法線ベクトル
     * @param y3 点の位置を示す法線ベクトル
     * @param z3 点の位置を示す法線ベクトル
     */
    public void triangleSpherical(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3,
            double z3) {
        double[] p1 = { x1, y1, z1 };
        double[] p2 = { x2, y2, z2 };
        double[] p3 = { x3, y3, z3 };
        // The sign of the scalar triple product (p1 x p2) . p3 gives the winding of the three
        // points. A positive value swaps p2 and p3, so fillTriangleSpherical only ever gets a
        // non-positive triple product. Zero, meaning all three points lie on one great circle, is
        // passed through unchanged.
        double triple = Static3D.dotVector(Static3D.crossVector(Static3D.copyArray(p1), p2), p3);
        if (triple > 0) {
            double[] tmp = p2;
            p2 = p3;
            p3 = tmp;
        }
        // The fill is drawn first so the three outline segments land on top of it.
        fillTriangleSpherical(p1, p2, p3);
        lineSpherical(p1[0], p1[1], p1[2], p2[0], p2[1], p2[2]);
        lineSpherical(p2[0], p2[1], p2[2], p3[0], p3[1], p3[2]);
        lineSpherical(p3[0], p3[1], p3[2], p1[0], p1[1], p1[2]);
    }

    /**
     * spherical幾何の世界に三角形を塗りつぶす。
     * 
     * <p>
     * 描画中は線の色を塗りの色に一時的に置き換え、終わったら元に戻す。
     * 
     * @param p1 点の位置を示す法線ベクトル
     * @param p2 点の位置を示す法線ベクトル
     * @param p3 点の位置を示す法線ベクトル
     */
    private void fillTriangleSpherical(double[] p1, double[] p2, double[] p3) {
        // The stroke takes the fill colour, so each face piece is outlined in its own fill and the
        // cuts along face edges do not appear as stroked lines. If the loop throws, the restore
        // below is skipped and __stroke keeps the fill colour.
        String stroke = __stroke;
        __stroke = __fill;
        // Each entry is a face index plus nine numbers: three 3D vertices, all flattened with that
        // face's mapping.
        ArrayList<Pair<Integer, double[]>> tris = __polyhedronNet.polyhedron.triangle(p1, p2, p3);
        for (Pair<Integer, double[]> pair : tris) {
            int f = pair._1;
            double[] t = pair._2;
            double[] uv1 = __polyhedronNet.to2D(new double[] { t[0], t[1], t[2] }, f);
            double[] uv2 = __polyhedronNet.to2D(new double[] { t[3], t[4], t[5] }, f);
            double[] uv3 = __polyhedronNet.to2D(new double[] { t[6], t[7], t[8] }, f);
            triangle(uv1[0], uv1[1], uv2[0], uv2[1], uv3[0], uv3[1]);
        }
        __stroke = stroke;
    }
}
