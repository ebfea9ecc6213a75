// Stand-in for the maker's utility library (CoroUtil): a plain 3D vector.
package CoroUtil.util;

public class Vec3 {
    public double xCoord;
    public double yCoord;
    public double zCoord;

    public Vec3(double x, double y, double z) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }
}
