/*
 * Interns model versions so that equal versions share one instance. getNMVersion strips trailing
 * zeros, rejects negative parts, and caches the instance in a concurrent map keyed by the stripped
 * parts. readResolve sends deserialised objects through the same cache. compareTo and format treat
 * missing parts as zeros, so ordering and printing do not depend on how many trailing zeros were
 * given.
 */
package selveria.cfmu.cua;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A version of the NM exchange model, such as 24.0. There is one shared instance per version, so
 * versions can be compared by identity and kept in sets; trailing zero parts do not count (24.0
 * and 24.0.0 are the same version).
 */
public final class NMVersion implements Comparable<NMVersion>, Serializable
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The shared instances, keyed by their parts without trailing zeros. */
    private static final ConcurrentMap<String, NMVersion> VERSIONS = new ConcurrentHashMap<String, NMVersion>();

    /** The parts of the version, without trailing zeros. */
    private final int[] _parts;

    /**
     * Creates a version.
     *
     * @param parts the parts, without trailing zeros
     */
    private NMVersion(final int[] parts)
    {
        _parts = parts;
    }

    /**
     * Returns the shared instance of the version made of the given parts.
     *
     * @param parts the parts of the version, major first
     * @return the version
     */
    public static NMVersion getNMVersion(final int... parts)
    {
        int length = parts.length;
        // Trailing zeros are dropped before keying, so 24, 24.0 and 24.0.0 share one instance. For
        // example, {24, 0, 0} ends with length 1. An all-zero input gives an empty version.
        while (length > 0 && parts[length - 1] == 0)
        {
            length--;
        }
        // The copy also stops the cached instance from sharing the caller's array, which the
        // caller could change after interning.
        final int[] significant = Arrays.copyOf(parts, length);
        for (final int part : significant)
        {
            if (part < 0)
            {
                throw new IllegalArgumentException("Negative version part in " + Arrays.toString(parts));
            }
        }
        // computeIfAbsent creates at most one instance per key even under concurrent calls, which
        // is what makes comparison by identity valid. The key is the bracketed text of the parts,
        // e.g. "[24]".
        return VERSIONS.computeIfAbsent(Arrays.toString(significant), key -> new NMVersion(significant));
    }

    /**
     * Writes this version with the given number of parts, padded with zeros: 24.0.0 for 3.
     *
     * @param parts the number of parts to write
     * @return the formatted version
     */
    public String format(final int parts)
    {
        final StringBuilder text = new StringBuilder();
        // At least one part is always written. format(0) gives the major part, or "0" for the
        // empty version, and missing parts are padded with 0.
        for (int i = 0; i < Math.max(parts, 1); i++)
        {
            if (i > 0)
            {
                text.append('.');
            }
            text.append(i < _parts.length ? _parts[i] : 0);
        }
        return text.toString();
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(final NMVersion other)
    {
        // Missing parts count as zero. For example, [24] against [24, 1] compares 0 with 1 at
        // index 1, so 24 sorts first.
        for (int i = 0; i < Math.max(_parts.length, other._parts.length); i++)
        {
            final int mine = i < _parts.length ? _parts[i] : 0;
            final int theirs = i < other._parts.length ? other._parts[i] : 0;
            if (mine != theirs)
            {
                return Integer.compare(mine, theirs);
            }
        }
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // At least two parts are printed, so a version stored as [24] prints "24.0", while [24, 0,
        // 1] prints all three parts.
        return format(Math.max(_parts.length, 2));
    }

    /**
     * Keeps one instance per version across serialisation.
     *
     * @return the shared instance
     */
    private Object readResolve()
    {
        // Returning the cached instance replaces the deserialised copy, which keeps one instance
        // per version. The stored parts already lack trailing zeros, so they map to the same key.
        return getNMVersion(_parts);
    }
}
