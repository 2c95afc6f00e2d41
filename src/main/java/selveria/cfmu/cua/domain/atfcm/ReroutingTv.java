/*
 * Holds one traffic volume entry (its volume id, volume set id, reference location and period) and
 * provides equality, validation, deep copy and delta computation by handing each attribute to a
 * per-attribute engine held in the nested singleton Engine. Every one of these operations walks
 * the four attributes in the same order (tvId, tvSetId, refLocationId, period) through
 * Engine.instance. Adding an attribute therefore means adding a field, an Attributes constant, an
 * engine in initialise and a step in each walker. Validation and delta record visited objects or
 * pairs in their context, so an object met again during one walk reuses its stored result. The
 * short public entry points create a fresh IEM context and forward to the context-taking
 * overloads.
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class represents a traffic volume related to a measure.
 * 
 */

public class ReroutingTv implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId. It is compared against the other object's typeId in delta and
     * used to look up a ClassDeltaPolicy in deltaAttributes, so changing it changes which policy
     * applies.
     */
    public static final String TYPE_ID = "_atfcm_ReroutingTv";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, not any attribute value.
     */
    public java.lang.Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(java.lang.Class<?> invokerClass) {
        return typeId();
    }

    /*
     * GENERATED ATTRIBUTES
     */

    /** The identifier of the traffic volume. */
    private String  _tvId;
    /** The identifier of the traffic volume set of the traffic volume. */
    private String  _tvSetId;
    /** The reference location identifier. */
    private ReferenceLocationIdentifier  _refLocationId;
    /** The period. */
    private Period  _period;

    public void setTvId(String _tvId) {
        this._tvId = _tvId;
    }

    public String getTvId() {
        return _tvId;
    }

    public void setTvSetId(String _tvSetId) {
        this._tvSetId = _tvSetId;
    }

    public String getTvSetId() {
        return _tvSetId;
    }

    public void setRefLocationId(ReferenceLocationIdentifier _refLocationId) {
        this._refLocationId = _refLocationId;
    }

    public ReferenceLocationIdentifier getRefLocationId() {
        return _refLocationId;
    }

    public void setPeriod(Period _period) {
        this._period = _period;
    }

    public Period getPeriod() {
        return _period;
    }

    /*
     * std methods
     */
    @Override
    public int hashCode() {
        // Always zero whatever the attributes hold, so any two objects that equals reports equal
        // also share a hash code.
        int equals = 0;

        return equals;
    }

    /**
     * deltaAttributes passes these constants to a ClassDeltaPolicy to decide which attributes to
     * compare and with which algorithm.
     */
    public enum Attributes implements Versioned {

        tvId,

        tvSetId,

        refLocationId,

        period;

        /**
         * Every attribute reports support for any version, so no attribute is filtered out by
         * version here.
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
        // Anything that is not a ComplexModelObject, including null, is unequal. Otherwise
        // comparison goes through deepEquals with a fresh IEM equality context, and that returns
        // false for other classes unless the argument is this very object.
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
        // Fixes the version to CURRENT_VERSION, then lets the overload below build the default
        // context.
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
        // A new IEM context with the default validation context and the given role is made on each
        // call, so visited tracking starts empty.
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
        // Keeps the caller's context, and so its visited records, while fixing the version.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject mo) {
        // A new IEM delta context per call means no visited pairs carry over from earlier calls.
        return delta(mo, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * method thats performs a deep copy of the object.
     * 
     * @return the copied object
     */
    @Override
    public ReroutingTv copy() {
        // Copies through a fresh IEM copy context; deepCopy below builds the new instance.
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
        if (!equals && obj instanceof ReroutingTv) {
            final ReroutingTv other = (ReroutingTv) obj;

            // Compares attribute by attribute through each engine and stops at the first mismatch.
            // If tvId differs, for example, tvSetId, refLocationId and period are never examined.
            equals = 
                Engine.instance._tvId.deepEquals(this._tvId, other._tvId, context) && 
                Engine.instance._tvSetId.deepEquals(this._tvSetId, other._tvSetId, context) && 
                Engine.instance._refLocationId.deepEquals(this._refLocationId, other._refLocationId, context) && 
                Engine.instance._period.deepEquals(this._period, other._period, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit within the same context returns the recorded result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so if the attribute walk reaches this
            // object again it takes the cached branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version, so as written no class-level error is
        // created here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        // This class produces no element-level or keyed validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the class-level error and the attribute errors under this
        // type id. validate stores the result as this object's visited details.
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version) {
        // Starts null. Each AttributeEngine.add call receives the list so far plus one attribute's
        // result and returns the list to carry forward.
        List<AttributeValidationError> list = null;

         // attribute tvId
         list = AttributeEngine.add(list,
                 Engine.instance._tvId.validate(this._tvId, context, version));

         // attribute tvSetId
         list = AttributeEngine.add(list,
                 Engine.instance._tvSetId.validate(this._tvSetId, context, version));

         // attribute refLocationId
         list = AttributeEngine.add(list,
                 Engine.instance._refLocationId.validate(this._refLocationId, context, version));

         // attribute period
         list = AttributeEngine.add(list,
                 Engine.instance._period.validate(this._period, context, version));

        return list;
    }

    @Override
    public ReroutingTv deepCopy(CopyContext context) {
        // Built with the plain constructor, so every field is null until deepCopyAttributes fills
        // it.
        ReroutingTv obj = new ReroutingTv();

        deepCopyAttributes(obj, context);

        return obj;
    }

    protected void deepCopyAttributes(ReroutingTv modelObject,
            CopyContext context) {
        // Each value goes through its attribute engine's deepCopy with the shared context and is
        // cast back to the field type. The two ids use typedef engines; refLocationId and period
        // use class engines.
        modelObject._tvId = 
            (String) Engine.instance._tvId.deepCopy(this._tvId, context);
        modelObject._tvSetId = 
            (String) Engine.instance._tvSetId.deepCopy(this._tvSetId, context);
        modelObject._refLocationId = 
            (ReferenceLocationIdentifier) Engine.instance._refLocationId.deepCopy(this._refLocationId, context);
        modelObject._period = 
            (Period) Engine.instance._period.deepCopy(this._period, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key pairs this object with the other one, so meeting the same pair again in
        // this context reuses the earlier result.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject> (this,o);
        if (context.wasVisited(ip)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(ip);
        } else {
            // not visited so get on right now!
            context.setVisited(ip);

            // is it null
            if (o == null) {
                // A null counterpart yields a delta whose null flag goes from FALSE on this side
                // to TRUE on the other; no attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta bc = new BooleanTypeDelta();
                bc.setLeft(Boolean.FALSE);
                bc.setRight(Boolean.TRUE);
                delta.setNullDelta(bc);
            } else if (!typeId().equals(o.typeId())) {
                // Different type ids, such as _atfcm_ReroutingTv against another class's id, give
                // a delta holding only the two ids. The cast below is reached only when the ids
                // match.
                delta = new ClassTypeDelta();
                StringTypeDelta ps = new StringTypeDelta();
                ps.setLeft(this.typeId());
                ps.setRight(o.typeId());
                delta.setTypeIdDelta(ps);
            } else {
                // do class the delta
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((ReroutingTv) o, context);
    
                // When deltaAttributes returns null, no delta object is built and null is returned
                // for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    // set the type id
                    delta.setTypeId(typeId());

                    // Copied into an array of the same size because the delta stores attribute
                    // deltas as an array.
                    AttributeDelta[] arr =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(arr);

                    delta.setAttributeDeltas(arr);
                }
            }
            // cache
            if (delta != null) {
                // Only non-null results are stored; the pair is already marked visited either way.
                context.setVisitedDetails(ip, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ReroutingTv modelObject,
            DeltaContext context) {
        List<AttributeDelta> list = null;

        // A policy registered under TYPE_ID restricts which attributes are compared and with which
        // algorithm.
        ClassDeltaPolicy policy = 
            context.getPolicy(TYPE_ID);

        // Without a policy, all four attributes are compared with each engine's own delta.
        if (policy == null) {
             list = AttributeEngine.add(list,
                     Engine.instance._tvId.delta(this._tvId,
                                    modelObject._tvId,
                                    context));
             list = AttributeEngine.add(list,
                     Engine.instance._tvSetId.delta(this._tvSetId,
                                    modelObject._tvSetId,
                                    context));
             list = AttributeEngine.add(list,
                     Engine.instance._refLocationId.delta(this._refLocationId,
                                    modelObject._refLocationId,
                                    context));
             list = AttributeEngine.add(list,
                     Engine.instance._period.delta(this._period,
                                    modelObject._period,
                                    context));
        } else {
            // With a policy, only the attributes it contains are compared. A policy holding just
            // tvId and period leaves tvSetId and refLocationId out even if they differ.
            if (policy.containsAttribute(Attributes.tvId)) {
                // The algorithm the policy picks for this attribute is handed to that engine's
                // delta.
                TypeDeltaAlgorithm algo = 
                    policy.getTypeDeltaAlgorithm(Attributes.tvId);
                 list = AttributeEngine.add(list,
                         Engine.instance._tvId.delta(this._tvId,
                                modelObject._tvId,
                                algo,
                                context));
            }            
            if (policy.containsAttribute(Attributes.tvSetId)) {
                TypeDeltaAlgorithm algo = 
                    policy.getTypeDeltaAlgorithm(Attributes.tvSetId);
                 list = AttributeEngine.add(list,
                         Engine.instance._tvSetId.delta(this._tvSetId,
                                modelObject._tvSetId,
                                algo,
                                context));
            }            
            if (policy.containsAttribute(Attributes.refLocationId)) {
                TypeDeltaAlgorithm algo = 
                    policy.getTypeDeltaAlgorithm(Attributes.refLocationId);
                 list = AttributeEngine.add(list,
                         Engine.instance._refLocationId.delta(this._refLocationId,
                                modelObject._refLocationId,
                                algo,
                                context));
            }            
            if (policy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algo = 
                    policy.getTypeDeltaAlgorithm(Attributes.period);
                 list = AttributeEngine.add(list,
                         Engine.instance._period.delta(this._period,
                                modelObject._period,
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
        // Returns true for any version, so validateClass never flags this class as unsupported.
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
            new Engine(ReroutingTv.class, false, false);

        /*
         * ENGINES
         */
        public AttributeEngine<Attributes> _tvId;

        public AttributeEngine<Attributes> _tvSetId;

        public AttributeEngine<Attributes> _refLocationId;

        public AttributeEngine<Attributes> _period;

        // Protected constructor.
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw Class cast lets the type reach ClassEngine's constructor; the instance field
            // passes false for both flags.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Superclass initialisation runs first, then the four attribute engine fields are
            // assigned. The object methods read these fields through Engine.instance, so they must
            // be set before those methods run.
            super.initialise();

             // A single set is shared by all four attribute engines and is left empty here.
             HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                 new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

             // engine tvId

             //default engine
             TypeEngine defaultEngine = new TypedefTypeEngine(
                  TrafficVolumeIdEngine.instance);

             // contextualised engines
             Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

             // contextualised optionalities 
             Map<selveria.cfmu.common.em.engine.ValidationContext, 
                AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, 
                    AttributePresence>();

            // Each attribute engine gets its Attributes constant, a default type engine and empty
            // contextual maps. The ids wrap TrafficVolumeIdEngine and TrafficVolumeSetIdEngine;
            // refLocationId and period wrap their classes' Engine instances.
            _tvId = new AttributeEngine<Attributes>(Attributes.tvId, false,
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality,
                    affectingContexts);

             // engine tvSetId

             //default engine
             TypeEngine defaultEngine1 = new TypedefTypeEngine(
                  TrafficVolumeSetIdEngine.instance);

             // contextualised engines
             Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

             // contextualised optionalities 
             Map<selveria.cfmu.common.em.engine.ValidationContext, 
                AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, 
                    AttributePresence>();

            _tvSetId = new AttributeEngine<Attributes>(Attributes.tvSetId, false,
                    defaultEngine1, 
                    contextualEngines1, 
                    contextualOptionality1,
                    affectingContexts);

             // engine refLocationId

             //default engine
             TypeEngine defaultEngine2 = new ClassTypeEngine(
                  ReferenceLocationIdentifier.Engine.instance);

             // contextualised engines
             Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

             // contextualised optionalities 
             Map<selveria.cfmu.common.em.engine.ValidationContext, 
                AttributePresence> contextualOptionality2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, 
                    AttributePresence>();

            _refLocationId = new AttributeEngine<Attributes>(Attributes.refLocationId, false,
                    defaultEngine2, 
                    contextualEngines2, 
                    contextualOptionality2,
                    affectingContexts);

             // engine period

             //default engine
             TypeEngine defaultEngine3 = new ClassTypeEngine(
                  Period.Engine.instance);

             // contextualised engines
             Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 =
                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

             // contextualised optionalities 
             Map<selveria.cfmu.common.em.engine.ValidationContext, 
                AttributePresence> contextualOptionality3 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, 
                    AttributePresence>();

            _period = new AttributeEngine<Attributes>(Attributes.period, false,
                    defaultEngine3, 
                    contextualEngines3, 
                    contextualOptionality3,
                    affectingContexts);

        }

        // Creates an instance.
        public ReroutingTv create() {
            // Returns an instance with every field null.
            return new ReroutingTv();
        }
    }
}
