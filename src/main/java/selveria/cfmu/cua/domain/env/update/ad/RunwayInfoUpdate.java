/*
 * Holds an update for runway information: a runway-direction array update and a standard taxi time
 * integer update. It gives that update the exchange-model operations of equality, validation,
 * copying and delta computation. Each operation delegates attribute by attribute to the attribute
 * engines held by the nested Engine singleton, whose initialise builds them from the attribute
 * types' own engines. The entry points without a context create an IEM context, plus the current
 * version for validation, and forward to the overloads that take a context. Validation and delta
 * mark visited objects or object pairs in their context, so a shared or cyclic object graph is
 * processed once per object or pair.
 */
package selveria.cfmu.cua.domain.env.update.ad;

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
import selveria.cfmu.cua.domain.env.update.IntUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RunwayInfoUpdate implements ModelClass {


    private static final long serialVersionUID = 1L;


    /**
     * Returned by typeId, used as the key for the class delta policy lookup in deltaAttributes,
     * and compared by delta against the other object's typeId to detect a type mismatch.
     */
    public static final String TYPE_ID = "_env_update_ad_RunwayInfoUpdate";


    private RunwayDirectionArrayUpdate _runwayDirections;

    private IntUpdate _standardTaxiTime;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }


    public void setRunwayDirections(RunwayDirectionArrayUpdate _runwayDirections) {
        this._runwayDirections = _runwayDirections;
    }

    public RunwayDirectionArrayUpdate getRunwayDirections() {
        return _runwayDirections;
    }

    public void setStandardTaxiTime(IntUpdate _standardTaxiTime) {
        this._standardTaxiTime = _standardTaxiTime;
    }

    public IntUpdate getStandardTaxiTime() {
        return _standardTaxiTime;
    }


    /**
     * Returns the constant 0 for every instance, so any two objects that deepEquals treats as
     * equal always share a hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only a ComplexModelObject can be equal, so null and other types give false; the comparison
     * runs deepEquals with a fresh IEM equality context.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion
            .getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM validate context built on the DEFAULT validation context, then
     * validates against the given version.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public RunwayInfoUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Identity gives true at once. Otherwise the other object must be a RunwayInfoUpdate, and a
     * subclass instance also qualifies, with both attributes matching through their attribute
     * engines. The && short-circuits, so standard taxi time is not compared once the runway
     * directions differ.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = this == o;

        if (!equals) {
            if (o instanceof RunwayInfoUpdate) {
                RunwayInfoUpdate that = (RunwayInfoUpdate)o;
                equals = ( Engine.instance._runwayDirections.deepEquals(this._runwayDirections, that._runwayDirections, context) ) && ( Engine.instance._standardTaxiTime.deepEquals(this._standardTaxiTime, that._standardTaxiTime, context) );
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so if attribute validation
        // reaches this object again it gets the stored details instead of recursing without end.
        // The finished result is stored afterwards for later visits.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError error = null;
        // The isSupportedBy shown here returns true for every version, so on this class the error
        // starts as null and only attribute errors can produce a result.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add merges the type id, the class-level error and the attribute errors
        // into the returned error; no element-level or named validation errors are supplied.
        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // Starts from null and lets AttributeEngine.add accumulate each attribute's validation
        // result in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._runwayDirections.validate( this._runwayDirections, context, version) );
        errors = AttributeEngine.add(errors, Engine.instance._standardTaxiTime.validate( this._standardTaxiTime, context, version) );
        return errors;
    }


    @Override
    public RunwayInfoUpdate deepCopy(CopyContext context) {
        // A fresh instance is filled by deepCopyAttributes, which a subclass can extend to copy
        // its own fields into the same copy.
        RunwayInfoUpdate copy = new RunwayInfoUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RunwayInfoUpdate copy, CopyContext context) {
        // Each value is copied through its attribute engine with the shared copy context, and the
        // result is cast back to the field's type.
        copy._runwayDirections = (RunwayDirectionArrayUpdate) Engine.instance._runwayDirections.deepCopy(this._runwayDirections, context);
        copy._standardTaxiTime = (IntUpdate) Engine.instance._standardTaxiTime.deepCopy(this._standardTaxiTime, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, o) pair, so comparing this object with different partners
        // is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                // null
                delta = new ClassTypeDelta();
                // With a missing other object, the result is only a null delta, FALSE for this
                // side and TRUE for the other, and no attributes are compared.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // type mismatch
                delta = new ClassTypeDelta();
                // When the typeId strings differ, for example this TYPE_ID against any other id,
                // the result holds only a type id delta with both ids, and attributes are not
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // attribute differences
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (RunwayInfoUpdate) o, context);
                // A null list means no attribute differs, so delta stays null and the method
                // returns null for objects whose attributes match.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RunwayInfoUpdate that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's TYPE_ID. Without one, every attribute is
        // compared with its default algorithm; with one, only the attributes the policy names are
        // compared, each with the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._runwayDirections.delta( _runwayDirections, that._runwayDirections, context) );
            deltas = AttributeEngine.add(deltas, Engine.instance._standardTaxiTime.delta( _standardTaxiTime, that._standardTaxiTime, context) );
        }
        else {
            // An attribute that the policy leaves out contributes no delta, even when its values
            // differ.
            if (classPolicy.containsAttribute(Attributes.runwayDirections)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayDirections);
                deltas = AttributeEngine.add(deltas, Engine.instance._runwayDirections.delta( _runwayDirections, that._runwayDirections, algorithm, context) );
            }
            if (classPolicy.containsAttribute(Attributes.standardTaxiTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.standardTaxiTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._standardTaxiTime.delta( _standardTaxiTime, that._standardTaxiTime, algorithm, context) );
            }
        }
        return (deltas);
    }

    /**
     * Names the attributes for delta policies and attribute engines; each constant reports support
     * for every version.
     */
    public static enum Attributes implements Versioned {
        runwayDirections, standardTaxiTime;

        public boolean isSupportedBy(NMVersion version) {
            boolean outcome = true;
            return outcome;
        }
    }


    /**
     * Returns true for any version, so validateClass never reports an unsupported version on this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean outcome = true;
        return outcome;
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine whose attribute engines are used by every instance operation above.
         */
        public static final Engine instance = new Engine(RunwayInfoUpdate.class, false, false);

        /**
         * Assigned only in initialise, so it stays null until that has run.
         */
        public AttributeEngine<Attributes> _runwayDirections;

        public AttributeEngine<Attributes> _standardTaxiTime;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // note: inherited attribute engines are processed first!
            super.initialise();

            // One empty set of affecting contexts is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Runway directions are handled by a class type engine wrapping the array update's
                // own engine, with empty maps for context-specific engines and optionality.
                TypeEngine defaultEngine = new ClassTypeEngine(RunwayDirectionArrayUpdate.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                this._runwayDirections = new AttributeEngine<Attributes>(
                        Attributes.runwayDirections, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Standard taxi time is set up the same way, wrapping the integer update's engine.
                TypeEngine defaultEngine = new ClassTypeEngine(IntUpdate.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                this._standardTaxiTime = new AttributeEngine<Attributes>(
                        Attributes.standardTaxiTime, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public RunwayInfoUpdate create() {
            // Returns an empty instance whose attributes are both null.
            return new RunwayInfoUpdate();
        }

    }

}
