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
 * The State of a IFPUnit.
 *
 * CLASS NAME: IfpuState.
 */

public class IfpuState extends ReducedUnitState
{
    /**
     * Fixed at 1, so serialized forms stay compatible only while the inherited fields keep their
     * shape.
     */
    private static final long serialVersionUID = 1L;
    /** the String constant corresponding to the exchange model type identifier of this class (discriminator) */
    public static final String TYPE_ID = "_env_ut_IfpuState";

    /**
     * Attribute names of this type, including inherited ones. Every one reports support for every
     * NMVersion, so none is dropped by version.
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
        delegatedAirspaces,
        childUnits,
        getMessageFromUnits,
        messageRequirement,
        oldIfpzInOut,
        parentUnits,
        passMessageToUnits;

        public boolean isSupportedBy(NMVersion nmVersion) { return true; }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // class lifecycle: constructors, create, copy, ...
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Copy of this instance in an IEM copy context.
     * @return a deep copy of this instance.
     */
    @Override
    public IfpuState copy()
    {
        // Copies are always made for the IEM exchange model. Callers needing another model type
        // must call deepCopy with their own context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // identity and accessors
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the exchange model instance type identifier of this instance. <br/>
     * It is the wire instance type identifier of this instance by default but the implementation can override it, if so.
     * @return the exchange model instance type identifier
     */
    public String typeId() { return TYPE_ID; }

    /**
     * Generation of a unique identifier for this instance, used by the delta mechanism to detect identity and differences between instances.
     * @return this as default implementation
     */
    public Object deltaId() { return this; }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // IEM specific
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the wire instance type identifier from the provided calling class.  <br/>
     * The engine call this method with the generated exchange model Class types encountered in the hierachy of subclasses.
     * A custom implementation shall call super if it does not apply to it's particular condition.
     * @param definitionClass
     * @return this instance TYPE_ID, if the definitionClass is IfpuState.class or the super implementation if not.
     */
    public String typeId(final Class<?> definitionClass)
    {
        // The direct superclass is answered with this class's id too. Asking an IfpuState for the
        // id of ReducedUnitState yields "_env_ut_IfpuState". Any other class is resolved further
        // up the hierarchy.
        return definitionClass == IfpuState.class || definitionClass == IfpuState.class.getSuperclass() ? TYPE_ID : super.typeId(definitionClass);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // equals
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * <b>WARNING</b>: hashCode has noting to do with the deepEquals. One shall provide hashCode implementation carefully
     * in order to have a behaviour consistent with the SET requirement. The default implementation is intended as a best effort approach.
     * @return this hashCode value, as computed by the super implementation.
     */
    @Override
    public int hashCode()
    {
        // No attribute is declared here, so the inherited hash is kept as it is.
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep equality: same instance, or equal for the super class and also an IfpuState.
     * @param o
     * @param context
     * @return true if both are deeply equal.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Identity short-circuits. Otherwise the inherited comparison runs first, and the
        // instanceof test then rejects a ReducedUnitState that matches in every inherited
        // attribute but is not an IfpuState.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof IfpuState)
        {
            equals = true;
        }
        return equals;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // validate
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Validates this instance once per context; a revisit returns the stored result.
     * @param context
     * @param version
     * @return the validation error, or null.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are memoised per context. A second call with the same context returns the stored
        // result without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validating, so a cycle that reaches it again
            // stops instead of recursing. The result is stored only afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Specialisation performing no local validation.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // The inherited errors are kept. This class adds no attribute, element or map errors,
        // hence the nulls, and ClassTypeEngine.add combines them under this type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Performs validation of the current class attributes.
     * @param version
     * @return the error object detailing validation errors. null by default.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // No attribute is declared here, so this always yields null.
        final List<AttributeValidationError> errors = null;
        return errors;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // deepCopy
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Deep copy.
     * @param context
     * @return a complete copy with cloned attributes of this instance.
     */
    @Override
    public IfpuState deepCopy(final CopyContext context)
    {
        // A fresh IfpuState is the target, so the copy keeps this runtime type. Its whole state is
        // then filled by the inherited attribute copy, sharing the same context.
        final IfpuState copy = new IfpuState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy defined class attributes from this instance to the copy.
     * @param copy the destination ModelObject to copy attributes
     * @param context
     */
    protected void deepCopyAttributes(final IfpuState copy, final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // delta
    //////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Delta implementation.
     * @param t
     * @param context
     * @return the ClassTypeDelta or null in case of no difference.
     */
    public ClassTypeDelta delta(final ModelObject t, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, t) pair, so one object compared against different targets
        // gets separate results.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, t);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before comparing, so cyclic references end instead of recursing.
            context.setVisited(identityPair);

            // A null target yields a delta flagging only the null side. No attribute is compared.
            if (t == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // this is never null
                nullDelta.setRight(Boolean.TRUE); // right is null
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(t.typeId()))
            {
                // Differing type ids yield a delta holding just the two ids. Attributes of
                // different types are never compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId()); // this is never null
                typeIdDelta.setRight(t.typeId()); // type id differs
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids are taken to mean t is an IfpuState. An object of another class
                // reporting this id would throw ClassCastException here.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((IfpuState)t, context);
                // A null list means no difference, and delta then stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are recorded only when a difference was found. A pair without difference
            // stays visited with no details stored.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Performs delta on the current class attributes.
     * @param that
     * @param context
     * @return delta list details in AttributeDelta, null in case of no differences.
     */
    protected List<AttributeDelta> deltaAttributes(final IfpuState that, final DeltaContext context)
    {
        // No attribute is declared here, so the inherited list, or null, is the whole result.
        final List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Versionned (for optional attributes)
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Is this instance supported by NMVersion?
     * @param version
     * @return true as default
     */
    public boolean isSupportedBy(final NMVersion version) { return true; }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Engine
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static class Engine extends ReducedUnitState.Engine
    {
        /**
         * One shared engine, built when the class is initialised, describing IfpuState with
         * abstractt and finall both false.
         */
        public static final Engine instance = new Engine(IfpuState.class, false, false);

        protected Engine(final Class<?> type, final boolean abstractt, final boolean finall)
        {
            super(type, abstractt, finall);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public IfpuState create()
        {
            return new IfpuState();
        }
    }
}
