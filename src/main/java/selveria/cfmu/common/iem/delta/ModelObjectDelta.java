/*
 * Holds the three header fields shared by class, enum and union deltas. Each field can be set on
 * its own and stays null until it is set. headerText turns whichever fields are set into a prefix
 * for the toString of each subclass. GroundDistance.delta sets exactly one of them per delta: the
 * null delta, the type-id delta, or the type id together with the attribute deltas.
 */
package selveria.cfmu.common.iem.delta;

/**
 * The difference between two model objects: either one side is null (the null delta, left and
 * right telling which side is null), or their types differ (the type-id delta), or the delta of
 * their content that the subclass holds.
 */
public abstract class ModelObjectDelta extends TypeDelta
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** Which side is null. */
    private BooleanTypeDelta _nullDelta;

    /** The type ids, when they differ. */
    private StringTypeDelta _typeIdDelta;

    /** The type id of both sides, when only their content differs. */
    private String _typeId;

    /**
     * Returns which side is null.
     *
     * @return the null delta, or null
     */
    public BooleanTypeDelta getNullDelta()
    {
        return _nullDelta;
    }

    /**
     * Sets which side is null.
     *
     * @param nullDelta the null delta
     */
    public void setNullDelta(final BooleanTypeDelta nullDelta)
    {
        _nullDelta = nullDelta;
    }

    /**
     * Returns the type ids, when they differ.
     *
     * @return the type-id delta, or null
     */
    public StringTypeDelta getTypeIdDelta()
    {
        return _typeIdDelta;
    }

    /**
     * Sets the type ids.
     *
     * @param typeIdDelta the type-id delta
     */
    public void setTypeIdDelta(final StringTypeDelta typeIdDelta)
    {
        _typeIdDelta = typeIdDelta;
    }

    /**
     * Returns the type id of both sides.
     *
     * @return the type id, or null
     */
    public String getTypeId()
    {
        return _typeId;
    }

    /**
     * Sets the type id of both sides.
     *
     * @param typeId the type id
     */
    public void setTypeId(final String typeId)
    {
        _typeId = typeId;
    }

    /**
     * Writes the null and type-id deltas.
     *
     * @return the text, empty when there are none
     */
    protected String headerText()
    {
        // Each field that is set adds its text plus a trailing space, and the result is empty when
        // none is set. For example, the null delta built in GroundDistance.delta, with left false
        // and right true, gives "null [false] -> [true] ".
        return (_nullDelta != null ? "null " + _nullDelta + " " : "")
            + (_typeIdDelta != null ? "typeId " + _typeIdDelta + " " : "")
            + (_typeId != null ? _typeId + " " : "");
    }
}
