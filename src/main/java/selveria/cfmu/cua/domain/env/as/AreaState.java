/*
 * Holds the state of an area: the inherited composed-airspace state plus an airspace indicator
 * string and an AreaType subtype. All per-field work on the two fields (equality, validation, copy
 * and delta) goes through the AttributeEngine objects held by the Engine singleton.
 * Engine.initialise builds those engines, so it must have run before any instance method touches
 * the fields. Each operation calls the superclass for inherited attributes first and then handles
 * the two fields in a fixed order, indicator before subtype. Delta computation can be narrowed by
 * a class delta policy the context holds under TYPE_ID.
 */
package selveria.cfmu.cua.domain.env.as;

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
import selveria.cfmu.cua.domain.env.AreaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class AreaState extends ComposedAirspaceState {



    private static final long serialVersionUID = 1L;



    /**
     * Serves both as the returned type id and as the key for the delta policy lookup in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_env_as_AreaState"; 
    

    public String typeId() { 
        return TYPE_ID; 
    }



    public Object deltaId() { 
        return this; 
    }



    /**
     * AreaState and its direct superclass both resolve to TYPE_ID; any other invoker class goes up
     * the superclass chain.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AreaState.class || invokerClass == AreaState.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }


    // Instance variables

    private String _airspaceIndicator;
    /**
     * Compared, copied and validated through an enum type engine backed by AreaType's engine
     * singleton.
     */
    private AreaType _subType;

    // Constructors

    public AreaState() {
        super();
    }



    // Accessors

    public void setAirspaceIndicator(String _airspaceIndicator) {
        this._airspaceIndicator = _airspaceIndicator;
    }


    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }


    public void setSubType(AreaType _subType) {
        this._subType = _subType;
    }


    public AreaType getSubType() {
        return _subType;
    }


    // Tests, copies, deltas, and validations

    public static enum Attributes implements Versioned {
        /**
         * The last two names are the fields declared here; deltaAttributes uses them as keys into
         * a class delta policy.
         */
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        composedAirspaces,
        airspaceIndicator,
        subType;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }



    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Only the superclass hash is used, so states that differ only in airspaceIndicator or subType
     * hash alike.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }



    public AreaState copy() {
        return (AreaState) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Beyond identity, equality needs a matching superclass part, an AreaState on the other
        // side, and both fields equal under their attribute engines, which receive the context as
        // well.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof AreaState) {
                AreaState that = (AreaState) o;
                equals =
                    AreaState.Engine.instance._airspaceIndicator.deepEquals(this._airspaceIndicator, that._airspaceIndicator, context) &&
                    AreaState.Engine.instance._subType.deepEquals(this._subType, that._subType, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeated visit returns the stored details instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validating so a recursive path back to this object ends in the cached
            // branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error =
            super.validateClass(context, version);

        // Superclass errors and the two field results are merged under this type id; element and
        // map errors are always null here.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null and merges each field's result through AttributeEngine.add,
        // airspaceIndicator first, then subType.
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors, AreaState.Engine.instance._airspaceIndicator.validate(
                _airspaceIndicator, context, version));
        errors =
            AttributeEngine.add(errors, AreaState.Engine.instance._subType.validate(
                _subType, context, version));
        return errors;
    }


    public AreaState deepCopy(CopyContext context) {
        // The new instance is filled by deepCopyAttributes, which copies inherited state before
        // the two local fields.
        AreaState copy = new AreaState();
        deepCopyAttributes(copy, context);
        return copy;
    }



    protected void deepCopyAttributes(AreaState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Each field is copied by its attribute engine using the same context as the inherited
        // attributes; the casts restore the field types.
        copy._airspaceIndicator =
            (String) AreaState.Engine.instance._airspaceIndicator.deepCopy(this._airspaceIndicator, context);
        copy._subType =
            (AreaType) AreaState.Engine.instance._subType.deepCopy(this._subType, context);
    }



    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Keyed on the pair of objects, so cyclic graphs stop here on the second visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing counterpart gives a null delta, with left false for this existing object
            // and right true for the absent one.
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
                // Safe after the type ids matched; a null attribute list leaves delta null,
                // meaning nothing differs.
                AreaState that = (AreaState) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }



    protected List<AttributeDelta> deltaAttributes(AreaState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy registered under TYPE_ID limits which local fields are compared and how.
        ClassDeltaPolicy classPolicy =
            context.getPolicy(AreaState.TYPE_ID);
        // With no policy, both fields are compared using each engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, AreaState.Engine.instance._airspaceIndicator.delta(this._airspaceIndicator, that._airspaceIndicator, context));
            deltas = AttributeEngine.add(deltas, AreaState.Engine.instance._subType.delta(this._subType, that._subType, context));
        } else {
            // With a policy, only the listed attributes are compared, each with the algorithm the
            // policy supplies; a policy holding only subType, for example, ignores any
            // airspaceIndicator difference.
            if (classPolicy.containsAttribute(AreaState.Attributes.airspaceIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AreaState.Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, AreaState.Engine.instance._airspaceIndicator.delta(this._airspaceIndicator, that._airspaceIndicator, algorithm, context));
            }
            if (classPolicy.containsAttribute(AreaState.Attributes.subType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AreaState.Attributes.subType);
                deltas = AttributeEngine.add(deltas, AreaState.Engine.instance._subType.delta(this._subType, that._subType, algorithm, context));
            }
        }
        return deltas;
    }



    /**
     * Shared engine for AreaState, built with both flags false to match the isAbstract and isFinal
     * parameters.
     */
    public static class Engine extends ComposedAirspaceState.Engine {
        public static final AreaState.Engine instance = new AreaState.Engine(AreaState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Null until initialise assigns them; every AreaState method that handles the two fields
         * dereferences these.
         */
        public AttributeEngine<AreaState.Attributes> _airspaceIndicator;
        public AttributeEngine<AreaState.Attributes> _subType;

        protected void initialise() {
            super.initialise();

            // Both attribute engines share the same set of affecting contexts.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            {
                // A string type engine for the IEM model, with its remaining arguments null or
                // false; the empty maps add no context-specific engine or optionality.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _airspaceIndicator =
                    new AttributeEngine<>
                        (AreaState.Attributes.airspaceIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The subtype delegates to AreaType's engine singleton; its context maps are
                // likewise empty.
                TypeEngine defaultEngine = new EnumTypeEngine(AreaType.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _subType =
                    new AttributeEngine<>
                        (AreaState.Attributes.subType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns an empty state whose fields stay null until set.
         */
        public AreaState create() {
            return new AreaState();
        }
    }
}
