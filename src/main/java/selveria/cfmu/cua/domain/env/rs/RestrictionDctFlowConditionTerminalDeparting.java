/*
 * Adds one aerodrome reference, an EnvObjectHeader, to RestrictionDctFlowCondition and wires it
 * into the exchange-model machinery for deep copy, deep equality, validation and delta
 * computation. Each operation chains to the parent first and then handles the aerodrome through
 * the AttributeEngine held by the static Engine singleton. Validation and delta record visited
 * objects in their context, so a shared or cyclic object graph is processed once per object or
 * pair and the stored result is reused. These calls dereference Engine.instance._aerodromeId, so
 * they rely on Engine.initialise having built it.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class RestrictionDctFlowConditionTerminalDeparting extends RestrictionDctFlowCondition {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared against the other object's type id when computing deltas, and
     * used as the key for looking up a per-class delta policy.
     */
    public static final String TYPE_ID = "_env_rs_RestrictionDctFlowConditionTerminalDeparting";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == RestrictionDctFlowConditionTerminalDeparting.class || invokerClass == RestrictionDctFlowConditionTerminalDeparting.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    private EnvObjectHeader _aerodromeId;

    /**
     * Sets the <b>aerodromeId</b> attribute value.
     *
     * @param aerodromeId - the aerodromeId.
     */
    public void setAerodromeId(EnvObjectHeader aerodromeId) {
        this._aerodromeId = aerodromeId;
    }

    /**
     * Returns the <b>aerodromeId</b> attribute value.
     *
     * @return the aerodromeId
     */
    public EnvObjectHeader getAerodromeId() {
        return this._aerodromeId;
    }

    /**
     * Only the parent's hash is used, so instances that differ only in _aerodromeId get the same
     * hash code.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    @Override
    public RestrictionDctFlowConditionTerminalDeparting copy() {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // Past the identity check, the parent's attributes must match and o must be this class or
        // a subclass before the aerodromes are compared through the attribute engine.
        if (!equals && super.deepEquals(o, context) && o instanceof RestrictionDctFlowConditionTerminalDeparting) {
            RestrictionDctFlowConditionTerminalDeparting that = (RestrictionDctFlowConditionTerminalDeparting)o;
            equals =
                Engine.instance._aerodromeId.deepEquals(this._aerodromeId, that._aerodromeId, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        // The object is marked visited before validateClass runs, so a reference cycle that leads
        // back here reads the context's stored details instead of recursing forever.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        // Delegate to parent ...
        ClassTypeValidationError error = super.validateClass(context, version);

        // Add our errors ...
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrors = null;
        Map<String, List<ValidationError>> validationErrors = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrors, validationErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        // Starts as null and is passed to AttributeEngine.add, which combines it with the
        // aerodrome's validation result.
        List<AttributeValidationError> errors = null;

        // Validate our attributes
        errors = AttributeEngine.add(errors, Engine.instance._aerodromeId.validate(this._aerodromeId, context, version));

        return errors;
    }

    public RestrictionDctFlowConditionTerminalDeparting deepCopy(CopyContext context) {
        // Builds an empty instance, then fills it through deepCopyAttributes so that the parent's
        // fields are copied along the chain.
        RestrictionDctFlowConditionTerminalDeparting copy = new RestrictionDctFlowConditionTerminalDeparting();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RestrictionDctFlowConditionTerminalDeparting copy, CopyContext context) {
        // Chain to the parent ...
        super.deepCopyAttributes(copy, context);

        // Handle our attributes
        copy._aerodromeId = (EnvObjectHeader)Engine.instance._aerodromeId.deepCopy(this._aerodromeId, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Example: if o is null the delta records left false and right true; if o is a different
        // class, only the two type ids are recorded; if the classes match but no attribute
        // differs, delta stays null and nothing is stored in the context.
        ClassTypeDelta delta = null;
        // Keying on the pair (this, o) means comparing the same two objects again returns the
        // first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The type ids matched in the previous branch, so o is cast to this class.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((RestrictionDctFlowConditionTerminalDeparting)o, context);
                // A null list means no attribute differed, so no ClassTypeDelta is built and the
                // method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RestrictionDctFlowConditionTerminalDeparting that, DeltaContext context) {
        // Chain to the parent ...
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Add our deltas
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Use default DeltaComputation
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeId.delta(this._aerodromeId, that._aerodromeId, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.aerodromeId)) {
                // Use specified policy
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeId.delta(this._aerodromeId, that._aerodromeId, algorithm, context));
            } else {
                // No delta needed
            }
        }
        return deltas;
    }
    
    /**
     * Names the parent's dctLimit and condition plus this class's aerodromeId; isSupportedBy
     * returns true for every NMVersion.
     */
    public enum Attributes implements Versioned {
            dctLimit,
            condition,
            aerodromeId;

        public boolean isSupportedBy(NMVersion version) {
        	return true;
        }
    }



    /**
     * Returns true for every NMVersion, so this class is never excluded by version.
     */
    public boolean isSupportedBy(NMVersion version) { 
    	return true;
    }

    /**
     * Per-class metadata singleton that extends the parent's engine with the attribute engine for
     * the aerodrome.
     */
    public static class Engine extends RestrictionDctFlowCondition.Engine {

        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(RestrictionDctFlowConditionTerminalDeparting.class, false, false);

        public AttributeEngine<Attributes> _aerodromeId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The aerodrome uses EnvObjectHeader's engine wrapped in a ClassTypeEngine as its default.
         * The contextual engines, optionality overrides and affecting contexts are all empty, so
         * the attribute is handled the same way in every validation context.
         */
        protected void initialise() {
            // Initialise parent ...
            super.initialise();

            // Build up our attributes
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>(); /* None */
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aerodromeId = new AttributeEngine<Attributes>(Attributes.aerodromeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public RestrictionDctFlowConditionTerminalDeparting create() {
            return new RestrictionDctFlowConditionTerminalDeparting();
        }

    }
}
