package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.ccams.AerodromeSsrCodeTimesUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *  The Aerodrome portion of an update.
 */
public class TwrStateUpdate
    extends ReducedUnitStateUpdate
{
    /**
     * Fixed at 1. Changing it stops previously serialised instances from being deserialised.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Delta compares this string to detect a type mismatch, and validation labels its errors with
     * it.
     */
    public static final String TYPE_ID = "_env_update_ut_TwrStateUpdate";

    public TwrStateUpdate()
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
        // Answers for this class and its direct superclass ReducedUnitStateUpdate. For example,
        // typeId(ReducedUnitStateUpdate.class) yields "_env_update_ut_TwrStateUpdate". Other
        // classes are resolved further up.
        if (invokerClass == TwrStateUpdate.class || invokerClass == TwrStateUpdate.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * The value of the 'ssrCodeAssignmentRequirements' attribute of an instance of this <tt>TwrStateUpdate</tt>
     * class type.
     */
    private AerodromeSsrCodeTimesUpdate _ssrCodeAssignmentRequirements;

    /**
     * Set the value of the 'ssrCodeAssignmentRequirements' attribute of an instance of this
     * TwrStateUpdate class type.
     *
     * @param ssrCodeAssignmentRequirements The value of the 'ssrCodeAssignmentRequirements' attribute.
     */
    public void setSsrCodeAssignmentRequirements(AerodromeSsrCodeTimesUpdate ssrCodeAssignmentRequirements)
    {
        // Stored as given, without copying. A null value is accepted here and is only judged
        // during validation.
        this._ssrCodeAssignmentRequirements = ssrCodeAssignmentRequirements;
    }

    /**
     * Get the value of the 'ssrCodeAssignmentRequirements' attribute of an instance of this
     * TwrStateUpdate class type.
     *
     * @return The value of the 'ssrCodeAssignmentRequirements' attribute.
     */
    public AerodromeSsrCodeTimesUpdate getSsrCodeAssignmentRequirements()
    {
        return _ssrCodeAssignmentRequirements;
    }

    /**
     * @return The hashcode for this class.
     */
    public int hashCode()
    {
        // The ssrCodeAssignmentRequirements value does not enter the hash. Instances that differ
        // only in that attribute therefore hash alike.
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy this class instance.
     *
     * @return a deep copy of this instance.
     */
    public TwrStateUpdate copy()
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
        // The same reference short-circuits all further comparison.
        boolean equals = this == o;

        if (!equals)
        {
            // Inherited attributes are compared first. The cast below follows the instanceof
            // check, so an object of another class leaves equals false.
            if (super.deepEquals(o, context))
            {
                //Safe cast to this class
                if (o instanceof TwrStateUpdate)
                {
                    TwrStateUpdate that = (TwrStateUpdate) o;

                    // The attribute engine compares the two values, including when either is null,
                    // using the same equality context.
                    equals = Engine.instance._ssrCodeAssignmentRequirements.deepEquals(_ssrCodeAssignmentRequirements,
                            that._ssrCodeAssignmentRequirements, context);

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
            // The object is marked visited before it is validated, so a reference cycle back to
            // this object, for example through the nested SSR update, takes the cached branch
            // instead of recursing.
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
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null. AttributeEngine.add collects any error from the attribute engine, so the
        // result stays null when the attribute is valid.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                Engine.instance._ssrCodeAssignmentRequirements.validate(this._ssrCodeAssignmentRequirements,
                        context,
                        version));

        return errors;
    }

    /**
     * Perform a deep copy.
     *
     * @param context   A context for the deep copy operation.
     * @return a copy of this instance.
     */
    public TwrStateUpdate deepCopy(CopyContext context)
    {
        TwrStateUpdate copy = new TwrStateUpdate();

        // Attributes are copied after construction, so the superclass fills in the inherited
        // attributes before this class adds its own.
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Perform a deep copy.
     */
    protected void deepCopyAttributes(TwrStateUpdate copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // The nested value is deep-copied through the attribute engine with the same context, so
        // the copy does not share this instance's AerodromeSsrCodeTimesUpdate. The cast relies on
        // the engine returning that type.
        copy._ssrCodeAssignmentRequirements =
                (AerodromeSsrCodeTimesUpdate) Engine.instance._ssrCodeAssignmentRequirements.deepCopy(
                        this._ssrCodeAssignmentRequirements, context);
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
            // The pair is marked before comparing, so a cycle back to it while the nested SSR
            // update is compared does not recurse endlessly.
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

                // Type ids are compared as strings. A ReducedUnitStateUpdate of another subtype
                // yields a type-id delta, and no attribute is compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Specified class is appropriate
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TwrStateUpdate) o, context);

                // A null list means neither inherited nor own attributes differ. The delta then
                // stays null and the objects count as equal.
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
     * Compute the delta between this class instance and the supplied class instance. If the delta context holds a
     * policy for this class type, only the attributes it contains are compared, using its algorithms. Prior to using
     * this method the specified TwrStateUpdate is downcast to the appropriate class and guaranteed to be not null and
     * of type this class.
     *
     * @param  that  The specified TwrStateUpdate (not null).
     * @param  context  The delta context.
     * @return A list of attribute deltas based on the supplied TwrStateUpdate.
     */
    protected List<AttributeDelta> deltaAttributes(TwrStateUpdate that,
                                                DeltaContext context)
    {
        // Inherited deltas are collected first. The own attribute's delta is appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy lookup uses this class's type id, not the runtime type id.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TwrStateUpdate.TYPE_ID);

        // With no policy, the attribute is always compared using the attribute engine's default
        // comparison.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._ssrCodeAssignmentRequirements.delta(this._ssrCodeAssignmentRequirements,
                            that._ssrCodeAssignmentRequirements,
                            context));
        }
        else if (classPolicy.containsAttribute(Attributes.ssrCodeAssignmentRequirements))
        {
            // There is an algorithm for this attribute and it will not ignore this attribute.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrCodeAssignmentRequirements);

            // With a policy that names the attribute, its algorithm drives the comparison. A
            // policy that omits the attribute skips it entirely, and deltas keeps only the
            // inherited differences.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._ssrCodeAssignmentRequirements.delta(this._ssrCodeAssignmentRequirements,
                            that._ssrCodeAssignmentRequirements,
                            algorithm,
                            context));
        }

        return deltas;
    }

    /**
     * An exhaustive list of the attributes in the <em>TwrStateUpdate</em><br>class type.
     */
    public enum Attributes
        implements Versioned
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
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits,

        /**
         * The SSR code assignment requirements of the aerodrome.
         */
        ssrCodeAssignmentRequirements;

        /**
         * @param version   The version of the datamodel to check.
         *
         * @return <code>true</code> if this attribute is part of the specified version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
          // Every attribute, inherited or own, is supported in every data model version.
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
     * Invocation engine for the <em>TwrStateUpdate</em> class type.
     */
    public static class Engine
        extends ReducedUnitStateUpdate.Engine
    {
        /** The singleton instance of the <em>TwrStateUpdate</em> Class Engine. */
        public static final Engine instance = new Engine(TwrStateUpdate.class, false, false);

        /**
         * The engine for the 'ssrCodeAssignmentRequirements' attribute of this TwrStateUpdate class type.
         */
        public AttributeEngine<TwrStateUpdate.Attributes> _ssrCodeAssignmentRequirements;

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
            // The _ssrCodeAssignmentRequirements field stays null until initialise runs, and every
            // instance method above dereferences it.
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the Class Engine. Register the set of attribute engines for the attributes defined for this class.
         */
        protected void initialise()
        {
            // The superclass registers the inherited attribute engines before this class adds its
            // own.
            super.initialise();

            // The affecting contexts for the definition of the _ssrCodeAssignmentRequirements attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The default type engine definition.
            TypeEngine defaultEngine =
                    new ClassTypeEngine(AerodromeSsrCodeTimesUpdate.Engine.instance);

            // Empty map of contextual type engines and empty map of contextual optionality.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            // Both maps and the affecting-context set stay empty, so the default engine and
            // presence apply in every validation context.
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // The attribute engine is bound to the ssrCodeAssignmentRequirements enum constant,
            // and the nested type is handled by the AerodromeSsrCodeTimesUpdate class engine.
            this._ssrCodeAssignmentRequirements =
                    new AttributeEngine<TwrStateUpdate.Attributes>(Attributes.ssrCodeAssignmentRequirements,
                            true,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);

        }

        /**
         * Create a new instance of the <em>TwrStateUpdate</em> Class Type.
         *
         * @return  A new <em>TwrStateUpdate</em> instance.
         */
        public TwrStateUpdate create()
        {
            return new TwrStateUpdate();
        }
    }

}
