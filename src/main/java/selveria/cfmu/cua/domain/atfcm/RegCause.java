/*
 * Holds a value object with three attributes: a RegulationReason, an IataLocationCategory and an
 * int delay code whose absence is tracked by a separate flag. Equality, validation, copying and
 * difference computation all go through per-attribute engines held by the nested Engine singleton.
 * Validation and delta walks record each visited object, or pair of objects, in the passed context
 * and reuse the recorded result on a revisit. The attribute engine fields are assigned only in
 * Engine.initialise, and the per-attribute methods read them directly. Convenience overloads fill
 * in an IEM context and the CURRENT_VERSION default, then delegate to the full-argument methods.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegCause implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId and used as the key for a class-specific delta policy in
     * deltaAttributes; delta compares it with the other object's typeId to detect a type mismatch.
     */
    public static final String TYPE_ID = "_atfcm_RegCause";

    private RegulationReason _reason;
    private IataLocationCategory _location;
    /**
     * Raw delay code, meaningful only while _delayCodeNull is false.
     */
    private int _delayCode;
    /**
     * Starts true, so a new instance has no delay code until setDelayCode is called; getDelayCode
     * throws while it is set.
     */
    private boolean _delayCodeNull = true;


    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its identity for delta purposes.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and always returns TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setReason(RegulationReason reason) {
         this._reason = reason;
    }


    public RegulationReason getReason() {
        return _reason;
    }


    public void setLocation(IataLocationCategory location) {
         this._location = location;
    }


    public IataLocationCategory getLocation() {
        return _location;
    }


    /**
     * Storing any int, including 0, marks the code as present by clearing the null flag.
     */
    public void setDelayCode(int delayCode) {
         this._delayCode = delayCode;
         _delayCodeNull = false;
    }


    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the leftover int while no code
     * is present, so callers that may see an absent code should check isDelayCodeNull first.
     */
    public int getDelayCode() {
        if (_delayCodeNull) throw new UndefinedPrimitiveFieldException("delayCode");
        return _delayCode;
    }

    /**
     * Only raises the flag and leaves the previous int in _delayCode; deepEquals and validation
     * receive the flag alongside the int, and deltaAttributes turns the pair into null.
     */
    public void setDelayCodeNull(){
        _delayCodeNull = true;
    }

    public boolean isDelayCodeNull(){
        return _delayCodeNull;
    }


    @Override
    public int hashCode() {
        // Every instance hashes to 0, so objects equal under deepEquals always share a hash code
        // whatever their attributes.
        int code = 0;
        return code;
    }


    @Override
    public final boolean equals(Object o) {
        // Any other ComplexModelObject is compared attribute by attribute through deepEquals in an
        // IEM equality context; anything else, including null, is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Names the three attributes so engines and delta policies can refer to them; each constant
     * reports support for every version.
     */
    public enum Attributes implements Versioned {
        reason,
        location,
        delayCode;

        public boolean isSupportedBy(NMVersion version){
            return true;
        }
    }

    /**
     * Accepts every version, so validateClass never records an unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version){
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Single shared engine, built eagerly when the class loads; every instance method reaches
         * the attribute engines through it.
         */
        public static final Engine instance = new Engine(RegCause.class, false, false);


        /**
         * Set in initialise and null until that has run.
         */
        public AttributeEngine<Attributes> _reason;

        public AttributeEngine<Attributes> _location;

        public AttributeEngine<Attributes> _delayCode;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // shared by all attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;

            // reason Attribute
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            //define the default TypeEngine :
            TypeEngine defaultEngine = new EnumTypeEngine(RegulationReason.Engine.instance);
            // define the contextual TypeEngines :
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // define the contextual optionalities : mandatory, optional or forbidden.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // Both maps are left empty, so no context-specific type engine or presence rule is
            // registered for reason; the same affectingContexts set is handed to all three
            // attribute engines.
            _reason = new AttributeEngine<Attributes>(Attributes.reason, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // location Attribute
            //define the default TypeEngine :
            defaultEngine = new EnumTypeEngine(IataLocationCategory.Engine.instance);
            // define the contextual TypeEngines :
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // define the contextual optionalities : mandatory, optional or forbidden.
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // Reuses the affectingContexts set from reason, while the type engine and both maps
            // are fresh objects.
            _location = new AttributeEngine<Attributes>(Attributes.location, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // delayCode Attribute
            //define the default TypeEngine :
            defaultEngine = new TypedefTypeEngine(IataDelayCodeEngine.instance);
            // define the contextual TypeEngines :
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // define the contextual optionalities : mandatory, optional or forbidden.
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // The delay code is checked through a typedef engine over IataDelayCodeEngine rather
            // than as a bare int.
            _delayCode = new AttributeEngine<Attributes>(Attributes.delayCode, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public RegCause create(){
            return new RegCause();
        }
    }

    /**
     * Validates in the DEFAULT validation context of the IEM model under the given role, at
     * CURRENT_VERSION.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }


    /**
     * Uses a fresh IEM delta context, so no visited state is shared with earlier calls.
     */
    public final ClassTypeDelta delta(ModelObject that) {
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a new instance filled by deepCopy in a fresh IEM copy context.
     */
    public RegCause copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference short-circuits to true; otherwise only another RegCause can match,
        // and the && chain stops at the first attribute engine that reports inequality, in the
        // order reason, location, delayCode.
        boolean equals = (this == o);
        if (!equals && (o instanceof RegCause)) {
            RegCause that = (RegCause) o;
            equals =
                    Engine.instance._reason.deepEquals(
                        _reason,
                        that._reason,
                        context)
                    &&
                    Engine.instance._location.deepEquals(
                        _location,
                        that._location,
                        context)
                    &&
                    Engine.instance._delayCode.deepEquals(
                        _delayCode, _delayCodeNull,
                        that._delayCode, that._delayCodeNull,
                        context)            ;
        }
        return equals;
    }



    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A context that has already seen this object returns the stored result, so the same
        // object reached more than once in one validation walk is not validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a path that leads back to this object
            // during the walk does not start a second validation of it.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so error stays null and only attribute errors
        // reach ClassTypeEngine.add.
        if (! isSupportedBy(version)){
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


        // This class has no element-level or named validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts null and goes through AttributeEngine.add for each attribute in turn; the delay
        // code is validated from its raw value plus the null flag.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._reason.validate(_reason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._location.validate(_location, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayCode.validate( _delayCode, _delayCodeNull, context, version));
        return errors;
    }

    public RegCause deepCopy(CopyContext context) {
        RegCause copy = new RegCause();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RegCause copy, CopyContext context){
        // Reason and location are copied through their attribute engines; the primitive delay code
        // is copied directly with its null flag, so an absent code stays absent in the copy.
        copy._reason = (RegulationReason) Engine.instance._reason.deepCopy(_reason, context);
        copy._location = (IataLocationCategory) Engine.instance._location.deepCopy(_location, context);
        copy._delayCode = _delayCode;
        copy._delayCodeNull = _delayCodeNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on the pair (this, o), so comparing the same two objects again in one context
        // reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields a null delta with left FALSE and right TRUE, recording that
            // only the right side is absent.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RegCause)o, context);
                // A null list leaves delta null, meaning no attribute difference was added, and a
                // null result is not stored as visited details.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RegCause that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID narrows which attributes are compared and with which
        // algorithm; without one, every attribute is compared with its default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if(classPolicy == null) {
             //reason
            deltas = AttributeEngine.add(
                deltas, Engine.instance._reason.delta(_reason, that._reason, context));

            //location
            deltas = AttributeEngine.add(
                deltas, Engine.instance._location.delta(_location, that._location, context));

            //delayCode
            deltas = AttributeEngine.add(
                deltas, Engine.instance._delayCode.delta(
                        (_delayCodeNull ? null: Integer.valueOf(_delayCode)),
                        (that._delayCodeNull ? null: Integer.valueOf(that._delayCode)),
                        context));


        } else { //classPolicies
            //reason
            if(classPolicy.containsAttribute(Attributes.reason)) {
                // With a policy, any attribute the policy does not contain is skipped entirely;
                // for example, a policy listing only location ignores differences in reason and
                // delayCode.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._reason.delta(_reason, that._reason, algorithm, context));
            }
            //location
            if(classPolicy.containsAttribute(Attributes.location)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._location.delta(_location, that._location, algorithm, context));
            }

            //delayCode
            if(classPolicy.containsAttribute(Attributes.delayCode)) {
                // An unset code is passed as null, so its stored int never reaches the comparison:
                // a set code 41 against an unset one becomes Integer 41 against null.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayCode);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._delayCode.delta(
                        (_delayCodeNull ? null:Integer.valueOf(_delayCode)),
                        (that._delayCodeNull ? null:Integer.valueOf(that._delayCode)),
                        algorithm,
                        context));
            }
        }
        
        // Stays null unless some attribute engine's result was added, and delta treats null as no
        // attribute difference.
        return deltas;
    }

   
}
