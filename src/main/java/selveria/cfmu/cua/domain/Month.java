package selveria.cfmu.cua.domain;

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

/**
 * <p>
 * <p>
 * Month is one of the months in a year.
 * </p>
 * </p>
 */
public enum Month implements ModelEnum
{
    /**
     * Declaration order is calendar order, so ordinal() runs from JANUARY at 0 to DECEMBER at 11,
     * and values() follows the same order. Inserting or reordering constants shifts both. delta
     * compares names, not ordinals.
     */
    JANUARY,
    FEBRUARY,
    MARCH,
    APRIL,
    MAY,
    JUNE,
    JULY,
    AUGUST,
    SEPTEMBER,
    OCTOBER,
    NOVEMBER,
    DECEMBER;

    private static final long serialVersionUID = 1L;

    /**
     * Default version, 24.0.0, used by validate(String) when no version is given.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]
        {
            24, 
            0, 
            0
        });

    /**
     * Singleton engine. The private constructor keeps instance as the only one, and createArray
     * returns a Month array.
     */
    public static final class Engine extends EnumEngine
    {
        public static final Month.Engine instance = new Month.Engine();

        private Engine()
        {
            super(Month.class);
        }

        public Month[] createArray(int length)
        {
            return new Month[length];
        }

    }

    /**
     * <p>
     * Return "_Month", the IEM exchange model identifier for the Month type.
     * </p>
     * 
     *         an exchange model identifier.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The constant itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * No month is tied to a version, so every version supports all twelve.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * <p>
     * Validate this <code>Month</code> instance in its current state and using
     * the current version.
     * </p>
     * 
     * {@link #validate(String, NMVersion)}
     */
    public EnumTypeValidationError validate(String role
    )
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * <p>
     * Validate this <code>Month</code> instance in its current state, using the
     * default validation context (which includes the supplied role name).
     * </p>
     * 
     */
    public EnumTypeValidationError validate(String role
        , NMVersion version
    )
    {
        // All four validate overloads return null, so no month is ever reported as an error,
        // whatever the role, context or version.
        return null;
    }

    /**
     * <p>
     * Validate this <code>Month</code> instance in its current state.
     * </p>
     * 
     * <p>
     * This type has no parent types.
     * </p>
     */
    public EnumTypeValidationError validate(ValidateContext context
    )
    {
        return null;
    }

    /**
     * <p>
     * Validate this <code>Month</code> instance in its current state.
     * </p>
     * 
     */
    public EnumTypeValidationError validate(ValidateContext context
        , NMVersion version
    )
    {
        return null;
    }

    /**
     * <p>
     * Determine the differences between this <code>Month</code> instance and
     * the supplied <code>ModelObject</code> using the on-wire transfer (IEM) conventions.
     * </p>
     *
     *          an <code>EnumTypeDelta</code> summarising any differences, or
     *         <code>null</code> if there are no differences.
     * 
     * {@link #delta(ModelObject, DeltaContext)}
     */
    public EnumTypeDelta delta(ModelObject o
    )
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * <p>
     * Determine the differences between this <code>Month</code> instance and
     * the supplied <code>ModelObject</code>, supplying instructions on how to compare
     * the various types.
     * </p>
     * 
     *          the <code>ModelObject</code> to compare to this; may be <code>null</code>.
     *          the context (EM type, policy, etc) for this operation.
     *         <code>Month</code>s, or <code>null</code> if there are no
     *         differences.
     * <p>
     * This is the delta method for the <code>Month</code> type.
     * </p>
     */
    public EnumTypeDelta delta(ModelObject o
        , DeltaContext context
    )
    {
        // Results are cached per (this, o) pair in the context. A pair seen before returns its
        // stored result, including a stored null.
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = ((EnumTypeDelta)context.getVisitedDetails(identityPair));
        }
        else
        {
            context.setVisited(identityPair);
            // A null o gives a null delta with left FALSE and right TRUE: this side is present and
            // the other side is absent.
            if (o == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // A type-id mismatch is recorded, but the name comparison below still runs, so one
                // delta can hold both a type-id and a value difference.
                if (!(this.typeId().equals(o.typeId())))
                {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // The name comparison runs in every branch. For example, MARCH against APRIL compares
            // "MARCH" with "APRIL", and a null o compares against null.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so a pair with no difference is also
            // answered from the cache.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public static final String TYPE_ID = "_Month";

}
