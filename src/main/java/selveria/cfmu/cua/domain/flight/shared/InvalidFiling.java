/*
 * Models an invalid filing record with four attributes (a filing time, a message type, a message
 * status and flight keys). Equality, validation, deep copy and delta work for those attributes is
 * handed to per-attribute engines held by the nested Engine singleton. Each convenience overload
 * builds an IEM-typed context and forwards to the context-taking version, which walks the four
 * attributes in a fixed order through Engine.instance. Validation and delta calls record what they
 * visited in their context, so repeated or cyclic references reuse an earlier result. Engine's
 * attribute fields are assigned in initialise, and every attribute operation here dereferences
 * them, so they must be set before any of those methods runs.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.FlightKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class InvalidFiling
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Identifier that typeId returns; delta compares it against the other object's typeId, and
     * deltaAttributes uses it to look up a per-class delta policy.
     */
    public static final String TYPE_ID = "_flight_shared_InvalidFiling";

    /**
     * All four attributes start null and the setters accept null; presence and content are checked
     * only when validate runs through the attribute engines.
     */
    private DateAndHms _filingTime = null;
    private FlightPlanMessageType _invalidMessageType = null;
    private FlightPlanMessageStatus _invalidMessageStatus = null;
    private FlightKeys _keys = null;


    /*------------------------------------------------------------------------*/

    public InvalidFiling()
    {
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct instances with equal content
     * still count as different identities.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return this.typeId();
    }

    /*------------------------------------------------------------------------*/

    public void setFilingTime(DateAndHms _filingTime)
    {
        this._filingTime = _filingTime;
    }

    public DateAndHms getFilingTime()
    {
        return this._filingTime;
    }

    public void setInvalidMessageType(FlightPlanMessageType
        _invalidMessageType)
    {
        this._invalidMessageType = _invalidMessageType;
    }

    public FlightPlanMessageType getInvalidMessageType()
    {
        return this._invalidMessageType;
    }

    public void setInvalidMessageStatus(FlightPlanMessageStatus
        _invalidMessageStatus)
    {
        this._invalidMessageStatus = _invalidMessageStatus;
    }

    public FlightPlanMessageStatus getInvalidMessageStatus()
    {
        return this._invalidMessageStatus;
    }

    public void setKeys(FlightKeys _keys)
    {
        this._keys = _keys;
    }

    public FlightKeys getKeys()
    {
        return this._keys;
    }

    /*------------------------------------------------------------------------*/

    public int hashCode()
    {
        // Every instance hashes to the same value, which keeps hashCode consistent with the
        // content-based equals below no matter how the attributes change after insertion into a
        // hash container.
        int code = 0;
        return code;
    }

    /*------------------------------------------------------------------------*/

    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise
        // comparison uses an IEM equality context.
        if (o instanceof ComplexModelObject)
        {
            return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /*------------------------------------------------------------------------*/
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
                                                                                    {
        // LAST VERSION UPDATE !
        24,0,0 });

    /*------------------------------------------------------------------------*/

    public final ClassTypeValidationError validate(String role)
    {
        // Validates against the class's built-in current version constant.
        return this.validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a fresh context with the default validation context and the given role, so
        // nothing visited in an earlier call carries over.
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /*------------------------------------------------------------------------*/
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Keeps the caller's context, and its visited state, but supplies the current version.
        return this.validate(context, CURRENT_VERSION);
    }
    /*------------------------------------------------------------------------*/

    public final ClassTypeDelta delta(ModelObject o)
    {
        // Uses a fresh IEM delta context, so visited pairs from other delta runs are not reused.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /*------------------------------------------------------------------------*/

    public InvalidFiling copy()
    {
        // Starts a fresh IEM copy context for each call.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /*------------------------------------------------------------------------*/

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits to true; a non-null object of another class stays false because
        // the attribute comparison only runs for InvalidFiling instances.
        boolean equals = this == o;
        if (!equals && o instanceof InvalidFiling)
        {
            InvalidFiling that = (InvalidFiling) o;
            // The && chain stops at the first unequal attribute, in the order filing time, message
            // type, message status, keys; each comparison goes through that attribute's engine
            // with the same context.
            equals = Engine.instance._filingTime.deepEquals(this._filingTime, that._filingTime, context)
                && Engine.instance._invalidMessageType.deepEquals(this._invalidMessageType, that._invalidMessageType, context)
                && Engine.instance._invalidMessageStatus.deepEquals(this._invalidMessageStatus, that._invalidMessageStatus, context)
                && Engine.instance._keys.deepEquals(this._keys, that._keys, context);
        }
        return equals;
    }

    /*------------------------------------------------------------------------*/

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A cached result is returned when this object was already validated in this context, so
        // an object reached twice through references is checked only once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so a reference cycle that
            // leads back here takes the cached branch instead of recursing without end; the
            // details are stored only after validation finishes.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /*------------------------------------------------------------------------*/

    /**
     * Validate Class
     *
     * @param ValidateContext context - Validation Context
     * @param NMVersion version - Version
     *
     * @return ClassTypeValidationError - Class Validation Error
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy in this class returns true for every version, so this branch never creates
        // an error here; the attribute errors below are gathered either way.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The version is formatted with 3 as the argument before being recorded on the error.
            error.setUnsupportedVersion(version.format(3));
        }

        // List attribute validation
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        // Both element-level and named validation error inputs are passed as null, so only the
        // version error and the attribute errors feed the combined result.
        String[] emElementErrorsStr   = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add combines the type id, the optional class error and the attribute
        // errors into the value this method returns.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /*------------------------------------------------------------------------*/
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and AttributeEngine.add accumulates each attribute's result into
        // it, so the return value depends on add's handling of null lists and null results.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                 Engine.instance._filingTime.validate(this._filingTime, context, version));
        errors = AttributeEngine.add(errors,
                 Engine.instance._invalidMessageType.validate(this._invalidMessageType, context, version));
        errors = AttributeEngine.add(errors,
                 Engine.instance._invalidMessageStatus.validate(this._invalidMessageStatus, context, version));
        errors = AttributeEngine.add(errors,
                 Engine.instance._keys.validate(this._keys, context, version));

        return errors;
    }

    /*------------------------------------------------------------------------*/

    public InvalidFiling deepCopy(CopyContext context)
    {
        // A new empty instance is created and then filled by deepCopyAttributes; the same context
        // is passed on so nested copies share it.
        InvalidFiling copy = new InvalidFiling();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /*------------------------------------------------------------------------*/

    protected void deepCopyAttributes(InvalidFiling copy, CopyContext context)
    {
        // Each attribute is copied by its own engine and cast back to the field's type, so an
        // engine must return the same type it was given.
        copy._filingTime = (DateAndHms) Engine.instance._filingTime.deepCopy(
                 this._filingTime, context);
        copy._invalidMessageType = (FlightPlanMessageType) Engine.instance._invalidMessageType.deepCopy(
                 this._invalidMessageType, context);
        copy._invalidMessageStatus = (FlightPlanMessageStatus) Engine.instance._invalidMessageStatus.deepCopy(
                 this._invalidMessageStatus, context);
        copy._keys = (FlightKeys) Engine.instance._keys.deepCopy(
                 this._keys, context);
    }

    /*------------------------------------------------------------------------*/

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the pair of this and the other object, so the same left object
        // compared with a different right object is computed separately.
        final IdentityPair<ModelObject> identityPair
            = new IdentityPair<ModelObject> (this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before the comparison so a cycle back to this same pair
            // reads the stored details rather than recursing.
            context.setVisited(identityPair);
            if (o == null)
            {
                // Comparing against null yields a delta holding only a null flag, left false for
                // this present object and right true for the missing one.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Objects of different types are not compared attribute by attribute; the delta
                // records only the two type ids, for example TYPE_ID on the left and the other
                // object's id on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is guarded by the type-id check above, so the other object is expected
                // to be an InvalidFiling when its type id matches.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes(
                    (InvalidFiling) o, context);
                // A null attribute list leaves delta null, so equal attributes produce no
                // ClassTypeDelta at all.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new
                        AttributeDelta[attributeDeltaList.size()];
                    // toArray fills the presized array in the list's order, which follows the
                    // attribute order used in deltaAttributes.
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so an equal pair stays marked visited without any
            // recorded details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /*------------------------------------------------------------------------*/

    protected List<AttributeDelta> deltaAttributes(InvalidFiling that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // A policy registered for this class's type id narrows the comparison; without one, all
        // four attributes are compared with their engines' default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._filingTime.delta( this._filingTime, that._filingTime,  context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._invalidMessageType.delta( this._invalidMessageType, that._invalidMessageType,  context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._invalidMessageStatus.delta( this._invalidMessageStatus, that._invalidMessageStatus,  context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._keys.delta( this._keys, that._keys,  context));

        } else {

            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy gives for it; for example a policy naming only keys yields at most one
            // attribute delta, for keys.
            if (classPolicy.containsAttribute(Attributes.filingTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filingTime);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._filingTime.delta( this._filingTime, that._filingTime, algorithm,  context));
            }

            if (classPolicy.containsAttribute(Attributes.invalidMessageType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.invalidMessageType);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._invalidMessageType.delta( this._invalidMessageType, that._invalidMessageType, algorithm,  context));
            }

            if (classPolicy.containsAttribute(Attributes.invalidMessageStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.invalidMessageStatus);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._invalidMessageStatus.delta( this._invalidMessageStatus, that._invalidMessageStatus, algorithm,  context));
            }

            if (classPolicy.containsAttribute(Attributes.keys)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.keys);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._keys.delta( this._keys, that._keys, algorithm,  context));
            }

        }

        return deltas;
    }

    /*------------------------------------------------------------------------*/
    public enum Attributes implements Versioned {
        filingTime,
        invalidMessageType,
        invalidMessageStatus,
        keys;

        /**
         * Every attribute reports support for every version, so no attribute is skipped on version
         * grounds.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, which is why validateClass never records an unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }



    /*------------------------------------------------------------------------*/
    /*------------------------------------------------------------------------*/
    /*------------------------------------------------------------------------*/

    public static class Engine
        extends ClassEngine
    {
        /**
         * Shared singleton created eagerly; the instance methods of InvalidFiling read its
         * attribute engines through this field.
         */
        public static final Engine instance =
                new Engine(InvalidFiling.class, false, false);
        /**
         * These engines stay null until initialise assigns them, so deepEquals, validate, deepCopy
         * and delta depend on initialise having run first.
         */
        public AttributeEngine<Attributes> _filingTime;
        public AttributeEngine<Attributes> _invalidMessageType;
        public AttributeEngine<Attributes> _invalidMessageStatus;
        public AttributeEngine<Attributes> _keys;

        /*--------------------------------------------------------------------*/

        protected Engine(Class type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass initialisation runs first, before the attribute engines are built.
            super.initialise();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // A single set is created once and passed to all four attribute engines, so they share
            // it.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // FilingTime
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            // Each attribute gets its own new, empty maps for contextual engines and optionality,
            // so attributes do not share those maps.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The filing time uses a class-type engine wrapping the DateAndHms engine singleton.
            _filingTime = new AttributeEngine(
                InvalidFiling.Attributes.filingTime, false,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
            // InvalidMessageType
            defaultEngine = new EnumTypeEngine(FlightPlanMessageType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _invalidMessageType = new AttributeEngine(
                InvalidFiling.Attributes.invalidMessageType, false,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
            // InvalidMessageStatus
            defaultEngine = new EnumTypeEngine(FlightPlanMessageStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _invalidMessageStatus = new AttributeEngine(
                InvalidFiling.Attributes.invalidMessageStatus, false,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
            // Keys
            defaultEngine = new ClassTypeEngine(FlightKeys.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The keys engine is the only one built with true as its second argument; the other
            // three pass false.
            _keys = new AttributeEngine(
                InvalidFiling.Attributes.keys, true,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
        }

        /**
         * Factory method that returns a new empty InvalidFiling with all attributes null.
         */
        public InvalidFiling create()
        {
            return new InvalidFiling();
        }
    }
}
