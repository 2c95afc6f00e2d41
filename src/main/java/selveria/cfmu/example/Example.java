/*
 * Walks a Polygon through the model-object life cycle: three corner coordinates go into one list,
 * and validate runs at version 24.0.0 before and after a fourth corner is added. Copy, equals and
 * delta are then tried before and after a corner of the copy moves, and each result is printed as
 * returned.
 */
package selveria.cfmu.example;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.geo.iem.Coordinates;
import selveria.cfmu.geo.iem.Polygon;

/**
 * A caller's part: builds a polygon of the model, validates it once with a fault and once clean,
 * copies it, compares the copy and deltas it after a change, and prints what comes back.
 */
public final class Example
{
    /** No instance. */
    private Example()
    {
    }

    /**
     * Creates coordinates.
     *
     * @param latitude the latitude
     * @param longitude the longitude
     * @return the coordinates
     */
    private static Coordinates coordinates(final int latitude, final int longitude)
    {
        // Fills a new Coordinates from the two ints so main can build corners in one call each.
        final Coordinates coordinates = new Coordinates();
        coordinates.setLatitude(latitude);
        coordinates.setLongitude(longitude);
        return coordinates;
    }

    /**
     * Runs the example.
     *
     * @param args unused
     */
    public static void main(final String[] args)
    {
        // This same list object is extended with the fourth point after it has been handed to
        // setCoordinates.
        final List<Coordinates> points = new ArrayList<Coordinates>();
        points.add(coordinates(503000, 43000));
        points.add(coordinates(504000, 43000));
        points.add(coordinates(504000, 44000));
        final Polygon polygon = new Polygon();
        polygon.setCoordinates(points);

        final NMVersion version = NMVersion.getNMVersion(24, 0, 0);
        final ClassTypeValidationError fault = polygon.validate("area", version);
        System.out.println("validate, three points: " + fault);

        points.add(coordinates(503000, 44000));
        System.out.println("validate, four points:  " + polygon.validate("area", version));

        final Polygon copy = polygon.copy();
        System.out.println("copy equals original:   " + copy.equals(polygon));
        System.out.println("delta with the copy:    " + polygon.delta(copy));

        // Index 2 is the third point, (504000, 44000); its longitude becomes 45000, so the second
        // equals and delta compare the moved corner against the original.
        copy.getCoordinates().get(2).setLongitude(45000);
        final ClassTypeDelta delta = polygon.delta(copy);
        System.out.println("copy equals, moved:     " + copy.equals(polygon));
        System.out.println("delta, moved:           " + delta);
    }
}
