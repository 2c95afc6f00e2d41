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
 * CLASS NAME: NonCoUnit.
 */

public class NonCoUnit extends Unit
{
    /**
     * Fixed at 1, so serialized forms stay compatible only while the inherited fields keep their
     * shape.
     */
    private static final long serialVersionUID = 1L;
    /** the String constant corresponding to the exchange model type identifier of this class (discriminator) */
    public static final String TYPE_ID = "_env_ut_NonCoUnit";

    /**
     * Constant names must match type ids exactly, because discriminator() turns an id into a
     * constant with valueOf. The first one equals this class's TYPE_ID.
     */
    public static enum Discriminator
    {
        _env_ut_NonCoUnit,
        _env_ut_Cfpu,
        _env_ut_Aisu,
        _env_ut_Ceu,
        _env_ut_Uac,
        _env_ut_Ansp,
        _env_ut_Twr,
        _env_ut_Aocc,
        _env_ut_Aocu,
        _env_ut_Dpio,
        _env_ut_Fic,
        _env_ut_Aoro,
        _env_ut_Fmu,
        _env_ut_Fmp,
        _env_ut_Oac,
        _env_ut_Ifpu,
        _env_ut_Fsao,
        _env_ut_Amc,
        _env_ut_Rcc,
        _env_ut_Acc,
        _env_ut_En,
        _env_ut_Hdla,
        _env_ut_App,
        _env_ut_Aoa,
        _env_ut_Aro,
        _env_ut_Ro,
        _env_ut_Ats;
    }

    /**
     * Attribute names of this type, including inherited ones. All report support for every
     * NMVersion, so version never filters them.
     */
    public static enum Attributes implements Versioned
    {
        uuid,
        uid,
        bid,
        states;

        public boolean isSupportedBy(NMVersion nmVersion) { return true; }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // class lifecycle: constructors, create, copy, ...
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static NonCoUnit.Discriminator discriminator(final NonCoUnit t)
    {
        // A plain NonCoUnit yields "_env_ut_NonCoUnit", the first constant. An id missing from
        // Discriminator makes valueOf throw IllegalArgumentException. A null t throws
        // NullPointerException.
        return NonCoUnit.Discriminator.valueOf(t.typeId(NonCoUnit.class));
    }

    /**
     * Copy of this instance in an IEM copy context.
     * @return a deep copy of this instance.
     */
    @Override
    public NonCoUnit copy()
    {
        // Copies are always made for the IEM exchange model. Use deepCopy with another context for
        // a different model type.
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
     * @return this instance TYPE_ID, if the definitionClass is NonCoUnit.class or the super implementation if not.
     */
    public String typeId(final Class<?> definitionClass)
    {
        // Unit, the direct superclass, is answered with this class's id as well. Asking a
        // NonCoUnit for Unit's id yields "_env_ut_NonCoUnit". Other classes go up the hierarchy.
        return definitionClass == NonCoUnit.class || definitionClass == NonCoUnit.class.getSuperclass() ? TYPE_ID : super.typeId(definitionClass);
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
        // No attribute is declared here, so the inherited hash is returned unchanged.
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep equality: same instance, or equal for the super class and also a NonCoUnit.
     * @param o
     * @param context
     * @return true if both are deeply equal.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Identity short-circuits. Otherwise the inherited comparison runs first, and the
        // instanceof test rejects a Unit equal in every inherited attribute that is not a
        // NonCoUnit.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof NonCoUnit)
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
        // Results are memoised per context. Repeating the call with the same context returns the
        // stored result.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validating, so a reference cycle back to it
            // stops the recursion. The result is stored afterwards.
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
        // Inherited errors are kept. Nothing local is added, so the three nulls are passed and
        // ClassTypeEngine.add combines under this type id.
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
        // No attribute is declared here, so the result is always null.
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
    public NonCoUnit deepCopy(final CopyContext context)
    {
        // The target is a new NonCoUnit, keeping this runtime type. Its state comes entirely from
        // the inherited attribute copy in the same context.
        final NonCoUnit copy = new NonCoUnit();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy defined class attributes from this instance to the copy.
     * @param copy the destination ModelObject to copy attributes
     * @param context
     */
    protected void deepCopyAttributes(final NonCoUnit copy, final CopyContext context)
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
        // Visits are keyed by the (this, t) pair, so each target gets its own result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, t);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before comparing, so cyclic references end.
            context.setVisited(identityPair);

            // A null target yields a delta marking only the null side, with no attribute
            // comparison.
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
                // Different type ids yield a delta holding only the two ids. Attributes are not
                // compared across types.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId()); // this is never null
                typeIdDelta.setRight(t.typeId()); // type id differs
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids are taken to mean t is a NonCoUnit. Another class reporting this
                // id would throw ClassCastException here.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((NonCoUnit)t, context);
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

            // Details are stored only for a found difference. A pair without difference stays
            // visited with nothing stored.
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
    protected List<AttributeDelta> deltaAttributes(final NonCoUnit that, final DeltaContext context)
    {
        // No attribute is declared here. The inherited list, or null, is passed through.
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

    public static class Engine extends Unit.Engine
    {
        /**
         * One shared engine, built when the class is initialised, with abstractt and finall both
         * false for NonCoUnit.
         */
        public static final Engine instance = new Engine(NonCoUnit.class, false, false);

        protected Engine(final Class<?> type, final boolean abstractt, final boolean finall)
        {
            super(type, abstractt, finall);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public NonCoUnit create()
        {
            return new NonCoUnit();
        }
    }
}
