package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.FlightRule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** 
 * <b>class</b> name: AerodromeFlightRule
 * <p>
 * Applicability periods of a flight rule at an aerodrome.
 * 
 * @see ComplexModelObject
 */
public class AerodromeFlightRule
    implements ModelClass
{
    // ********* fields ***********************************************************************************************
    /** default serial version UID */
    private static final long serialVersionUID = 1L;
    
    /** identifier of the type */
    public static final String TYPE_ID = "_env_ad_AerodromeFlightRule";

    /** type attributes */
    private FlightRule _flightRule;
    /**
     * The setter stores and the getter returns this same array, so changes to it made by a caller
     * are seen here.
     */
    private ExtSpecialDayTimeTable[] _applicability;
    
    // ********* methods **********************************************************************************************
    /**
     * Gets the typeId of the generated type.
     * 
     * @return the typeId of the generated type.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Fake delta Id. Used by delta algorithms to identify an object if this one is embedded as an object array.
     * This object uses the object itself as delta Id.
     * @return itself as an object.
     */
    public Object deltaId()
    {
        // Identity is the delta id, so an instance inside an object array matches only itself.
        return this;
    }

    /**
     * The invoker class is ignored; the type id is the same for every caller.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    /** Generated setter of attribute flightRule.*/ 
    public void setFlightRule(FlightRule _flightRule)
    { this._flightRule = _flightRule; }

    /** Generated getter of attribute flightRule.*/ 
    public FlightRule getFlightRule()
    { return _flightRule; }

    /** Generated setter of attribute applicability.*/ 
    public void setApplicability(ExtSpecialDayTimeTable[] _applicability)
    { this._applicability = _applicability; }

    /** Generated getter of attribute applicability.*/ 
    public ExtSpecialDayTimeTable[] getApplicability()
    { return _applicability; }


    /**
     * Generic hash-code function.
     *
     * @return the object hash-code.
     */
    @Override
	public int hashCode()
    {
        // Constant for every instance, which keeps it consistent with equals, because deeply equal
        // objects always get the same code; all instances share one hash bucket.
        int code = 0;
        return code;
    }


    /**
     * Implements a deep equals check for all attributes. Uses
     * the {@link #deepEquals(ComplexModelObject, EqualsContext)} method, with IEM context.
     *
     * @param o another object to compare
     * @return true if the in-parameter is a ComplexModelObject that is deeply equal to this one.
     */
    @Override
	public final boolean equals(Object o)
    {
        // Only a ComplexModelObject can be equal; deepEquals further needs the same reference or
        // an AerodromeFlightRule.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));

        return false;
    }

    /**
     * Version used by the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Perform a validate against the model definition, and produce a report of any inconsistencies.
     * This validate will validate against the current version of the model.
     *
     * @param context - the validation context.
     * @return a class type validation error which contains details of all error.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Generated copy method creating a deep copy of this object.
     *
     * @return an identical deep-copy of the object on which this method was invoked.
     */
    @Override
    public AerodromeFlightRule copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals && o instanceof AerodromeFlightRule)
        {
            AerodromeFlightRule that = (AerodromeFlightRule)o;

            // Both attributes are compared through their engines, so the applicability arrays are
            // compared element by element in that context.
            equals = Engine.instance._flightRule
                    .deepEquals(_flightRule, that._flightRule, context)
                    && Engine.instance._applicability
                    .deepEquals(_applicability, that._applicability, context);
        }
        return equals;
    }

    /**
     * Perform a validation check against the model definition, and produce a
     * report of any inconsistencies. Objects already visited in the context
     * return their previously computed result.
     *
     * @param context the validation context.
     * @param version - the NMVersion for which the validation is to be done.
     * @return a class type validation error which contains details of any errors.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A revisited object returns the result recorded for it, so shared or cyclic references
        // are validated only once per context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else
        {
            // Marked before the attributes are validated, so a cycle back to this object ends in
            // the first branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Attribute errors are merged with the version error; either one may be null.
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version)
    {
        // Starts as null, so a valid object yields a null list.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._flightRule
                .validate(_flightRule, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._applicability
                .validate(_applicability, context, version));

        return errors;
    }

    /**
     * Generated method creating a deep copy of this object.
     * @param context the copy context within which this is copied.
     * @return an identical deep-copy of the object on which this method was invoked.
     */
    @Override
	public AerodromeFlightRule deepCopy(CopyContext context)
    {
        // The new object starts empty and is filled by deepCopyAttributes, which a subclass can
        // override to copy more attributes.
        AerodromeFlightRule copy = new AerodromeFlightRule();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Generated methods which deep copies the attributes of this class.
     * @param copy       the other object that this property is to be copied into.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(AerodromeFlightRule copy,
                                   CopyContext context)
    {
        // Copied through the attribute engines so that nested objects are copied in the same
        // context and do not share state with the original.
        copy._flightRule = (FlightRule) Engine.instance._flightRule.deepCopy(_flightRule, context);
        copy._applicability = (ExtSpecialDayTimeTable[]) Engine.instance._applicability.deepCopy(_applicability,
                context);
    }

    /**
     * Generated method which produces a delta between two objects.
     *
     * @param o   - this object becomes the left set of any delta produced,
     * and the other object becomes the right set of any delta produced.
     * @param context - Is the delta execution context. This holds the configuration and caches information
     * for the delta which is currently being executed.
     *
     * @return the type delta object which describes the difference between the two ModelClass objects
     * resulting from the delta, or null if they are equal to each other.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and the other one is the key, so a repeated comparison of the
        // same two objects, as in a cycle, is answered from the context and not recomputed.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else
        {
            // Marked as visited before any attribute is compared, so a cycle back to this pair
            // takes the first branch instead of recursing without end.
            context.setVisited(identityPair);

            // A null other side gives only a null delta: left FALSE and right TRUE mean this side
            // is present and the other is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else // are of same type.
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeFlightRule)o, context);

                // Objects of the same type with no attribute differences leave the delta null,
                // which is what callers get for equal objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the details of the visited pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Generated method to delta the attributes of this class.
     * @param that       The object to which this one is to be differenced.
     * @param context is the deltaing context, this holds the context.
     * @return a List containing the attribute deltas - note that null
     * is returned if there are no attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(AerodromeFlightRule that,
            DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context
                .getPolicy(AerodromeFlightRule.TYPE_ID);

        // Deltas for all attributes 
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._flightRule
                    .delta(_flightRule, that._flightRule, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._applicability
                    .delta(_applicability, that._applicability, context));
        } else
        {
            // Use policy to determine which attributes need to be differenced.
            if (classPolicy
                    .containsAttribute(AerodromeFlightRule.Attributes.flightRule))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(AerodromeFlightRule.Attributes.flightRule);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightRule
                        .delta(_flightRule, that._flightRule, algorithm,
                                context));
            }

            if (classPolicy
                    .containsAttribute(AerodromeFlightRule.Attributes.applicability))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(AerodromeFlightRule.Attributes.applicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicability
                        .delta(_applicability, that._applicability, algorithm,
                                context));
            }

        }
        // Null when no attribute produced a delta, which delta() relies on.
        return deltas;
    }
    // ********* inner enums ******************************************************************************************
    /** 
     * Enum to identify attributes
     */
    public static enum Attributes implements Versioned
    {
        /**
         * The names are keys used by a delta policy to choose which attributes to compare.
         */
        flightRule, applicability;
        
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported by every version.
            return true;
        }
    }

    /**
     * Determine if this class is supported by the given version.
     *
     * @return true if this class is supported by the given version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Every version supports this class, so validateClass never reports an unsupported version
        // for it.
        return true;
    }
    
    // ********* inner classes ****************************************************************************************
    public static class Engine extends ClassEngine
    {
        // ********* fields ***********************************************************************************************
        /** unique static instance of the factory */
        public static final Engine instance = new Engine(AerodromeFlightRule.class, false, false);

        /** core attributes engine */
        public AttributeEngine<Attributes> _flightRule;
        public AttributeEngine<Attributes> _applicability;

        // ********* methods **********************************************************************************************
        /**
         * Build an engine
         *
         * @param type        model type class
         * @param isAbstract  is the definition model type abstract
         * @param isFinal     is the definition model type final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * Initialise sub class specific members
         */
        @Override
		protected void initialise()
        {
            super.initialise();

            // contexts shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // build flightRule
            TypeEngine defaultEngine = new EnumTypeEngine(FlightRule.Engine.instance);
            // These maps are empty, so the attribute has no context-specific engine or presence
            // rule.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _flightRule = new AttributeEngine<Attributes>(Attributes.flightRule, true, defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);

            // build applicability
            defaultEngine = new ArrayTypeEngine(null, null,
                                                false, false, false, false, new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance));
            // Fresh maps, so the two attributes never share contextual entries; only
            // affectingContexts is shared.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // The array elements are handled by the class engine of ExtSpecialDayTimeTable.
            _applicability = new AttributeEngine<Attributes>(Attributes.applicability, true, defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);

        }

        @Override
        public AerodromeFlightRule create()
        {
            // Returns an instance with both attributes null.
            return new AerodromeFlightRule();
        }
    }

}
