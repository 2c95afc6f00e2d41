/*
 * Defines a flight-plan query criterion that selects by key values: a status of type
 * FlightPlanQuery and five string keys named adep, ades, aircraftId, eobd and eobt. A nested
 * Engine singleton holds one AttributeEngine per key. Equality, copy, validation and delta each
 * handle the inherited attributes through super first, then pass the six fields, in a fixed order,
 * to their matching attribute engines. Validation and delta record results in their context, so an
 * object or pair reached again takes the stored result instead of being recomputed. Deltas follow
 * an optional per-class policy from the DeltaContext that limits which keys are compared and with
 * which algorithm.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FplQueryByKeys extends FplQueryCriteria {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier compared in delta() to decide whether two objects conform, and used as the
     * key for looking up a ClassDeltaPolicy in deltaAttributes().
     */
    public static final String TYPE_ID = "_flight_ifps_FplQueryByKeys";

    /**
     * Always reports TYPE_ID, so any subclass that does not override this will be treated by
     * delta() as the same type.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than any of its key values as the delta identifier.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Attribute names used by ClassDeltaPolicy lookups and given to each AttributeEngine; every
     * constant reports support for any NMVersion.
     */
    public enum Attributes implements Versioned {
        maxNumber,
        status,
        adep,
        ades,
        aircraftId,
        eobd,
        eobt;


        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    public static class Engine extends FplQueryCriteria.Engine {
        /**
         * Built eagerly when the class loads. The outer class reaches every attribute engine
         * through this singleton, and the engine fields stay null until initialise() has run, so
         * deepEquals, validate, deepCopy and delta depend on that call having happened.
         */
        public static final FplQueryByKeys.Engine instance = new FplQueryByKeys.Engine(FplQueryByKeys.class, false, false);

        /**
         * One engine per key field of the outer class; each is assigned only in initialise().
         */
        public AttributeEngine<FplQueryByKeys.Attributes> _status;
        public AttributeEngine<FplQueryByKeys.Attributes> _adep;
        public AttributeEngine<FplQueryByKeys.Attributes> _ades;
        public AttributeEngine<FplQueryByKeys.Attributes> _aircraftId;
        public AttributeEngine<FplQueryByKeys.Attributes> _eobd;
        public AttributeEngine<FplQueryByKeys.Attributes> _eobt;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the six attribute engines. Status uses an enum engine built on FlightPlanQuery's
         * engine; the five keys use identical string engines, and the contextual engine and
         * optionality maps of every key are left empty.
         */
        @Override
        protected void initialise() {
            // Runs the inherited initialisation first, so the FplQueryCriteria attribute engines
            // exist before this class adds its own.
            super.initialise();
            // One set instance, left empty here, is passed to all six attribute engines rather
            // than one set per attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // attribute: status
            {
                // define  default engine
                TypeEngine defaultEngine = new EnumTypeEngine(FlightPlanQuery.Engine.instance);
                // define contextual engines map
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // define contextual optionality map
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // no contextual engines
                // no contextual optionality

                // all contexts are affecting contexts for attribute status
                _status = new AttributeEngine<FplQueryByKeys.Attributes>(FplQueryByKeys.Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // attribute: adep
            {
                // define  default engine
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // define contextual engines map
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // define contextual optionality map
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // no contextual engines
                // no contextual optionality

                // all contexts are affecting contexts for attribute adep
                _adep = new AttributeEngine<FplQueryByKeys.Attributes>(FplQueryByKeys.Attributes.adep, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // attribute: ades
            {
                // define  default engine
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // define contextual engines map
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // define contextual optionality map
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // no contextual engines
                // no contextual optionality

                // all contexts are affecting contexts for attribute ades
                _ades = new AttributeEngine<FplQueryByKeys.Attributes>(FplQueryByKeys.Attributes.ades, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // attribute: aircraftId
            {
                // define  default engine
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // define contextual engines map
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // define contextual optionality map
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // no contextual engines
                // no contextual optionality

                // all contexts are affecting contexts for attribute aircraftId
                _aircraftId = new AttributeEngine<FplQueryByKeys.Attributes>(FplQueryByKeys.Attributes.aircraftId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // attribute: eobd
            {
                // define  default engine
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // define contextual engines map
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // define contextual optionality map
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // no contextual engines
                // no contextual optionality

                // all contexts are affecting contexts for attribute eobd
                _eobd = new AttributeEngine<FplQueryByKeys.Attributes>(FplQueryByKeys.Attributes.eobd, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // attribute: eobt
            {
                // define  default engine
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // define contextual engines map
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                // define contextual optionality map
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // no contextual engines
                // no contextual optionality

                // all contexts are affecting contexts for attribute eobt
                _eobt = new AttributeEngine<FplQueryByKeys.Attributes>(FplQueryByKeys.Attributes.eobt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a fresh instance with all six keys null; deepCopy builds its own copy directly
         * rather than through this method.
         */
        @Override
        public FplQueryByKeys create() {
            return new FplQueryByKeys();
        }
    }

// <editor-fold defaultstate="collapsed" desc="Attributes with generated 'getters' and 'setters'">

    private FlightPlanQuery _status;
    /**
     * Key fields are plain references with no defaults; any of them may be null, and the attribute
     * engines receive null values as they stand.
     */
    private String _adep;
    private String _ades;
    private String _aircraftId;
    private String _eobd;
    private String _eobt;


    public void setStatus(FlightPlanQuery status) {
        _status = status;
    }

    public FlightPlanQuery getStatus() {
        return _status;
    }

    public void setAdep(String adep) {
        _adep = adep;
    }

    public String getAdep() {
        return _adep;
    }

    public void setAdes(String ades) {
        _ades = ades;
    }

    public String getAdes() {
        return _ades;
    }

    public void setAircraftId(String aircraftId) {
        _aircraftId = aircraftId;
    }

    public String getAircraftId() {
        return _aircraftId;
    }

    public void setEobd(String eobd) {
        _eobd = eobd;
    }

    public String getEobd() {
        return _eobd;
    }

    public void setEobt(String eobt) {
        _eobt = eobt;
    }

    public String getEobt() {
        return _eobt;
    }


// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Methods implemented from the ComplexModelObject interface">

    @Override
    public int hashCode() {
        // Only the inherited hash is used, so two objects that differ only in these six keys hash
        // alike, which still agrees with deepEquals.
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a deep copy with a new IEM copy context, so nothing shared is tracked from any
     * earlier copy.
     */
    @Override
    public FplQueryByKeys copy() {
        return deepCopy(
            new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true without consulting the engines, including the case of a
        // cyclic comparison back to the same object.
        boolean equals = this == o;
        // The inherited attributes must match and the other object must be an FplQueryByKeys
        // before the cast below is made; a null o fails the instanceof test.
        if (!equals && super.deepEquals(o, context) && o instanceof FplQueryByKeys) {
            FplQueryByKeys that = (FplQueryByKeys) o;
            // Compared in declaration order with short-circuit AND, so for example a differing
            // status means the five string keys are never compared.
            equals = FplQueryByKeys.Engine.instance._status.deepEquals(this._status, that._status, context) &&
                    FplQueryByKeys.Engine.instance._adep.deepEquals(this._adep, that._adep, context) &&
                    FplQueryByKeys.Engine.instance._ades.deepEquals(this._ades, that._ades, context) &&
                    FplQueryByKeys.Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context) &&
                    FplQueryByKeys.Engine.instance._eobd.deepEquals(this._eobd, that._eobd, context) &&
                    FplQueryByKeys.Engine.instance._eobt.deepEquals(this._eobt, that._eobt, context);
        }
        // Stays false for a different type or for a mismatch in any inherited attribute.
        return equals;
    }

    /**
     * Memoises per object in the ValidateContext: the first visit computes and stores the error,
     * and later visits return the stored one.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A cycle that leads back here during validateClass takes this branch, because the object
        // was marked visited before validation began, so the recursion stops.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked before validating, not after, so that re-entry through a cyclic reference
            // cannot recurse without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result even when it is null, so a later visit reuses "no error" as well.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the inherited class errors with this class's per-attribute errors into one
     * ClassTypeValidationError keyed by TYPE_ID.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed error collections are produced for this class, so both are
        // passed to the combiner as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Threads a list that starts as null through AttributeEngine.add, letting each attribute
     * engine add its own validation result in declaration order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, FplQueryByKeys.Engine.instance._status.validate(_status, context, version));
        errors = AttributeEngine.add(errors, FplQueryByKeys.Engine.instance._adep.validate(_adep, context, version));
        errors = AttributeEngine.add(errors, FplQueryByKeys.Engine.instance._ades.validate(_ades, context, version));
        errors = AttributeEngine.add(errors, FplQueryByKeys.Engine.instance._aircraftId.validate(_aircraftId, context, version));
        errors = AttributeEngine.add(errors, FplQueryByKeys.Engine.instance._eobd.validate(_eobd, context, version));
        errors = AttributeEngine.add(errors, FplQueryByKeys.Engine.instance._eobt.validate(_eobt, context, version));
        return errors;
    }

    /**
     * Builds a new instance directly and fills it, so the same CopyContext is shared by the
     * inherited attributes and all six keys.
     */
    @Override
    public FplQueryByKeys deepCopy(CopyContext context) {
        FplQueryByKeys copy = new FplQueryByKeys();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Takes the target as a parameter so that subclasses can allocate their own type and still
     * reuse this copying of attributes.
     */
    protected void deepCopyAttributes(final FplQueryByKeys result, CopyContext context) {
        // Copies the inherited attributes first, with the same context, before the six keys below.
        super.deepCopyAttributes(result, context);

        // Each key is copied through its own engine and cast back to its declared type; the status
        // cast relies on the enum engine returning a FlightPlanQuery.
        result._status = (FlightPlanQuery) FplQueryByKeys.Engine.instance._status.deepCopy(_status, context);
        result._adep = (String) FplQueryByKeys.Engine.instance._adep.deepCopy(_adep, context);
        result._ades = (String) FplQueryByKeys.Engine.instance._ades.deepCopy(_ades, context);
        result._aircraftId = (String) FplQueryByKeys.Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        result._eobd = (String) FplQueryByKeys.Engine.instance._eobd.deepCopy(_eobd, context);
        result._eobt = (String) FplQueryByKeys.Engine.instance._eobt.deepCopy(_eobt, context);
    }

    /**
     * Computes a structural difference against another model object and memoises it in the
     * DeltaContext under the ordered (this, that) identity pair.
     */
    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is keyed on identity, so the same two objects in the same order hit the cache,
        // while a swapped order is a separate entry.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked visited before the attribute deltas are computed, so a cyclic reference back
            // to this pair takes the cached branch instead of recursing.
            context.setVisited(identityPair);

            // A null counterpart yields a delta holding only a null-ness difference: left FALSE
            // for this present object and right TRUE for the missing one.
            if (that == null) {
                // show null delta
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId())) {
                // show type Id delta if types do not conform
                delta = new ClassTypeDelta();

                // When the type identifiers differ, for example this TYPE_ID against a sibling
                // criterion's identifier, only the two ids are recorded and no attributes are
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is reached only after the typeId strings matched; a null list from
                // deltaAttributes means no attribute differed, and delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FplQueryByKeys) that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the collected list into an array sized exactly to it, for example
                    // three changed keys give a three-element array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is cached, so a pair with no differences stores no details
            // here.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Gathers the inherited attribute deltas first, then adds this class's keys according to any
     * ClassDeltaPolicy registered for TYPE_ID.
     */
    protected List<AttributeDelta> deltaAttributes(final FplQueryByKeys that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        {
            ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
            // With no policy, all six keys are compared using each engine's default delta
            // algorithm.
            if(null == classPolicy) {
                // Set delta for attribute: status
                deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._status.delta(this._status, that._status, context));
                // Set delta for attribute: adep
                deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._adep.delta(this._adep, that._adep, context));
                // Set delta for attribute: ades
                deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._ades.delta(this._ades, that._ades, context));
                // Set delta for attribute: aircraftId
                deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context));
                // Set delta for attribute: eobd
                deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._eobd.delta(this._eobd, that._eobd, context));
                // Set delta for attribute: eobt
                deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._eobt.delta(this._eobt, that._eobt, context));
            } else {
                // With a policy, only the listed keys are compared, each with the algorithm the
                // policy gives for it; for a policy naming just adep and eobt, at most two deltas
                // are added here beyond the inherited ones.
                if(classPolicy.containsAttribute(FplQueryByKeys.Attributes.status)) {
                    TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(FplQueryByKeys.Attributes.status);
                    deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._status.delta(this._status, that._status, typeDeltaAlgorithm, context));
                }
                if(classPolicy.containsAttribute(FplQueryByKeys.Attributes.adep)) {
                    TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(FplQueryByKeys.Attributes.adep);
                    deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._adep.delta(this._adep, that._adep, typeDeltaAlgorithm, context));
                }
                if(classPolicy.containsAttribute(FplQueryByKeys.Attributes.ades)) {
                    TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(FplQueryByKeys.Attributes.ades);
                    deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._ades.delta(this._ades, that._ades, typeDeltaAlgorithm, context));
                }
                if(classPolicy.containsAttribute(FplQueryByKeys.Attributes.aircraftId)) {
                    TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(FplQueryByKeys.Attributes.aircraftId);
                    deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, typeDeltaAlgorithm, context));
                }
                if(classPolicy.containsAttribute(FplQueryByKeys.Attributes.eobd)) {
                    TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(FplQueryByKeys.Attributes.eobd);
                    deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._eobd.delta(this._eobd, that._eobd, typeDeltaAlgorithm, context));
                }
                if(classPolicy.containsAttribute(FplQueryByKeys.Attributes.eobt)) {
                    TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(FplQueryByKeys.Attributes.eobt);
                    deltas = AttributeEngine.add(deltas, FplQueryByKeys.Engine.instance._eobt.delta(this._eobt, that._eobt, typeDeltaAlgorithm, context));
                }
            }
        }
        return deltas;
    }

// </editor-fold>

    @Override
    public String typeId(Class<?> invokerClass) {
        // Claims TYPE_ID when the caller is this class or its direct superclass, for example an
        // invoker of FplQueryCriteria.class; any other class is resolved by the inherited logic.
        if (invokerClass == FplQueryByKeys.class || invokerClass == FplQueryByKeys.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Reports support for every NMVersion, in the same way as each Attributes constant.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
}
