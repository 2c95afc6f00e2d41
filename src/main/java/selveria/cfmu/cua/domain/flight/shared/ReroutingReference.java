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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * IEM model class holding a rerouting name and a validity end time. Equality, copying, validation
 * and deltas all go through the attribute engines in Engine, so a new field needs an engine entry
 * and a line in each of those methods.
 */
public class ReroutingReference implements ModelClass {
    private static final long serialVersionUID = 1L;
    
    /**
     * Type ID for the IEM Class.
     */
    public static final String TYPE_ID = "_flight_shared_ReroutingReference";
    
    /** Returns the type ID of this Class. */
    public String typeId() { return TYPE_ID; }
    
    /** Returns a reference to the object whose identity is used on deltas. */
    public Object deltaId() { return this; }
    
    /** Returns the type ID of this Class, regardless of the invoking class. */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    
    /* Accessors and Mutators for: Name */
    public void setName(String _name) { this._name = _name; }
    public String getName() { return _name; }
    private String _name;

    /* Accessors and Mutators for: ValidUntil */
    public void setValidUntil(DateTime _validUntil) { this._validUntil = _validUntil; }
    public DateTime getValidUntil() { return _validUntil; }
    private DateTime _validUntil;

    /** All instances share the same hash code. */
    @Override
    public int hashCode() {
        // Every instance hashes to 0. This stays consistent with the deep, field-based equals
        // while the fields remain mutable, but it turns hashed collections of these objects into
        // linear searches.
        int code = 0;
        return code;
    }
    
    /** Compares with another ComplexModelObject for deep equality in an IEM context. */
    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal. Other
        // ComplexModelObjects go to deepEquals, which is false unless the other object is a
        // ReroutingReference.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }
    
    /**
     * Version 24.0.0 is used whenever a caller gives no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Makes a deep-copy of a ReroutingReference.
     * A deep-copy copies all of the properties of the ReroutingReference.
     * 
     * @return a copy of the ReroutingReference
     */
    public ReroutingReference copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /** Compares this object with another for deep equality. */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the check. Otherwise both fields must match through their
        // engines, which decide how nulls compare.
        boolean equals = this == o;
        if (!equals && o instanceof ReroutingReference) {
            ReroutingReference that = (ReroutingReference) o;
            equals = 
                Engine.instance._name.deepEquals(this._name, that._name, context) &&
                Engine.instance._validUntil.deepEquals(this._validUntil, that._validUntil, context);
        }
        return equals;
    }

    /** Validates an instance of a model type, using a ValidateContext */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A visited object returns its stored result, so shared or cyclic references are validated
        // once per context. The mark is set before the fields are checked so a cycle leading back
        // here does not recurse.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** Validates instances of complex model types */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy is true for every version here, so this error only appears if that method
        // changes.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // This class contributes no element errors and no keyed errors, so both are passed as
        // null.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /** Validates the Attributes of a ReroutingReference */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and holds only what AttributeEngine.add returns, so callers must
        // not assume it is non-null.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._validUntil.validate(_validUntil, context, version));
        return errors;
    }

    /**
     * Makes a deep-copy of a ReroutingReference.
     * A deep-copy copies all of the properties of the ReroutingReference.
     * 
     * @param context a CopyContext which ensures that cycles do not occur
     * @return a copy of the ReroutingReference
     */
    public ReroutingReference deepCopy(CopyContext context) {
        // The CopyContext is passed down to each attribute engine so nested objects such as the
        // DateTime share the same copy state.
        ReroutingReference copy = new ReroutingReference();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /** Copies the Attributes of this ReroutingReference to another */
    protected void deepCopyAttributes(ReroutingReference copy, CopyContext context) {
        copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
        copy._validUntil = (DateTime) Engine.instance._validUntil.deepCopy(this._validUntil, context);
    }

    /**
     * Finds the difference between this instance of ReroutingReference and another.
     * 
     * @param o the model object being compared to this instance of ReroutingReference
     * @param context the DeltaContext used to track visited objects and the delta policy
     * @return a delta describing the differences between this and o; null if this
     *      is equivalent to o
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Results are cached per (this, o) pair, so a graph that reaches the same pair twice is
        // compared only once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives a null delta of left false and right true: this side is
            // present and the other is missing.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReroutingReference)o, context);
                // Equivalent attributes produce no list, so the delta stays null and "no
                // difference" is returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so an equal pair keeps no details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /** Finds the delta between the Attributes of this ReroutingReference and another */
    protected List<AttributeDelta> deltaAttributes(ReroutingReference that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID. With no policy every attribute is compared using its
        // default algorithm. With a policy, only the attributes it lists are compared, each with
        // the policy's algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(ReroutingReference.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._validUntil.delta(this._validUntil, that._validUntil, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.validUntil)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validUntil);
                deltas = AttributeEngine.add(deltas, Engine.instance._validUntil.delta(this._validUntil, that._validUntil, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * Attribute keys used by delta policies. Every attribute is supported by every version.
     */
    public enum Attributes implements Versioned {
        name, validUntil;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /** Stores engines for validating, deep-copying, and finding deltas between instances of ReroutingReference */
    public static class Engine extends ClassEngine {
        /** The shared Engine instance for ReroutingReference */
        public static final Engine instance = new Engine(ReroutingReference.class, false, false);
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        protected void initialise() {
            super.initialise();
            // The affecting contexts set is shared by both attributes, while each attribute gets
            // its own empty contextual maps. The default engine therefore applies in every
            // context.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // String engine with no pattern and no description, so the name is not checked against
            // any format.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            this._name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // defaultEngine is reassigned only after the name engine has taken its value.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._validUntil = new AttributeEngine<Attributes>(Attributes.validUntil, true, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
        }  
        public ReroutingReference create() { return new ReroutingReference(); }
        /** Attribute engine for the Name of a ReroutingReference */
        public AttributeEngine<Attributes> _name;
        /** Attribute engine for the ValidUntil of a ReroutingReference */
        public AttributeEngine<Attributes> _validUntil;
    }
}
