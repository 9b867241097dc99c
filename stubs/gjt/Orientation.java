// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: the orientation constants called.
package gjt;

public class Orientation {
    public static final Orientation VERTICAL = new Orientation();
    public static final Orientation CENTER = new Orientation();
    public static final Orientation TOP = new Orientation();
    public static final Orientation LEFT = new Orientation();

    private Orientation() {
    }
}
