package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class RegulationCause.
 */
public class RegulationCause
    implements ModelClass
{

    // Generated serial version UID
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_shared_RegulationCause";

    /**
     * Default constructor.
     */
    public RegulationCause()
    {
        // The delay code starts out undefined. A primitive int cannot hold null, so this flag
        // records absence, and getDelayCode throws until a value is set.
        _delayCodeNull = true;
    }

    /**
     * Returns type identifier of this class.
     * @return String representation of the type identifier.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the identity object of this object. This could be the object itself (for leaf classes)
     * or it could be another object with which this object shares identity, e.g., a class instance
     * which extends PersistentObject. This method is only necessary for classes which can
     * take part in two-object comparison operations. For classes which do not support such
     * operations, this default implementation returns <code>this</code>.
     * @return Object or <code>null</code>
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns the type identifier to use for invoker-specific behaviour. For persistent object
     * model classes this type identifier returned may be different to the type identifier
     * returned <tt>typeId()</tt> when the invokerClass is not the class itself but a subclass. The
     * default implementation of this method (as provided in ComplexModelClass) returns
     * <tt>typeId()</tt>.
     * @param invokerClass invoking class (must not be <tt>null</tt>)
     * @return type identifier to use for specialised behaviour (never <tt>null</tt>)
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    // ---------------------------------------------------------------------
    //
    // Attribute accessor methods
    //
    // ---------------------------------------------------------------------

    public void setReason(RegulationReason _reason)
    {
        this._reason = _reason;
    }

    public RegulationReason getReason()
    {
        return _reason;
    }

    public void setLocationCategory(RegulationLocationCategory _locationCategory)
    {
        this._locationCategory = _locationCategory;
    }

    public RegulationLocationCategory getLocationCategory()
    {
        return _locationCategory;
    }

    public void setDelayCode(int _delayCode)
    {
        this._delayCode = _delayCode;
        // Storing any value, including 0, marks the code as defined.
        this._delayCodeNull = false;
    }

    public int getDelayCode()
    {
        // An unset code throws instead of returning the int default of 0. Callers must check
        // isDelayCodeNull first.
        if (_delayCodeNull)
        {
            throw new UndefinedPrimitiveFieldException("delayCode");
        }
        return _delayCode;
    }

    public void setDelayCodeNull()
    {
        // Only the flag changes and the previous int stays in the field. The getter and delta
        // consult the flag, but deepCopyAttributes copies the stale int along with the flag.
        this._delayCodeNull = true;
    }

    public boolean isDelayCodeNull()
    {
        return this._delayCodeNull;
    }

    // ---------------------------------------------------------------------
    //
    // Attributes
    //
    // ---------------------------------------------------------------------

    private RegulationReason _reason;
    private RegulationLocationCategory _locationCategory;
    private int _delayCode;
    private boolean _delayCodeNull;

    // ---------------------------------------------------------------------
    //
    // Standard methods
    //
    // ---------------------------------------------------------------------

    /**
     * Returns hashCode for this object.
     * @return int hashcode value
     */
    @Override
    public int hashCode()
    {
        // A constant keeps the equals/hashCode contract for deep, field-based equality on mutable
        // fields. Every instance hashes to the same value.
        final int code = 0;
        return code;
    }

    /**
     * Returns <tt>true</tt> if the given object is the same as <tt>this</tt>
     * . @param o Object to compare to @ return true if objects are deeply equal
     */
    @Override
    public final boolean equals(Object o)
    {
        boolean result = false;
        // Null and objects that are not ComplexModelObject give false without calling deepEquals.
        if (o instanceof ComplexModelObject)
        {
            result = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return result;
    }

    /**
     * This is the version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Returns an object representing the result of validating this object according to the constraints in the entity model.
     * The result is valid for the entity model version used to generate this code.
     * @param role the role in which the object is validated.
     * @return validation result i.e. null if successful, otherwise a ClassTypeValidationError.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Returns an object representing the result of validating this object according to the constraints in the entity model.
     * The result is valid for the entity model version specified.
     * @param version the NMVersion against which the object will be validated.
     * @return validation result i.e. null if successful, otherwise a ClassTypeValidationError.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return this.validate(context, CURRENT_VERSION);
    }

    // ---------------------------------------------------------------------
    //
    // Delta processing
    //
    // ---------------------------------------------------------------------

    /**
     * Returns an object representing the difference between <tt>this</tt>
     * and the given object. @param o Object to compare to @ return delta result
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    // ---------------------------------------------------------------------
    //
    // Copying
    //
    // ---------------------------------------------------------------------

    @Override
    public RegulationCause copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    // ---------------------------------------------------------------------
    //
    // Standard protected methods
    //
    // ---------------------------------------------------------------------

    /**
     * Returns <tt>true</tt> if the given object is the same as the values of
     * <tt>this</tt> object.
     *
     * @param o Object to compare to
     * @return true if objects are deeply equal
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // The same reference is equal at once. Any other object must pass instanceof
        // RegulationCause, so a subclass instance can compare equal.
        if (!equals && o instanceof RegulationCause)
        {
            final RegulationCause that = (RegulationCause) o;
            // The delay code is compared together with both null flags, so the engine sees whether
            // each side is defined and not just the raw ints.
            equals = Engine.instance._reason.deepEquals(this._reason, that._reason, context) &&
                     Engine.instance._locationCategory.deepEquals(this._locationCategory, that._locationCategory, context) &&
                     Engine.instance._delayCode.deepEquals(this._delayCode, this._delayCodeNull, that._delayCode, that._delayCodeNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The visited mark stops repeated validation and endless recursion through object cycles.
        // A second visit returns whatever details were stored.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // This is marked before validateClass runs, so a cycle that leads back here ends at
            // the visited check instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // check for object-level version compatibility
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // set field errors
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Element errors (if any)
        String[] emElementErrorsStr = null;

        // validation errors (if any)
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // This class has no element or rule errors, so both of these arguments are always null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null and AttributeEngine.add folds in each attribute's result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._reason.validate(_reason , context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationCategory.validate(_locationCategory , context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayCode.validate(_delayCode, _delayCodeNull , context, version));
        return errors;
    }

    /**
     * Returns a deep copy of this object.
     */
    @Override
    public RegulationCause deepCopy(CopyContext context)
    {
        final RegulationCause copy = new RegulationCause();
        // The public constructor sets the null flag, but deepCopyAttributes then overwrites all
        // four fields, including that flag.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RegulationCause copy, CopyContext context)
    {
        copy._reason = (RegulationReason) Engine.instance._reason.deepCopy(this._reason, context);
        copy._locationCategory = (RegulationLocationCategory) Engine.instance._locationCategory.deepCopy(this._locationCategory, context);
        copy._delayCode = this._delayCode;
        copy._delayCodeNull = this._delayCodeNull;
    }

    /**
     * The attributes of this class.
     */
    public enum Attributes implements Versioned
    {
        reason,
        locationCategory,
        delayCode;

        /**
         * Every attribute is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Returns an object representing the difference between <tt>this</tt> object and the given object.
     *
     * @param o Object to compare to
     * @return delta result
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the (this, o) pair, so a cycle that compares the same two objects
        // again reuses the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // This is marked before the fields are compared, so a recursive revisit of this pair
            // stops at the visited check.
            context.setVisited(identityPair);

            // check types are the same
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // calculate field deltas
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationCause)o, context);

                // if there is at least one difference in a field, it changed
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a real difference is stored. An unchanged pair leaves no details behind.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RegulationCause that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy registered for TYPE_ID, all three attributes are compared. Otherwise only
        // the attributes the policy lists are compared, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationCategory.delta(this._locationCategory, that._locationCategory, context));
            // An unset code is passed as null and a set one is boxed. The conditional has type
            // Integer, so the null branch is never unboxed and throws no NullPointerException.
            deltas = AttributeEngine.add(deltas, Engine.instance._delayCode.delta(this._delayCodeNull ? null : this._delayCode, that._delayCodeNull ? null : that._delayCode, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.reason))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
                deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.locationCategory))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationCategory);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationCategory.delta(this._locationCategory, that._locationCategory, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delayCode))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayCode);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayCode.delta(this._delayCodeNull ? null : this._delayCode, that._delayCodeNull ? null : that._delayCode, algorithm, context));
            }
        }

        return deltas;
    }

    public static class Engine
        extends ClassEngine
    {
        /**
         * This is the shared engine instance, created during class initialisation. The instance
         * methods above reach the attribute engines through it.
         */
        public static final Engine instance = new Engine(RegulationCause.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast adapts Class<?> to the superclass constructor's parameter.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
            // This one set is handed to all three attribute engines, so they share the same
            // instance.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                TypeEngine defaultEngine = new EnumTypeEngine(RegulationReason.Engine.instance);
                // The contextual maps are left empty, so no context overrides this attribute's
                // engine or presence.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _reason = new AttributeEngine<RegulationCause.Attributes>(Attributes.reason, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(RegulationLocationCategory.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _locationCategory = new AttributeEngine<RegulationCause.Attributes>(Attributes.locationCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _delayCode = new AttributeEngine<RegulationCause.Attributes>(Attributes.delayCode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public RegulationCause create()
        {
            // Like the public constructor, this starts with the delay code undefined.
            return new RegulationCause();
        }

        public AttributeEngine<Attributes> _reason;
        public AttributeEngine<Attributes> _locationCategory;
        public AttributeEngine<Attributes> _delayCode;
    }

}
