/*
 * A record pairing an RfpdKey with an RplReprocessStatus, with equality, validation, deep copy and
 * delta logic that all delegate per attribute to the shared Engine.instance. Engine builds one
 * AttributeEngine for each attribute in initialise, so those fields must be set before any
 * instance method uses them. Validation and delta both record each object (or pair of objects) in
 * their context before working on it. This lets a repeated visit reuse the stored result instead
 * of walking the graph again. Instances default to the IEM exchange model whenever the caller
 * supplies no context.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RplLogSummary implements ModelClass
{
/*
 * constants shared by all instances
 */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared against the other object's type id during delta, and used as
     * the key for looking up this class's ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_rpl_RplLogSummary";

/*
 * member data
 */
    private RfpdKey _key;

    private RplReprocessStatus _status;

/*
 * accessor methods
 */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setKey(RfpdKey _key) {
        this._key = _key;
    }

    public RfpdKey getKey() {
        return _key;
    }

    public void setStatus(RplReprocessStatus _status) {
        this._status = _status;
    }

    public RplReprocessStatus getStatus() {
        return _status;
    }

/*
 * Attribute enumeration
 */
    public enum Attributes implements Versioned
    {
        /**
         * These constants are the keys that AttributeEngine and ClassDeltaPolicy use for this
         * class's two attributes; each one reports support for every version.
         */
        key,
        status;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
	        return true;
        }

    }

    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
        return true;
    }

/*
 * static engine
 */
    public static class Engine extends ClassEngine
    {
        /**
         * The single engine that every RplLogSummary method reads its attribute engines from; the
         * two flags are passed through as isAbstract and isFinal, both false.
         */
        public static final Engine instance = new Engine(RplLogSummary.class, false, false);

        public AttributeEngine<Attributes> _key;

        public AttributeEngine<Attributes> _status;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
	        super.initialise();

            // One set shared by both attribute engines below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Key values are handled as nested class objects through RfpdKey's own engine,
                // whereas status uses an enum engine. The empty maps mean neither attribute has
                // context-specific engines or optionality.
                TypeEngine defaultEngine = new ClassTypeEngine(RfpdKey.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _key = new AttributeEngine<RplLogSummary.Attributes>(Attributes.key, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new EnumTypeEngine(RplReprocessStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _status = new AttributeEngine<RplLogSummary.Attributes>(Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public RplLogSummary create()
        {
            return new RplLogSummary();
        }

    }

/*
 * hashCode() and equals() methods
 */
    @Override
    public int hashCode()
    {
	    // Every instance hashes to 0, which keeps hashCode consistent with the deep equals below,
	    // since equal objects then always share a code.
	    int code = 0;

	    return code;
    }

    @Override
    public final boolean equals(Object o)
    {
	    if (o instanceof ComplexModelObject) {
	        // Anything that is not a ComplexModelObject is unequal; otherwise comparison uses a
	        // fresh IEM equality context.
	        return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
	    }

	    return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
	    // The same reference is equal without inspecting attributes.
	    boolean equals = this == o;

	    if (!equals) {
	        if (o instanceof RplLogSummary) {
	            RplLogSummary that = (RplLogSummary)o;

		        // The && operator short-circuits, so status is compared only when the keys are
		        // deep-equal; a non-RplLogSummary argument leaves the result false.
		        equals = (Engine.instance._key.deepEquals(_key, that._key, context)) &&
		                 (Engine.instance._status.deepEquals(_status, that._status, context));
	        }
	    }

	    return equals;
    }

/*
 * validation method
 */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Validates against the fixed CURRENT_VERSION in the default validation context.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
	    return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
	    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
	    return validate(context, CURRENT_VERSION);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
	    ClassTypeValidationError error = null;

        // Marking the object as visited before validating it stops a graph that reaches this
        // object again from recursing. A later visit returns the stored error instead of
        // validating twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

	    return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
	    ClassTypeValidationError error = null;

	    // In this class isSupportedBy always returns true, so this branch adds an error only where
	    // a subclass overrides it.
	    if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
	        error.setUnsupportedVersion(version.format(3));
	    }

	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

	    String[] emElementErrorsStr = null;

	    Map<String, List<ValidationError>> validationErrorsStr = null;

	    // No element-level or named validation errors are produced here, so only the version error
	    // and the attribute errors are merged under this type id.
	    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
	    // Errors are gathered key first, then status, each through its attribute engine with the
	    // caller's context and version.
	    List<AttributeValidationError> errors = null;

	    {
	        errors = AttributeEngine.add(errors, Engine.instance._key.validate(_key, context, version));
        }

	    {
	        errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
        }

	    return errors;
    }

/*
 * copy and deepCopy methods
 */
    @Override
    public RplLogSummary copy()
    {
	    // A copy is always a deep copy under a new IEM copy context.
	    return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public RplLogSummary deepCopy(CopyContext context)
    {
	    RplLogSummary copy = new RplLogSummary();

	    // Each attribute is copied through its engine with the same context, so nested key objects
	    // are copied too rather than shared by reference.
	    deepCopyAttributes(copy, context);

	    return copy;
    }

    protected void deepCopyAttributes(RplLogSummary copy, CopyContext context)
    {
        copy._key = (RfpdKey)Engine.instance._key.deepCopy(_key, context);
        copy._status = (RplReprocessStatus)Engine.instance._status.deepCopy(_status, context);
    }

/*
 * deltaing methods
 */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
	    return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
	    ClassTypeDelta delta = null;

	    // Visits are tracked per pair of objects, so the same left object compared against
	    // different right objects is handled separately.
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

	        // Comparing against null yields a null-delta whose left side is false (this exists)
	        // and right side true (the other is null).
	        if (o == null) {
	            delta = new ClassTypeDelta();
	            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	            nullDelta.setLeft(false);
	            nullDelta.setRight(true);
	            delta.setNullDelta(nullDelta);
	        } else if (!this.typeId().equals(o.typeId())) {
	            delta = new ClassTypeDelta();
	            StringTypeDelta typeIdDelta = new StringTypeDelta();
	            typeIdDelta.setLeft(this.typeId());
	            typeIdDelta.setRight(o.typeId());
	            delta.setTypeIdDelta(typeIdDelta);
	        } else {
                // The cast is reached only after the type ids matched; a null attribute list
                // leaves delta null, meaning no difference is reported.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RplLogSummary)o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a pair with no differences is marked visited but
            // has no delta recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
	    }

	    return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RplLogSummary that, DeltaContext context)
    {
	    List<AttributeDelta> deltas = null;

	    // A policy registered under TYPE_ID narrows which attributes are compared and how.
	    ClassDeltaPolicy classPolicy = context.getPolicy(RplLogSummary.TYPE_ID);

	    // Without a policy, both attributes are compared with their engines' default algorithms.
	    if (classPolicy == null) {
            {
                deltas = AttributeEngine.add(deltas, Engine.instance._key.delta(_key, that._key, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
            }

	    } else {
            // With a policy, an attribute it does not contain is skipped entirely. For example, a
            // policy listing only status reports no key differences even when the keys differ.
            if (classPolicy.containsAttribute(Attributes.key)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.key);
                deltas = AttributeEngine.add(deltas, Engine.instance._key.delta(_key, that._key, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.status)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
        }

	    return deltas;
    }

}
