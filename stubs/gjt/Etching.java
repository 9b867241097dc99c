// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: the etching constants.
package gjt;

public class Etching {
    public static final Etching IN = new Etching();
    public static final Etching OUT = new Etching();

    private Etching() {
    }
}
