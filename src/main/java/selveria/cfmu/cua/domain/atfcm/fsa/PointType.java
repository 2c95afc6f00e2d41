/*
 * Defines the three choices a Point union can hold; Point keeps one of these as its discriminant
 * and compares them through Engine.instance when building union deltas. Every value reports the
 * same type id and counts as supported by every version. Validation never reports an error. Delta
 * marks a null or differently typed right side and then compares the constant names as strings.
 * The nested Engine singleton exposes the enum to the engine framework.
 */
package selveria.cfmu.cua.domain.atfcm.fsa;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum PointType
    implements
    ModelEnum
{
    /**
     * Delta compares these names through toString, so renaming a constant changes what a value
     * delta reports.
     */
    publishedPoint,
    geoPoint,
    refPoint;

    /**
     * Serial version UID value for Java serialization.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Serves as the target version for validate(role), although the version does not affect the
     * result here.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    // <editor-fold defaultstate="collapsed" desc="Constants">
    /**
     * URI associated with this enumeration type.
     */
    public static final String TYPE_ID = "_atfcm_fsa_PointType";

    /**
     * Returns the URI associated with this enumeration type.
     */
    public String typeId()
    {
        return PointType.TYPE_ID;
    }

    /**
     * For enumerations deltaId is always the object itself.
     */
    public Object deltaId()
    {
        return this;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="NMVersion/Compatibility">
    /**
     * Returns whether this object is supported by the specified version.
     *
     * @param version
     *            version to check
     * @return true if supported by, false if not
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        // Because this is always true, Point.validateChoice never takes its
        // unsupported-discriminant branch for these values.
        return true;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Validation">
    @Override
    public EnumTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion targetVersion)
    {
        // A null result means no error, so each validate overload passes every value.
        EnumTypeValidationError emError = null;

        return emError;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context)
    {
        EnumTypeValidationError emError = null;

        return emError;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion targetVersion)
    {
        EnumTypeValidationError emError = null;

        return emError;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Delta/Copy">
    @Override
    public EnumTypeDelta delta(final ModelObject right)
    {
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject right, final DeltaContext context)
    {
        EnumTypeDelta delta = null;
        // The pair is keyed on both operands, so comparing the same two objects again within one
        // context returns the stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // The null marker records left as present and right as absent; the value comparison
            // below still runs, with a null right string.
            if (right == null)
            {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(right.typeId()))
            {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // For example, publishedPoint against geoPoint has the same type id, so the value
            // delta is computed from "publishedPoint" against "geoPoint".
            final String rightStr = right == null ? null : right.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), rightStr, context);

            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, unlike Point.delta, so a pair with no
            // differences also skips recomputation.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Engine">
    /**
     * Generated engine implementation for the <code>PointType</code>.
     * This class is a singleton since there is only one engine to process <code>PointType</code>s.
     */
    public static final class Engine
        extends EnumEngine
    {
        /**
         * Point.Engine wraps this instance in an EnumTypeEngine to handle its discriminant.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(PointType.class);
        }

        @Override
        public PointType[] createArray(final int size)
        {
            // Lets the generic enum engine build typed PointType arrays of the requested length.
            return new PointType[size];
        }

    }
// </editor-fold>
}
