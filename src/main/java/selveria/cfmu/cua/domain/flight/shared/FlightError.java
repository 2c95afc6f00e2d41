/*
 * Holds one error record made of a message, two optional flags, a field reference, a semantic, a
 * position, two statuses and a restriction, and gives it value equality, validation, deep copying
 * and attribute-level difference computation. Each of these operations walks the nine attributes
 * in the same order and hands each value to the matching AttributeEngine held by the static
 * Engine.instance. The per-attribute behaviour is therefore configured in Engine.initialise rather
 * than in the methods themselves. The two boolean attributes pair a primitive with a companion
 * "Null" flag, so an unset value can be told apart from false. Validation and delta record a visit
 * in their context before descending, so an object or pair reached again during the same walk is
 * read back from the context instead of being processed a second time.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

//NOT THREAD SAFE

public class FlightError implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared against the other object's type id in delta, and used as the
     * key under which deltaAttributes looks up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_shared_FlightError"; //$NON-NLS-1$

    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return FlightError.TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // Returns the instance itself rather than any key built from its attribute values.
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    ////////////////////////////////////////////////////////
    // ATTRIBUTES
    ////////////////////////////////////////////////////////
    

    private String                          _message;
    /**
     * Meaningful only while _autoRejectedNull is false; the primitive alone cannot express "not
     * set".
     */
    private boolean                         _autoRejected;
    /**
     * Starts true, so a new instance reports autoRejected as undefined until setAutoRejected is
     * called.
     */
    private boolean                         _autoRejectedNull = true;
    private boolean                         _ignorable;
    /**
     * Starts true, so ignorable is undefined on a new instance until setIgnorable is called.
     */
    private boolean                         _ignorableNull = true;
    private String                          _adexpField;
    private ErrorSemantic                   _semantic;
    private ErrorPosition                   _errorPosition;
    private FlightErrorStatus               _status;
    private FlightErrorManagementStatus     _emStatus;
    private String                          _emRestriction;

    /**
     * @param message the message to set
     */
    public void setMessage(String _message) {
        this._message = _message;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return _message;
    }

    /**
     * @param autoRejected the autoRejected to set
     */
    public void setAutoRejected(boolean _autoRejected) {
        this._autoRejected = _autoRejected;
        // Clearing the flag here is what makes getAutoRejected stop throwing; a call with either
        // true or false defines the value.
        this._autoRejectedNull = false;
    }

    /**
     * @return the autoRejected
     */
    public boolean getAutoRejected() {
        if(_autoRejectedNull) {
            // An undefined value is an error rather than a default false, so callers that may meet
            // unset data should check isAutoRejectedNull first.
            throw new UndefinedPrimitiveFieldException("autoRejected");
        }
        return _autoRejected;
    }

    public void setAutoRejectedNull() {
        // Only the flag is raised; the old _autoRejected value stays in the field and is still
        // carried over by deepCopyAttributes, though getAutoRejected and deltaAttributes do not
        // read it while the flag is set.
        _autoRejectedNull = true;
    }

    public boolean isAutoRejectedNull() {
        return _autoRejectedNull;
    }

    /**
     * @param ignorable the ignorable to set
     */
    public void setIgnorable(boolean _ignorable) {
        this._ignorable = _ignorable;
        // Same pattern as setAutoRejected: the flag is cleared for either boolean value.
        this._ignorableNull = false;
    }

    /**
     * @return the ignorable
     */
    public boolean getIgnorable() {
        if(_ignorableNull) {
            // Throws for an undefined value instead of returning false; check isIgnorableNull
            // first.
            throw new UndefinedPrimitiveFieldException("ignorable");
        }
        return _ignorable;
    }

    public void setIgnorableNull() {
        // Raises the flag but keeps the stored primitive, which copies still carry.
        _ignorableNull = true;
    }

    public boolean isIgnorableNull() {
        return _ignorableNull;
    }

    /**
     * @param adexpField the adexpField to set
     */
    public void setAdexpField(String _adexpField) {
        this._adexpField = _adexpField;
    }

    /**
     * @return the adexpField
     */
    public String getAdexpField() {
        return _adexpField;
    }

    /**
     * @param semantic the semantic to set
     */
    public void setSemantic(ErrorSemantic _semantic) {
        this._semantic = _semantic;
    }

    /**
     * @return the semantic
     */
    public ErrorSemantic getSemantic() {
        return _semantic;
    }

    /**
     * @param errorPosition the errorPosition to set
     */
    public void setErrorPosition(ErrorPosition _errorPosition) {
        this._errorPosition = _errorPosition;
    }

    /**
     * @return the errorPosition
     */
    public ErrorPosition getErrorPosition() {
        return _errorPosition;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(FlightErrorStatus _status) {
        this._status = _status;
    }

    /**
     * @return the status
     */
    public FlightErrorStatus getStatus() {
        return _status;
    }

    /**
     * @param emStatus the emStatus to set
     */
    public void setEmStatus(FlightErrorManagementStatus _emStatus) {
        this._emStatus = _emStatus;
    }

    /**
     * @return the emStatus
     */
    public FlightErrorManagementStatus getEmStatus() {
        return _emStatus;
    }

    /**
     * @param emRestriction the emRestriction to set
     */
    public void setEmRestriction(String _emRestriction) {
        this._emRestriction = _emRestriction;
    }

    /**
     * @return the emRestriction
     */
    public String getEmRestriction() {
        return _emRestriction;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with the content-based
        // equals: objects that compare equal always share the same hash.
        int code = 0;
        
        return code;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    @SuppressWarnings("synthetic-access")
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals compares attributes only when
        // the argument is a FlightError; each call starts a fresh IEM EqualsContext. Because the
        // method is final, subclasses cannot change this entry point.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0 is used by the validate overloads that take no version; isSupportedBy accepts
     * it like any other version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0});

    /**
     * @see ModelClass#validate(String) description
     */
    public final ClassTypeValidationError validate(String role) {
        // Chains to validate(role, CURRENT_VERSION), which builds the context and ends in
        // validate(ValidateContext, NMVersion).
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see ModelClass#validate(String) description
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT before
        // delegating.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc} 
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // Keeps the caller's context object, so its visited records are shared with whatever else
        // uses that context, and supplies CURRENT_VERSION as the version.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc} 
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a new IEM DeltaContext; callers that need a class policy or shared visited state
        // must call delta(ModelObject, DeltaContext) with their own context.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see ComplexModelObject#copy()
     */
    public FlightError copy() {
        // Deep copy with a fresh IEM CopyContext; reference-typed attributes are passed through
        // their attribute engines' deepCopy.
        return (FlightError)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc} 
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference equality is tested first, so an object always equals itself without touching
        // the engines; a null or non-FlightError argument leaves the result false.
        boolean equals = (this==o);
        if(!equals && (o instanceof FlightError)) {
            FlightError that = (FlightError)o;
            // The && chain stops at the first attribute that differs. The two booleans pass both
            // the value and its Null flag, so the engine sees whether each side is set and not
            // only the primitive.
            equals = 
                Engine.instance._message.deepEquals(this._message, that._message, context) &&
                Engine.instance._autoRejected.deepEquals(this._autoRejected, this._autoRejectedNull, that._autoRejected, that._autoRejectedNull, context) &&
                Engine.instance._ignorable.deepEquals(this._ignorable, this._ignorableNull, that._ignorable, that._ignorableNull, context) &&
                Engine.instance._adexpField.deepEquals(this._adexpField, that._adexpField, context) &&
                Engine.instance._semantic.deepEquals(this._semantic, that._semantic, context) &&
                Engine.instance._errorPosition.deepEquals(this._errorPosition, that._errorPosition, context) &&
                Engine.instance._status.deepEquals(this._status, that._status, context) &&
                Engine.instance._emStatus.deepEquals(this._emStatus, that._emStatus, context) &&
                Engine.instance._emRestriction.deepEquals(this._emRestriction, that._emRestriction, context);
        }
        return equals;
    }

    

    /**
     * {@inheritDoc} 
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // A result already recorded for this object in the context is returned as is.
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs means that if the walk reaches
            // it again while it is still being validated, the first branch is taken instead of
            // validating it a second time.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit in the same context
            // reads it back.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a class-level error and the attribute errors into one result through
     * ClassTypeEngine.add. The class-level error is created only when isSupportedBy rejects the
     * version, which the isSupportedBy in this class never does; the element-error and
     * validation-error arguments are always null here.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute validation runs whatever the version check found, so one call can report both
        // kinds of problem.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * errors starts as null and AttributeEngine.add collects each attribute's result in
     * declaration order; the boolean attributes also pass their Null flag so the engine sees
     * whether the value is set.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._message.validate(_message, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._autoRejected.validate(_autoRejected, _autoRejectedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ignorable.validate(_ignorable, _ignorableNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adexpField.validate(_adexpField, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._semantic.validate(_semantic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._errorPosition.validate(_errorPosition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._emStatus.validate(_emStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._emRestriction.validate(_emRestriction, context, version));
        return errors;
    }

    /**
     * {@inheritDoc} 
     */
    public FlightError deepCopy(CopyContext context) {
        // The new instance starts with both boolean flags undefined; deepCopyAttributes then
        // overwrites every field, so the copy matches the source in its flags too.
        FlightError copy = new FlightError();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Separate from deepCopy and protected, which lets a subclass create its own instance and
     * reuse this field copying.
     */
    protected void deepCopyAttributes(FlightError copy, CopyContext context) {
        // Each reference-typed value goes through its attribute engine's deepCopy with the same
        // context.
        copy._message = (String)Engine.instance._message.deepCopy(_message, context);
        // Primitives and their flags are copied as they are, including a value whose flag marks it
        // undefined.
        copy._autoRejected = _autoRejected;
        copy._autoRejectedNull = _autoRejectedNull;
        copy._ignorable = _ignorable;
        copy._ignorableNull = _ignorableNull;
        copy._adexpField = (String)Engine.instance._adexpField.deepCopy(_adexpField, context);
        copy._semantic = (ErrorSemantic)Engine.instance._semantic.deepCopy(_semantic, context);
        copy._errorPosition = (ErrorPosition)Engine.instance._errorPosition.deepCopy(_errorPosition, context);
        copy._status = (FlightErrorStatus)Engine.instance._status.deepCopy(_status, context);
        copy._emStatus = (FlightErrorManagementStatus)Engine.instance._emStatus.deepCopy(_emStatus, context);
        copy._emRestriction = (String)Engine.instance._emRestriction.deepCopy(_emRestriction, context);
    }

    /**
     * Returns the differences to the given object, or null if there are none.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Three cases: comparing with null gives a delta whose null delta is left false, right
        // true; a different type id gives a type-id delta holding both ids; the same type gives
        // attribute deltas, or null when no attribute differs.
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, o) pair, so the same object compared against two
        // different partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before the comparison, so a re-entrant comparison of the same pair during
            // this call takes the first branch.
            context.setVisited(identityPair);
            if (o==null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids being equal; any object reporting this TYPE_ID
                // is treated as a FlightError.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightError)o, context);
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }
            // Only a non-null delta is recorded as the pair's details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered for TYPE_ID every attribute is compared with its default
     * algorithm; with a policy only the attributes it lists are compared, each with the algorithm
     * the policy gives for it, and unlisted attributes never appear in the result even if they
     * differ.
     */
    protected List<AttributeDelta> deltaAttributes(FlightError that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(this._message, that._message, context));
            // An undefined boolean is passed as null and a defined one is boxed; for example, this
            // side unset and that side set to true becomes delta(null, Boolean.TRUE), so the
            // primitive behind a raised flag is never compared.
            deltas = AttributeEngine.add(deltas, Engine.instance._autoRejected.delta(this._autoRejectedNull ? null : this._autoRejected, that._autoRejectedNull ? null : that._autoRejected, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ignorable.delta(this._ignorableNull ? null : this._ignorable, that._ignorableNull ? null : that._ignorable, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adexpField.delta(this._adexpField, that._adexpField, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._semantic.delta(this._semantic, that._semantic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._errorPosition.delta(this._errorPosition, that._errorPosition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._emStatus.delta(this._emStatus, that._emStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._emRestriction.delta(this._emRestriction, that._emRestriction, context));
        } else {
            // The Attributes constants are the keys by which the policy is asked whether an
            // attribute is included and which algorithm applies to it.
            if(classPolicy.containsAttribute(Attributes.message)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
                deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(this._message, that._message, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.autoRejected)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoRejected);
                deltas = AttributeEngine.add(deltas, Engine.instance._autoRejected.delta(this._autoRejectedNull ? null : this._autoRejected, that._autoRejectedNull ? null : that._autoRejected, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.ignorable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ignorable);
                deltas = AttributeEngine.add(deltas, Engine.instance._ignorable.delta(this._ignorableNull ? null : this._ignorable, that._ignorableNull ? null : that._ignorable, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.adexpField)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adexpField);
                deltas = AttributeEngine.add(deltas, Engine.instance._adexpField.delta(this._adexpField, that._adexpField, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.semantic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.semantic);
                deltas = AttributeEngine.add(deltas, Engine.instance._semantic.delta(this._semantic, that._semantic, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.errorPosition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorPosition);
                deltas = AttributeEngine.add(deltas, Engine.instance._errorPosition.delta(this._errorPosition, that._errorPosition, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.status)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.emStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.emStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._emStatus.delta(this._emStatus, that._emStatus, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.emRestriction)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.emRestriction);
                deltas = AttributeEngine.add(deltas, Engine.instance._emRestriction.delta(this._emRestriction, that._emRestriction, algorithm, context));
            }
        }
        return deltas;
    }

    ////////////////////////////////////////////////////////
    // ENGINE
    ////////////////////////////////////////////////////////

    public enum Attributes implements Versioned {

        ///////////////////////////////////////////////////////////
        // ATTRIBUTES
        ///////////////////////////////////////////////////////////
    
        message,
        autoRejected,
        ignorable,
        adexpField,
        semantic,
        errorPosition,
        status,
        emStatus,
        emRestriction;
        
        /**
         * Every constant reports support for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supports every version, so validateClass never builds an unsupported-version error for this
     * class unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds the nine AttributeEngines that FlightError's equals, validate, copy and delta methods
     * reach through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created once when Engine is loaded, as a non-abstract, non-final class engine; its
         * attribute engine fields stay null until initialise assigns them.
         */
        public final static FlightError.Engine instance = new FlightError.Engine(FlightError.class, false, false);

        public AttributeEngine<FlightError.Attributes> _message;
        public AttributeEngine<FlightError.Attributes> _autoRejected;
        public AttributeEngine<FlightError.Attributes> _ignorable;
        public AttributeEngine<FlightError.Attributes> _adexpField;
        public AttributeEngine<FlightError.Attributes> _semantic;
        public AttributeEngine<FlightError.Attributes> _errorPosition;
        public AttributeEngine<FlightError.Attributes> _status;
        public AttributeEngine<FlightError.Attributes> _emStatus;
        public AttributeEngine<FlightError.Attributes> _emRestriction;

        /**
         * The raw (Class) cast hands the type to the superclass constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass's own initialisation runs before any attribute engine here is built.
            super.initialise();
            // shared by all attribute engines
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The message, adexpField and emRestriction attributes each get their own
                // StringTypeEngine built with this same argument set.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // Both maps are left empty, so no context-specific engine or presence setting is
                // registered for any attribute in this method.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Each AttributeEngine is tied to its Attributes constant and receives the one
                // affectingContexts set created above.
                _message = new AttributeEngine<FlightError.Attributes>(Attributes.message, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                // Both boolean attributes use a plain BooleanTypeEngine.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _autoRejected = new AttributeEngine<FlightError.Attributes>(Attributes.autoRejected, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _ignorable = new AttributeEngine<FlightError.Attributes>(Attributes.ignorable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _adexpField = new AttributeEngine<FlightError.Attributes>(Attributes.adexpField, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                // semantic and errorPosition hold model classes, so their default engines are
                // ClassTypeEngines built around the singleton engines of those classes.
                TypeEngine defaultEngine = new ClassTypeEngine(ErrorSemantic.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _semantic = new AttributeEngine<FlightError.Attributes>(Attributes.semantic, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                TypeEngine defaultEngine = new ClassTypeEngine(ErrorPosition.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _errorPosition = new AttributeEngine<FlightError.Attributes>(Attributes.errorPosition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                // status and emStatus are enum-valued and get EnumTypeEngines built around their
                // enums' engine instances.
                TypeEngine defaultEngine = new EnumTypeEngine(FlightErrorStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _status = new AttributeEngine<FlightError.Attributes>(Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                TypeEngine defaultEngine = new EnumTypeEngine(FlightErrorManagementStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _emStatus = new AttributeEngine<FlightError.Attributes>(Attributes.emStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _emRestriction = new AttributeEngine<FlightError.Attributes>(Attributes.emRestriction, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public FlightError create() {
            // A new instance with both boolean attributes undefined and every reference attribute
            // null.
            return new FlightError();
        }
    }
}
