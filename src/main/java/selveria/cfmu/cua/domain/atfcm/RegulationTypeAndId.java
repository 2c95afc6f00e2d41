/*
 * Model object holding one string attribute, regulationId, and every comparison, copy, validation
 * and delta of it goes to the attribute engine held by the nested Engine singleton. deepEquals,
 * deepCopy, validate and delta keep the same visited-context pattern as the engine's other model
 * classes, but each forwards regulationId to Engine.instance._regulationId. That engine is
 * assigned only in Engine.initialise, so initialise must have run before any of these methods. A
 * delta policy found in the DeltaContext under TYPE_ID can leave regulationId out of a delta or
 * supply the algorithm that compares it. The convenience overloads build default IEM contexts and
 * validate against version 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Column, adds regulation type and id
 * 
 */

public class RegulationTypeAndId implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Compared against the other object's typeId in delta and used as the delta policy key, so
     * changing it changes both.
     */
    public static final String TYPE_ID = "_atfcm_RegulationTypeAndId";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity.
     */
    public java.lang.Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, and the result is always TYPE_ID.
     */
    public String typeId(java.lang.Class<?> invokerClass) {
        return typeId();
    }

    /*
     * GENERATED ATTRIBUTES
     */

    private String  _regulationId;

    /**
     * Stores the reference as given and accepts null; whether a null is acceptable is decided
     * later by the attribute engine during validation.
     */
    public void setRegulationId(String _regulationId) {
        this._regulationId = _regulationId;
    }

    /**
     * Returns the stored reference, which is null on an instance made by the constructor or by
     * create until it is set.
     */
    public String getRegulationId() {
        return _regulationId;
    }

    /*
     * std methods
     */
    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals whatever regulationId holds; every instance
        // hashes to 0.
        int equals = 0;

        return equals;
    }

    public enum Attributes implements Versioned {

        /**
         * The constant name is the key a ClassDeltaPolicy uses to select this attribute; it is
         * accepted in every NMVersion.
         */
        regulationId;

        /**
         * Returns true for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * method to compare objects
     * 
     * @param obj
     *            a ModelObject
     * @return true if equals. Otherwise, false.
     */
    @Override
    public final boolean equals(Object obj) {
        // Arguments that are not a ComplexModelObject, including null, are never equal; each call
        // uses a fresh IEM EqualsContext.
        if (obj instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * The current CUA version used at compile time.
     */
    private final static NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] {
                    24, 0, 0 });

    /**
     * method that validates the object against the validation rules for the
     * CURRENT_VERSION.
     * 
     * @param role
     *            role playedby the object
     * @return the validation error on the object. Null if the object is valid
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Validates against CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * method that validates the object against the validation rules
     * 
     * 
     * @param version
     *            the version against which the validation must be done
     * @param role
     *            role playedby the object
     * @return the validation error on the object. Null if the object is valid
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new IEM context with ValidationContext.DEFAULT and the given role, so no
        // visited state is shared between calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * validates the object against the validation rules for the
     * CURRENT_VERSION.
     * 
     * @param context
     *            the validation context
     * @return the validation error on the object. Null if the object is valid
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Keeps the caller's context, so objects it has already visited return their cached
        // result, and checks against 24.0.0.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * deltaAttributes reads any delta policy from the context, so a caller who needs a policy must
     * pass a DeltaContext holding one to the two-argument overload.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject mo) {
        return delta(mo, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * method thats performs a deep copy of the object.
     * 
     * @return the copied object
     */
    @Override
    public RegulationTypeAndId copy() {
        // Goes through deepCopy with a new IEM CopyContext, so the attribute engine copies
        // regulationId.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /*
     * ENGINES METHODS
     */

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // Identity requires no further checking
        boolean equals = this == obj;
        // otherwise...
        if (!equals && obj instanceof RegulationTypeAndId) {
            // The cast follows the instanceof check on the line above.
            final RegulationTypeAndId other = (RegulationTypeAndId) obj;

            // The attribute engine decides whether the two regulationId values match, including
            // how null values compare, using the caller's context.
            equals = 
                Engine.instance._regulationId.deepEquals(this._regulationId, other._regulationId, context);
        }

        // True for the same object, or another RegulationTypeAndId whose regulationId the attribute
        // engine finds equal; false for null or other classes.
        return equals;
    }

    /**
     * Every validate overload ends here, and the context caches one result per object.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit in the same context returns the stored result, which may be null for a
        // valid object.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validating so a path leading back here takes the cached branch instead
            // of recursing.
            context.setVisited(this);
            // The version check and attribute validation run only on an object's first visit.
            error = validateClass(context, version);
            // Stores the result even when it is null, so a repeat visit returns it instead of
            // validating again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Called by validate on an object's first visit in a context.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true, so this branch never sets an error here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Holds whatever validateAttributes builds from the regulationId check.
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        // This class has no element-level or grouped errors of its own; only the version and
        // attribute results are combined.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Merges the type id, the version error and the attribute errors into the single result
        // that validate returns and caches.
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version) {
        // Starts as null, and AttributeEngine.add merges the regulationId result into it.
        List<AttributeValidationError> list = null;

         // attribute regulationId
         list = AttributeEngine.add(list,
                 Engine.instance._regulationId.validate(this._regulationId, context, version));

        return list;
    }

    /**
     * Each call creates a separate instance whose regulationId comes from the attribute engine's
     * deepCopy.
     */
    @Override
    public RegulationTypeAndId deepCopy(CopyContext context) {
        RegulationTypeAndId obj = new RegulationTypeAndId();

        // Hands on the same context so the attribute engine copies regulationId under it.
        deepCopyAttributes(obj, context);

        return obj;
    }

    /**
     * Writes straight into the copy's field instead of going through setRegulationId.
     */
    protected void deepCopyAttributes(RegulationTypeAndId modelObject,
            CopyContext context) {
        // The cast relies on the attribute engine returning a String.
        modelObject._regulationId = 
            (String) Engine.instance._regulationId.deepCopy(this._regulationId, context);
    }

    /**
     * Returns null when this and o have the same type id and no attribute delta arises, either
     * because regulationId did not differ or because a policy leaves it out.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this object and the target is the cache key, so one object diffed against
        // two targets gets two entries.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject> (this,o);
        // A pair of the same two objects seen before in this context returns its cached delta.
        if (context.wasVisited(ip)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(ip);
        } else {
            // not visited so get on right now!
            context.setVisited(ip);

            // is it null
            if (o == null) {
                // Comparing with null gives a null delta, left FALSE and right TRUE, without
                // comparing regulationId.
                delta = new ClassTypeDelta();
                BooleanTypeDelta bc = new BooleanTypeDelta();
                bc.setLeft(Boolean.FALSE);
                bc.setRight(Boolean.TRUE);
                delta.setNullDelta(bc);
            } else if (!typeId().equals(o.typeId())) {
                // A different type id gives only a type id delta, left this TYPE_ID and right the
                // other one; regulationId is not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta ps = new StringTypeDelta();
                ps.setLeft(this.typeId());
                ps.setRight(o.typeId());
                delta.setTypeIdDelta(ps);
            } else {
                // do class the delta
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((RegulationTypeAndId) o, context);
    
                // A null list means regulationId did not differ, so delta stays null and nothing is
                // cached.
                if (attributeDeltaList != null) {
                    // Carries this TYPE_ID and the attribute deltas, copied into an array sized to
                    // the list.
                    delta = new ClassTypeDelta();

                    // set the type id
                    delta.setTypeId(typeId());

                    AttributeDelta[] arr =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(arr);

                    delta.setAttributeDeltas(arr);
                }
            }
            // cache
            if (delta != null) {
                // Only non-null deltas are cached, so a pair with no difference stores no details.
                context.setVisitedDetails(ip, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RegulationTypeAndId modelObject,
            DeltaContext context) {
        // Stays null unless AttributeEngine.add records a regulationId delta.
        List<AttributeDelta> list = null;

        // The policy is looked up by this class's TYPE_ID, so a policy registered under another id
        // has no effect here.
        ClassDeltaPolicy policy = 
            context.getPolicy(TYPE_ID);

        // Without a policy, regulationId is compared with its default algorithm; with one, only if
        // the policy contains it, using the algorithm it supplies.
        if (policy == null) {
             list = AttributeEngine.add(list,
                     Engine.instance._regulationId.delta(this._regulationId,
                                    modelObject._regulationId,
                                    context));
        } else {
            // A policy that omits regulationId leaves the list null, so delta reports no
            // difference for this class even when the two ids differ.
            if (policy.containsAttribute(Attributes.regulationId)) {
                // The policy supplies the algorithm for this attribute, and it is passed to the
                // four-argument delta of the attribute engine.
                TypeDeltaAlgorithm algo = 
                    policy.getTypeDeltaAlgorithm(Attributes.regulationId);
                 list = AttributeEngine.add(list,
                         Engine.instance._regulationId.delta(this._regulationId,
                                modelObject._regulationId,
                                algo,
                                context));
            }            
        }
        return list;
    }

    /**
     * Instance isSupportedBy method.
     * 
     * @param version
     *            the version
     * 
     * @return true if the instance is valid for the specified version
     */
    public boolean isSupportedBy(NMVersion version) {
        // True for every version, so validateClass never sets an unsupported-version error.
        return true;
    }

    /*
     * ENGINE RELATED CLASSES
     */

    /**
     * The class engine class.
     * 
     */
    public static class Engine extends ClassEngine {

        /** The unique instance */
        public static final Engine instance =
            new Engine(RegulationTypeAndId.class, false, false);

        /*
         * ENGINES
         */
        public AttributeEngine<Attributes> _regulationId;

        // Protected constructor.
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The static instance passes this class with abstract and final both false.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // _regulationId is assigned only here and every compare, copy, validate and delta
            // dereferences it, so this must have run first.
            super.initialise();

             // Left empty, so the regulationId attribute engine is built with no affecting
             // contexts.
             HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                 new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

             // engine regulationId

             //default engine
             TypeEngine defaultEngine = new TypedefTypeEngine(
                  RegulationIdEngine.instance);

             // contextualised engines
             Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

             // contextualised optionalities 
             Map<selveria.cfmu.common.em.engine.ValidationContext, 
                AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, 
                    AttributePresence>();

            // Both maps are empty, so no validation context overrides the default engine or
            // presence.
            _regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false,
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality,
                    affectingContexts);

        }

        // Creates an instance.
        public RegulationTypeAndId create() {
            // Returns a new instance with regulationId null.
            return new RegulationTypeAndId();
        }
    }
}
