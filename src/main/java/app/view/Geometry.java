/*
 * Computes the straight-line distance between two points through one shared instance.
 */
package app.view;

public final class Geometry {

    public static final Geometry INSTANCE=new Geometry();

    private Geometry(){}

    public double distance(double x1,double y1,double x2,double y2){
        return Math.sqrt(Math.pow(x1-x2,2)+Math.pow(y1-y2,2));
    }
}
