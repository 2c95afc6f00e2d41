/*
 * Wraps one array of RunwayInfo values as a model class that can be compared, validated,
 * deep-copied and diffed. Each of those operations hands the array to Engine.instance._value. That
 * AttributeEngine is built by the nested Engine's initialise from an ArrayTypeEngine over
 * RunwayInfo's class engine, so initialise must have run before any of these calls. The shorter
 * overloads supply a fresh IEM context, and CURRENT_VERSION when no version is given, before
 * reaching the full validate and delta methods. Those two methods record visited objects or pairs
 * in the context so that repeated or cyclic visits reuse earlier results.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.rt.RunwayInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RunwayInfoArrayUpdate implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_rt_RunwayInfoArrayUpdate";
    
    // attributes
    private RunwayInfo[] _value;

    public String typeId() {
      return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; there is one id whoever asks.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
 
    /**
     * Keeps the given array reference as is; null is accepted here.
     */
    public void setValue(RunwayInfo[] _value) {
        this._value = _value;
    }

    public RunwayInfo[] getValue() {
        return _value;
    }


// ModelObject

    public int hashCode() {

        // A constant 0 stays consistent with the deep equals whatever the array holds, though
        // every instance then lands in the same hash bucket.
        int code = 0;

        return code;
    }

    /**
     * Final, so subclasses cannot bypass the deep comparison; any object that is not a
     * ComplexModelObject is unequal, and the rest are compared with a fresh IEM EqualsContext.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version 24.0.0 is the default for the overloads of validate that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {

        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {

        // Validates in the DEFAULT validation context under the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Not final, unlike the other overloads, and uses CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context) {

        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {

        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public RunwayInfoArrayUpdate copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = false;

        if (this == o) {
            equals = true;
        } else if (o instanceof RunwayInfoArrayUpdate) {
            RunwayInfoArrayUpdate that = (RunwayInfoArrayUpdate)o;
            // Array contents are compared by the attribute engine, which uses RunwayInfo's class
            // engine for the elements.
            equals = Engine.instance._value.deepEquals(this._value, that._value, context);
        }
        

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            // A revisit returns the stored result, possibly null, which ends recursion through
            // cycles.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Must be marked before validateClass so that re-entry during attribute validation
            // hits the cached branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        

        // Here isSupportedBy always returns true, so this error is created only if a subclass
        // overrides it; when it is created, attribute errors are merged onto it below.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }


        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Produces the combined result under this type id from the version error and the attribute
        // errors.
        error = (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;

        // AttributeEngine.add accumulates onto the initially null list, so the list can stay null
        // when the array has no errors.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));

        return errors;
    }

    public RunwayInfoArrayUpdate deepCopy(CopyContext context) {

        RunwayInfoArrayUpdate copy = new RunwayInfoArrayUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(RunwayInfoArrayUpdate copy, CopyContext context) {

        // The engine deep-copies the array and its elements, and the result is cast back to the
        // array type.
        copy._value = (RunwayInfo[])Engine.instance._value.deepCopy(this._value, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The pair of this object and o keys the visited record, so the same comparison runs once
        // per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Against null, the delta carries only the null flag, FALSE on this side and TRUE for
            // the argument.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RunwayInfoArrayUpdate)o, context);
                // No attribute deltas leaves delta null, meaning the two are equal as far as the
                // active policy is concerned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);        }
            }
            // Only a real delta is cached, so a revisited pair with no change reads back null.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
            
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RunwayInfoArrayUpdate that, DeltaContext context) {

        List<AttributeDelta> deltas = null;


        // Three cases: with no policy for this type the array is diffed by default; a policy that
        // lists value diffs it with that policy's algorithm; a policy that omits value skips it,
        // so deltas stays null and delta() reports no change.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
        }
        else if (classPolicy.containsAttribute(Attributes.value)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
        }

        return deltas;
    }

    /**
     * A single attribute, value, which every NMVersion supports and which deltaAttributes uses to
     * query the policy.
     */
    public static enum Attributes implements Versioned {
        value;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version) {
       return true;
    }

    public static class Engine extends ClassEngine  {

        /**
         * Created once when the class initialises; _value is filled in only by initialise.
         */
        public static final Engine instance = new Engine(RunwayInfoArrayUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets a Class<?> reach the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Null until initialise runs, and every instance operation on the array reads it.
         */
        public AttributeEngine<Attributes> _value;

        protected void initialise() {
            super.initialise();
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // The affecting contexts and both contextual maps start empty, so only the default
            // engine and default presence apply.
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The default engine treats the attribute as an array whose elements are handled by
            // RunwayInfo's class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RunwayInfo.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Binds the value attribute to that engine together with the empty contextual
            // settings.
            _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public RunwayInfoArrayUpdate create() {
            return new RunwayInfoArrayUpdate();
        }
    }

}
