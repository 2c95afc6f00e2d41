package selveria.cfmu.cua.domain.env.update.ut;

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
 *  A non-coordination RO update.
 */
public class RoUpdate
    extends NonCoUnitUpdate
{
    /**
     * Fixed at 1. Changing it stops previously serialised instances from being deserialised.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Delta compares this string to detect a type mismatch, and validation labels its errors with
     * it.
     */
    public static final String TYPE_ID = "_env_update_ut_RoUpdate";

    public RoUpdate()
    {
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The instance itself is its delta identity.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers for this class and its direct superclass. For example,
        // typeId(NonCoUnitUpdate.class) yields "_env_update_ut_RoUpdate". Any other class is
        // resolved further up the hierarchy.
        if (invokerClass == RoUpdate.class || invokerClass == RoUpdate.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * @return The hashcode for this class.
     */
    public int hashCode()
    {
        // Only inherited state is hashed, because this class holds no fields of its own.
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy this class instance.
     *
     * @return a deep copy of this instance.
     */
    public RoUpdate copy()
    {
        // Each call starts a fresh copy context for the IEM model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Tests this class instance and the supplied instance for equality.
     *
     * @param   o   Another instance of this class to test against.
     * @param   context The context in which to test equality.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference short-circuits the inherited comparison.
        boolean equals = this == o;

        if (!equals)
        {
            // The inherited attributes decide equality. The instanceof check then only rejects
            // objects of another class, since there is nothing of its own to compare.
            if (super.deepEquals(o, context))
            {
                //Safe cast to this class
                if (o instanceof RoUpdate)
                {
                    equals = true;

                }
            }
        }
        return equals;
    }

    /**
     * Validate this object.
     *
     *
     * @see #validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are remembered per context. An object already seen returns its stored result,
        // which is null for a valid object, and is not validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before it is validated, so a reference cycle that leads
            // back here takes the cached branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Perform validation of the class type definition.
     *
     * @param context The context within which to perform validation.
     * @param version The version of the NM datamodel targeted for validation.
     *
     * @return The Class Type Validation Error or null if validation succeeded.
     */
    @SuppressWarnings("unchecked")
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Validate the super class definition
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate the attribute definitions.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No engine errors.
        String[] emElementErrorsStr = null;

        // No contextual validation errors.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Add all validation failures in the proper fashion.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);

    } // end of validateClass(ValidateContext,NMVersion)

    /**
     * Perform validation of class type attributes.
     *
     * @return a list of attribute validation errors or null if there are none.
     */
    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The class has no attributes of its own, so this always returns null, meaning no
        // attribute errors.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Perform a deep copy.
     *
     * @param context   A context for the deep copy operation.
     * @return a copy of this instance.
     */
    public RoUpdate deepCopy(CopyContext context)
    {
        RoUpdate copy = new RoUpdate();

        // Attributes are copied after construction, through the same context, so the superclass
        // fills in every inherited attribute.
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Perform a deep copy.
     */
    protected void deepCopyAttributes(RoUpdate copy, CopyContext context)
    {
        // Only inherited attributes exist to copy.
        super.deepCopyAttributes(copy, context);

    }

    /**
     * Compute the delta between this class instance and the supplied class instance. This method is null-safe.
     * 
     * @param o class instance to compare with.
     * @param context The delta context.
     * @return a delta object for this class instance with the supplied class instance or null if the deltas are equal.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Keyed on the pair (this, o), so the same instance compared with different objects is
        // tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else
        {
            // The pair is marked before comparing, so a cycle back to it during deltaAttributes
            // does not recurse endlessly.
            context.setVisited(identityPair);

            if (o == null)
            {
                // The specified class is null
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this side and right is the other side: this is not null (FALSE), o is
                // null (TRUE).
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // The specified class is not the same type - type mismatch
                delta = new ClassTypeDelta();

                // Type ids are compared as strings. Comparing with a TwrUpdate records
                // "_env_update_ut_RoUpdate" against "_env_update_ut_TwrUpdate", and no attribute
                // is compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Specified class is appropriate
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoUpdate) o, context);

                // A null list means no attribute differs. The delta then stays null and the two
                // objects count as equal.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a difference that was found is stored as visit details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }

        }

        // If the deltas are equal, delta will be null
        return delta;
    }

    /**
     * Compute the delta between this class instance and the supplied class instance. Prior to using this method the
     * specified RoUpdate is downcast to the appropriate class and guaranteed to be not null and of type this class.
     *
     * @param  that  The specified RoUpdate (not null).
     * @param  context  The delta context.
     * @return A list of attribute deltas based on the supplied RoUpdate.
     */
    protected List<AttributeDelta> deltaAttributes(RoUpdate that,
                                                DeltaContext context)
    {
        // Every attribute is inherited, so the superclass result is returned unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * An exhaustive list of the attributes in the <em>RoUpdate</em><br>class type.
     */
    public enum Attributes
        implements Versioned
    {
        /**
         * The UUID of the unit of this update.
         */
        uuid,

        /**
         * The unique identifier of the unit of this update.
         */
        uid,

        /**
         * The business identifier of the unit of this update.
         */
        bid,

        /**
         * The list of states of this update.
         */
        states;

        /**
         * @param version   The version of the datamodel to check.
         *
         * @return <code>true</code> if this attribute is part of the specified version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
          // Every attribute is supported in every data model version.
          return true;
        }

    }

    /**
     * @param version   The version of the datamodel to check.
     *
     * @return <code>true</code> as this class type is part of every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

    /**
     * Invocation engine for the <em>RoUpdate</em> class type.
     */
    public static class Engine
        extends NonCoUnitUpdate.Engine
    {
        /** The singleton instance of the <em>RoUpdate</em> Class Engine. */
        public static final Engine instance = new Engine(RoUpdate.class, false, false);

        /**
         * Construct the class engine with a particular implementation and set the <tt>abstract</tt> and <tt>final</tt>
         * state of the corresponding class type.
         *
         * @param type       The implementation type of the corresponding class type.
         * @param isAbstract Is the corresponding class type abstract?
         * @param isFinal    Is the corresponding class type final?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the Class Engine. This class defines no attributes of its own.
         */
        protected void initialise()
        {
            // The superclass registers the inherited attribute engines. This class adds none.
            super.initialise();

        }

        /**
         * Create a new instance of the <em>RoUpdate</em> Class Type.
         *
         * @return  A new <em>RoUpdate</em> instance.
         */
        public RoUpdate create()
        {
            return new RoUpdate();
        }
    }

}
