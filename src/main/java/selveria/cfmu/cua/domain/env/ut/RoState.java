package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Calls the superclass set-up, then adds its own type id and the identity check in deepEquals; it
 * holds no state of its own.
 */
public class RoState extends ReducedUnitState
{

    /**
     * Changing this breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * delta compares this id to decide type match, so changing it changes which objects get an
     * attribute comparison.
     */
    public static final String TYPE_ID = "_env_ut_RoState";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public java.lang.Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(final java.lang.Class<?> invokerClass)
    {
        // Calls from this class or its direct superclass get this class's id, so code inherited
        // from ReducedUnitState reports the concrete type. Other invokers get the superclass
        // answer.
        return (invokerClass == RoState.class || invokerClass == RoState.class.getSuperclass())
                ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Returns a hash code value for the object.
     */
    @Override
    public int hashCode()
    {
        // There are no fields here, so the hash equals the superclass hash, in step with
        // deepEquals, which adds only a type check.
        int code = super.hashCode();
        return code;
    }

    /**
     * A helper method which instantiates a new copy context, performs a deep copy and returns the result.
     */
    @Override
    public RoState copy()
    {
        // Each call gets a fresh IEM context, so separate copies share no tracking state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines if both objects are equal. The result is true if and only if the argument is not null and the state of both objects is
     * equal.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        boolean equals = (this == o);
        // A reference to itself is equal without asking the superclass. Otherwise the inherited
        // state must match first.
        if (!equals && super.deepEquals(o, context))
        {
            // instanceof is false for null and true for subclasses of this class.
            if (o instanceof RoState)
            {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * Validates this instance according to customer requirements. Any data violations are returned in a ValidationError object.
     *
     * @param context
     *            context information For the lifetime of this operation (and any dependent validation operations)
     * @param version
     *            client version for which this instance must be transcoded
     *
     * @return null if there are no data violations, otherwise an instance of ValidationError which describes the data violations.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The following call is needed if there are circular references in the model
            context.setVisited(this);

            // Stored so that a repeated visit returns this result without validating again.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Perform the attribute validation on this class alone, excluding any inherited elements.
     *
     * @return null if there are no violations, otherwise an instance of ClassTypeValidationError which describes the results of the
     *         validation.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        // Get the class validation of the parent class so that we ensure the super class validation is performed.
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Both stay null because this class adds no element or keyed errors. Only the superclass
        // result and attribute errors are merged under this type id.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;

    }

    /**
     * Validate the attributes from this class
     *
     * @return a list of AttributeValidationError instances associated with the validation of this class.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
            final NMVersion version)
    {
        // Always null, the no-violation value, because this class checks no attributes of its own.
        final List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Performs a deep copy of this object.
     */
    @Override
    public RoState deepCopy(final CopyContext context)
    {
        // Created here so the copy keeps this exact runtime type; the superclass copies the
        // inherited attributes.
        final RoState copy = new RoState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final RoState copy,
                                      final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Returns the difference between two model objects of the same type. The result is a model object that represents
     * the difference between the involved model objects. The diff model object will contain only those attributes of
     * the involved attributes which contain differences, the delta model object's attributes contain instances of
     * NAME_Delta which provides information of the difference between the attributes. The following marks the rules
     * for attributes containing primitive value semantics (including String): - Attributes containing differences are
     * set to NAME_Delta - Attributes that exist only in one of the parties are set to NAME_Delta - Attributes that exist
     * only in the other party are set to NAME_Delta The following marks the rules for attributes containing complex
     * value semantics: - Attributes that need further differences have their respective types set to NAME_Delta - In
     * case on which only one of the parties has a value NAME_Delta is set
     *
     * @param o
     *            the complex object that is used in order to compute the delta
     * @param context
     *            context information For the lifetime of this operation (and any dependent delta operations)
     */

    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Keyed on both objects, so each partner compared with this object gets its own entry.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before attributes are compared, so a cycle back to this pair ends at the
            // visited check instead of recursing without end.
            context.setVisited(identityPair);
            if (o == null)
            {
                // The compared object is null while this one is not, hence left false and right
                // true.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                if (!typeId().equals(o.typeId()))
                {
                    // When the types differ only the two ids are reported, and no attribute is
                    // compared.
                    delta = new ClassTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // Reached only after the type ids match, so this cast relies on TYPE_ID
                    // belonging to this class alone.
                    final List<AttributeDelta> attributeDeltaList = deltaAttributes((RoState) o, context);
                    // A null list means no attribute differs, and the delta stays null.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are recorded, so an equal pair leaves no stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return (delta);
    }

    /**
     * Returns the delta between two model objects of the same type. This method collects the attribute deltas between
     * this model object and that model object.
     */
    protected List<AttributeDelta> deltaAttributes(final RoState that,
                                                   final DeltaContext context)
    {
        final List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Attribute names for this type. Each one is supported by every NMVersion, so version checks
     * never exclude any of them.
     */
    public enum Attributes implements Versioned
    {

        period,

        name,

        note,

        country,

        addresses,

        aerodromeUnits,

        airspaceUnits,

        relatedRoutes,

        ifpsErrorGroup,

        /**
         * Delegated airspaces of the unit
         */
        delegatedAirspaces,

        /**
         * The child units
         */
        childUnits,

        getMessageFromUnits,

        messageRequirement,

        oldIfpzInOut,

        /**
         * Parent units
         */
        parentUnits,

        passMessageToUnits;

        @Override
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }

    }

    /**
     * This type is available in every NMVersion.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    public static class Engine extends ReducedUnitState.Engine
    {
        /**
         * Shared engine for this class, set up as neither abstract nor final.
         */
        public static final Engine instance = new Engine(RoState.class, false, false);

        protected Engine(final java.lang.Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Adds nothing to the superclass set-up.
            super.initialise();
        }

        @Override
        public RoState create()
        {
            return new RoState();
        }
    }
}
